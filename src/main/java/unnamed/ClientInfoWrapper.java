package unnamed;

public class ClientInfoWrapper {
}
