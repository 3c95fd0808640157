package unnamed;

public class BatchedLogRequestEncoder {
    public static BatchedLogRequestEncoder INSTANCE;
}
