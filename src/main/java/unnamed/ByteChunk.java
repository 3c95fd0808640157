package unnamed;

public class ByteChunk {
    public static Object EMPTY;

    public static Object copyFrom(byte[] a0, int a1, int a2) {
        return null;
    }
}
