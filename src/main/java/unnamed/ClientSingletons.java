package unnamed;

/** Objects the ads client shares. */
public class ClientSingletons {
    public static final ClientSingletons instance = new ClientSingletons();

    public final DisplayConverter util = new DisplayConverter();
}
