/*
 * Walks a ByteString one byte at a time, from index 0 up to the size captured at construction,
 * moving a cursor forward on each nextByte call.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class ByteArrayIterator
        extends AbstractByteIterator {
    public final ByteString source;
    public final int limit;
    public int position = 0;

    public ByteArrayIterator(ByteString byteString) {
        super(1);
        this.source = byteString;
        this.limit = byteString.size();
    }

    @Override
    public final byte nextByte() {
        int i = this.position;
        // Past the end it throws NoSuchElementException instead of reading out of range; hasNext
        // tells callers when to stop.
        if (i >= this.limit) {
            throw new NoSuchElementException();
        }
        this.position = i + 1;
        return source.byteAt(i);
    }

    public final boolean hasNext() {
        return this.position < this.limit;
    }
}
