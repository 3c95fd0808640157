/*
 * Builds 16-, 32- and 64-bit integers from a byte array, low byte first.
 */
package unnamed;

/** Little-endian reads from a byte array. */
public class ByteUtil {
    public static short readShort(int offset, byte[] bytes) {
        return (short) ((bytes[offset] & 0xFF) | ((bytes[offset + 1] & 0xFF) << 8));
    }

    public static int readInt(int offset, byte[] bytes) {
        return (bytes[offset] & 0xFF) | ((bytes[offset + 1] & 0xFF) << 8)
                | ((bytes[offset + 2] & 0xFF) << 16) | ((bytes[offset + 3] & 0xFF) << 24);
    }

    public static long readValue(int offset, byte[] bytes) {
        // Masking the low word keeps its sign bit from filling the upper 32 bits.
        return (readInt(offset, bytes) & 0xFFFFFFFFL) | ((long) readInt(offset + 4, bytes) << 32);
    }
}
