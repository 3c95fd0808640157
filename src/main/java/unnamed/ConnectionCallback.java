package unnamed;

public class ConnectionCallback {
    public ConnectionCallback(ItemUtils a0, String a1, ClientConnection a2) {
    }
}
