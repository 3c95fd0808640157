package unnamed;

public class ClientConnection {
    public Holder holder;
}
