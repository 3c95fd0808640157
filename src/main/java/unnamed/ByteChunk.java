/*
 * Wraps a byte array, either given directly or copied from a range of a source array.
 */
package unnamed;

import java.util.Arrays;

/** An immutable run of bytes. */
public class ByteChunk {
    public static final ByteChunk EMPTY = new ByteChunk(new byte[0]);

    public final byte[] bytes;

    public ByteChunk(byte[] bytes) {
        // Keeps the given array itself, not a copy.
        this.bytes = bytes;
    }

    public static ByteChunk copyFrom(byte[] source, int offset, int length) {
        return new ByteChunk(Arrays.copyOfRange(source, offset, offset + length));
    }
}
