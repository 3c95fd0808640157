/*
 * Immutable one-element set over a fixed value; membership, copying, text and hash all come from
 * that value.
 */
package unnamed;

import java.util.Iterator;

public final class SingletonSet extends BaseSet {
    public final transient Object value;

    public SingletonSet(Object value) {
        this.value = value;
    }

    @Override
    public boolean contains(Object o) {
        // Value must be non-null, because contains, toString and hashCode all call methods on it.
        return value.equals(o);
    }

    @Override
    public Iterator iterator() {
        return new SingleValueIterator(value);
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public int copyTo(Object[] dest) {
        dest[0] = value;
        return 1;
    }

    @Override
    public String toString() {
        return BaseListSlice.concat("[", value.toString(), "]");
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }
}
