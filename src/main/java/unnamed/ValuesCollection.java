/*
 * Live view of the values column of a MapCollectionView. Reads and removals act on the map by
 * index through getEntry(i, 1), indexOfValue and removeAt, while add and addAll always throw
 * UnsupportedOperationException. Size, emptiness and iteration reflect the map's current state.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class ValuesCollection implements Collection {
    public final MapCollectionView map;

    public ValuesCollection(MapCollectionView view) {
        this.map = view;
    }

    @Override
    public final boolean add(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clearAll();
    }

    @Override
    public final boolean contains(Object object) {
        // Relies on indexOfValue, so remove below deletes only the single position it reports.
        return this.map.indexOfValue(object) >= 0;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        // An empty argument returns true.
        Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            if (this.contains(iterator.next())) continue;
            return false;
        }
        return true;
    }

    @Override
    public final boolean isEmpty() {
        return this.map.getSize() == 0;
    }

    @Override
    public final Iterator iterator() {
        return new CollectionIterator(this.map, 1);
    }

    @Override
    public final boolean remove(Object object) {

        final MapCollectionView map = this.map;
        final int n = map.indexOfValue(object);

        boolean cond = false;
        if (n >= 0) {
            map.removeAt(n);
            cond = true;
        }
        return cond;
    }

    @Override
    public final boolean removeAll(Collection collection) {

        final MapCollectionView map = this.map;
        boolean push = false;
        int n3;
        // After a removal at i, both i and n drop by one, so the element that shifted into slot i
        // is checked next. With values [a, b, c] and {a, b}: a is removed at 0, b then sits at 0
        // and is removed, and c is kept.
        for (int i = 0, n = map.getSize(); i < n; i = n3 + 1) {
            n3 = i;
            if (collection.contains(map.getEntry(i, 1))) {
                map.removeAt(i);
                n3 = i - 1;
                --n;
                push = true;
            }
        }

        return push;
    }

    @Override
    public final boolean retainAll(Collection collection) {

        final MapCollectionView map = this.map;
        boolean push = false;
        int n3;
        // Uses the same index adjustment as removeAll, with the test inverted so that values
        // absent from the argument are removed.
        for (int i = 0, n = map.getSize(); i < n; i = n3 + 1) {
            n3 = i;
            if (!collection.contains(map.getEntry(i, 1))) {
                map.removeAt(i);
                n3 = i - 1;
                --n;
                push = true;
            }
        }

        return push;
    }

    @Override
    public final int size() {
        return this.map.getSize();
    }

    @Override
    public final Object[] toArray() {
        final MapCollectionView map = this.map;
        final int n = map.getSize();
        final Object[] array = new Object[n];
        // Copies the values in index order into a new array sized to the current map.
        for (int i = 0; i < n; ++i) {
            array[i] = map.getEntry(i, 1);
        }
        return array;
    }

    @Override
    public final Object[] toArray(Object[] object) {
        return this.map.toArrayHelper(1, object);
    }
}
