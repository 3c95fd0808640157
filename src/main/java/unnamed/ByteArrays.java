/*
 * Copies a sub-range of a byte array into a new array.
 */
package unnamed;

import java.util.Arrays;

public class ByteArrays {
    public static byte[] slice(byte[] bytes, int offset, int length) {
        return Arrays.copyOfRange(bytes, offset, offset + length);
    }
}
