package unnamed;

public class ConnectionInfoEncoder {
    public static ConnectionInfoEncoder INSTANCE;
}
