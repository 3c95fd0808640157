package unnamed;

/** Encodes one kind of log record as JSON. */
public class BatchedLogRequestEncoder {
    public static final BatchedLogRequestEncoder INSTANCE = new BatchedLogRequestEncoder();
}
