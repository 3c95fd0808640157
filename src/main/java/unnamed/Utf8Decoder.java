package unnamed;

public class Utf8Decoder {
    public static Object decode(byte[] a0, int a1, int a2) {
        return null;
    }
}
