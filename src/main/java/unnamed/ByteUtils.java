/*
 * Stores a 32-bit int into a byte array at an offset, most significant byte first.
 */
package unnamed;

public class ByteUtils {
    /** Writes value big-endian at offset. */
    public static void writeInt(byte[] bytes, int offset, int value) {
        bytes[offset] = (byte) (value >>> 24);
        bytes[offset + 1] = (byte) (value >>> 16);
        bytes[offset + 2] = (byte) (value >>> 8);
        bytes[offset + 3] = (byte) value;
    }
}
