/*
 * Reads a 16-byte header at offset i (an int, two shorts and a long) and keeps only a reader over
 * the bytes from i + 16.
 */
package unnamed;

public final class ByteBlockReader {
    public final SizedBytes reader;

    public ByteBlockReader(int i, byte[] bArr) {
        AbstractWidget.readInt(i + 0, bArr);
        AbstractWidget.readShort(i + 4, bArr);
        AbstractWidget.readShort(i + 6, bArr);
        AbstractWidget.readLong(i + 8, bArr);
        this.reader = new SizedBytes(i + 16, bArr);
    }
}
