package unnamed;

public class ConnectionListener {
    public static Object onConnected() {
        return null;
    }

    public static Object onConnectionSuspended(int a0) {
        return null;
    }
}
