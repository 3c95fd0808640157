package unnamed;

public class ByteDescriber {
    public static Object describe(byte a0) {
        return null;
    }
}
