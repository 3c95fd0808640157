/*
 * Key-set view over the map behind a multimap, where each key maps to a collection of values.
 * Queries, equality and hashing delegate to the map's own key set. Removals go through the map and
 * also subtract the removed values from the owner's running totalSize.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class MultimapKeySet extends AbstractKeySet {
    public final MapBackedMultimap owner;
    public final Map multimap;

    public MultimapKeySet(MapBackedMultimap owner, Map map) {
        this.owner = owner;
        map.getClass();
        this.multimap = map;
    }

    @Override
    public final void clear() {
        // Clearing goes key by key through this set's iterator, so each removal passes through
        // KeySetIterator.remove rather than clearing the map directly.
        Iterator it = iterator();
        while (true) {
            KeySetIterator keys = (KeySetIterator) it;
            if (!keys.hasNext()) {
                return;
            }
            keys.next();
            keys.remove();
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return hasKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.multimap.keySet().containsAll(collection);
    }

    public final boolean hasKey(Object obj) {
        return this.multimap.containsKey(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // The set equals any set that equals the map's key set, which keeps it consistent with
        // hashCode, since that also uses the key set.
        return this == obj || this.multimap.keySet().equals(obj);
    }

    public final boolean isMapEmpty() {
        return this.multimap.isEmpty();
    }

    public final int mapSize() {
        return this.multimap.size();
    }

    @Override
    public final int hashCode() {
        return this.multimap.keySet().hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return isMapEmpty();
    }

    @Override
    public final Iterator iterator() {
        Iterator it = this.multimap.entrySet().iterator();
        return new KeySetIterator(this, it);
    }

    @Override
    public final boolean remove(Object obj) {
        // Removing a key empties its value collection and lowers owner.totalSize by that
        // collection's size. For example, removing a key that holds 3 values cuts totalSize by 3
        // and returns true. A missing key returns false. A key whose collection was empty also
        // returns false, even though its mapping is gone.
        Collection collection = (Collection) this.multimap.remove(obj);
        if (collection != null) {
            int size = collection.size();
            collection.clear();
            this.owner.totalSize -= size;
            if (size > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int size() {
        return mapSize();
    }
}
