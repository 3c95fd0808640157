/*
 * Wraps a caller-supplied array without copying it and exposes only its first length slots as an
 * immutable list. Reads, size and bulk copies all use length as the bound, and getArray hands out
 * the backing array itself.
 */
package unnamed;

/**
 * Immutable list backed by the first {@code length} elements of an array.
 */
public final class ArrayImmutableList extends BaseImmutableList {
    public final transient Object[] elements;
    public final transient int length;
    public static final ArrayImmutableList EMPTY = new ArrayImmutableList(0, new Object[0]);

    public ArrayImmutableList(int length, Object[] elements) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final int copyInto(Object[] destination) {
        Object[] elements = this.elements;
        int length = this.length;
        System.arraycopy(elements, 0, destination, 0, length);
        return length;
    }

    @Override
    public final int getLength() {
        return this.length;
    }

    @Override
    public final int getOffset() {
        return 0;
    }

    @Override
    public final Object get(int index) {
        SyncLogStore.checkElementIndex(index, this.length);
        Object object = this.elements[index];
        // Dereferencing the element throws NullPointerException when the slot holds null, so null
        // is never returned.
        object.getClass();
        return object;
    }

    @Override
    public final Object[] getArray() {
        return this.elements;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
