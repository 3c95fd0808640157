package unnamed;

public class ByteArrays {
    public static Object slice(byte[] a0, int a1, int a2) {
        return null;
    }
}
