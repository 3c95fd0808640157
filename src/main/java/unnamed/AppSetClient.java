package unnamed;

public class AppSetClient {
}
