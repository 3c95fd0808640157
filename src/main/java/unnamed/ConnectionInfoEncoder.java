package unnamed;

/** Encodes one kind of log record as JSON. */
public class ConnectionInfoEncoder {
    public static final ConnectionInfoEncoder INSTANCE = new ConnectionInfoEncoder();
}
