package unnamed;

/** A client connection and its pending task. */
public class ClientConnection {
    public ProviderTask holder;
}
