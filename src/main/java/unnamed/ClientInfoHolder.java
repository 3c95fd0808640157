package unnamed;

public class ClientInfoHolder {
}
