package unnamed;

/** Encodes one kind of log record as JSON. */
public class LogRequestEncoder {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
}
