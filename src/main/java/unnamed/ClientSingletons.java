package unnamed;

public class ClientSingletons {
    public static ClientSingletons instance;

    public DisplayConverter util;
}
