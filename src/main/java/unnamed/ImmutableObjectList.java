/*
 * Fixed-size list over a given array whose first size slots hold the elements. EMPTY is a shared
 * zero-length instance. The array is kept by reference, so later changes to it show through the
 * list.
 */
package unnamed;

public final class ImmutableObjectList extends tB0 {
    public static final ImmutableObjectList EMPTY = new ImmutableObjectList(0, new Object[0]);
    public final transient Object[] elements;
    public final transient int size;

    public ImmutableObjectList(int size, Object[] elements) {
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final int d(Object[] target) {
        Object[] source = this.elements;
        int count = this.size;
        // Copies the first size elements into target from index 0 and returns the count. A target
        // shorter than size makes arraycopy throw.
        System.arraycopy(source, 0, target, 0, count);
        return count;
    }

    @Override
    public final Object get(int i) {
        // The index is checked against size rather than the array length. A null element makes
        // getClass throw.
        AbstractStyleHolder.checkElementIndex(i, this.size);
        Object element = this.elements[i];
        element.getClass();
        return element;
    }

    @Override
    public final int g() {
        return 0;
    }

    @Override
    public final Object[] k() {
        return this.elements;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final int f() {
        return this.size;
    }
}
