/*
 * Walks the bytes of a ByteSource from index 0 upward, one per nextByte call. The size is read
 * once at construction, so later changes to the source's size are not seen.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class ByteIterator extends AbstractByteIterator
{

    public final ByteSource source;

    public final int size;

    public int index = 0;

    public ByteIterator(final ByteSource source)
    {
        super(3);
        this.source = source;
        this.size = source.size();
    }

    @Override
    public final byte nextByte()
    {
        if (this.index >= this.size) throw new NoSuchElementException();

        int index = this.index;
        this.index = index + 1;
        return this.source.byteAt(index);
    }

    @Override
    public final boolean hasNext()
    {
        return this.index < this.size;
    }

}
