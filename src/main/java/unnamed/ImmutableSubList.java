/*
 * A view over a slice of another OffsetList that shifts indices by a fixed offset and shares the
 * delegate's backing array instead of copying it.
 */
package unnamed;

public final class ImmutableSubList extends OffsetList {
    public final OffsetList delegate;
    public final transient int offset;
    public final transient int length;

    public ImmutableSubList(OffsetList delegate, int offset, int length) {
        super();
        this.delegate = delegate;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public int getEndOffset() {
        // Offsets add up: with delegate start 5, offset 2 and length 3, the view spans 7 to 10.
        return this.delegate.getStartOffset() + this.offset + this.length;
    }

    @Override
    public int getStartOffset() {
        return this.delegate.getStartOffset() + this.offset;
    }

    @Override
    public Object get(int index) {
        // Bounds are checked against this view's length, not the delegate's size, so index 3 fails
        // for length 3 even when the delegate holds more.
        OperationStorage.checkElementIndex(index, this.length);
        return this.delegate.get(index + this.offset);
    }

    @Override
    public Object[] internalArray() {
        // Returns the delegate's whole array, not a trimmed copy; use getStartOffset and
        // getEndOffset to locate this slice within it.
        return this.delegate.internalArray();
    }

    @Override
    public OffsetList subList(int fromIndex, int toIndex) {
        OperationStorage.checkPositionIndexes(fromIndex, toIndex, this.length);
        int offset = this.offset;
        // A sublist of this view is requested directly from the delegate with shifted bounds, so
        // nesting adds no extra layer: from 1 to 2 with offset 4 asks the delegate for 5 to 6.
        return this.delegate.subList(fromIndex + offset, toIndex + offset);
    }


    @Override
    public int size() {
        return this.length;
    }

}
