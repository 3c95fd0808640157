/*
 * Holds a ByteBlock built from a length and a byte array.
 */
package unnamed;

public final class SizedBytes {
    public final ByteBlock block;

    public SizedBytes(int length, byte[] bytes) {
        block = new ByteBlock(length, bytes);
    }
}
