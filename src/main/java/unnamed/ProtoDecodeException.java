package unnamed;

public class ProtoDecodeException {
    public ProtoDecodeException(String a0) {
    }

    public static Object malformedGroup() {
        return null;
    }

    public static Object negativeSize() {
        return null;
    }

    public static Object truncatedMessage() {
        return null;
    }
}
