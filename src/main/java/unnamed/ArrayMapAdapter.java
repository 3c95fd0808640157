/*
 * Exposes an array-backed map as a java.util.Map. The entry, key and value views are created on
 * first request and cached in one shared ArrayMapViews object, so repeated calls return the same
 * view instances. Bulk insertion reserves capacity once and then adds entries one by one through
 * put.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class ArrayMapAdapter extends ArrayMapBase implements Map {
    public ArrayMapViews views;

    public ArrayMapAdapter() {
    }

    public ArrayMapAdapter(int capacity) {
        super(capacity);
    }

    @Override
    public final Set entrySet() {
        if (this.views == null) {
            this.views = new ArrayMapViews(0, this);
        }
        MapViews views = this.views;
        // Entry and key sets use the same MapViewSet class and are told apart only by the second
        // constructor argument: 0 here and 1 in keySet.
        if (((MapViewSet) views.entries) == null) {
            views.entries = new MapViewSet(views, 0);
        }
        return (MapViewSet) views.entries;
    }

    @Override
    public final Set keySet() {
        if (this.views == null) {
            this.views = new ArrayMapViews(0, this);
        }
        MapViews views = this.views;
        if (((MapViewSet) views.keys) == null) {
            views.keys = new MapViewSet(views, 1);
        }
        return (MapViewSet) views.keys;
    }

    @Override
    public final void putAll(Map map) {
        // Reserves room for the current count plus the incoming size up front; keys that are
        // already present make this bound larger than needed.
        ensureCapacity(this.count + map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection values() {
        if (this.views == null) {
            this.views = new ArrayMapViews(0, this);
        }
        MapViews views = this.views;
        if (((MapViewValues) views.values) == null) {
            views.values = new MapViewValues(views);
        }
        return (MapViewValues) views.values;
    }
}
