package unnamed;

public class ByteUtil {
    public static void readInt(int a0, byte[] a1) {
    }

    public static void readShort(int a0, byte[] a1) {
    }

    public static void readValue(int a0, byte[] a1) {
    }
}
