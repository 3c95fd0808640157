/*
 * Set view over an OrderedTreeMap that serves as the entry set when mode is 0 and as the key set
 * for any other mode. Each operation reads or writes the map directly, with nothing copied, so
 * removing from the view removes the mapping and size always matches the map's count. Iteration
 * goes to TreeSetIterator, built through a different constructor for each mode.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class MapEntrySetView extends AbstractSet {
    public final int mode;
    public final OrderedTreeMap map;

    public MapEntrySetView(OrderedTreeMap treeMap, int n) {
        super();
        this.mode = n;
        this.map = treeMap;
    }

    @Override
    public final void clear() {
        final int mode = this.mode;
        final OrderedTreeMap map = this.map;
        switch (mode) {
            case 0: {
                map.clear();
                return;
            }
            default: {
                map.clear();
            }
        }
    }

    @Override
    public final boolean contains(Object object) {
        final int mode = this.mode;
        final OrderedTreeMap map = this.map;
        switch (mode) {
            case 0: {
                // Objects that are not entries return false without touching the map; entries are
                // looked up with findByEntry.
                if (!(object instanceof Map.Entry)) {
                    return false;
                }
                object = (Map.Entry)object;
                return map.findByEntry((Map.Entry)object) != null;
            }
            default: {
                return map.containsKey(object);
            }
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.mode) {
            default: {
                return new TreeSetIterator(this, 0);
            }
            case 0: {
                return new TreeSetIterator(this);
            }
        }
    }

    @Override
    public final boolean remove(Object node) {

        final int mode = this.mode;
        final OrderedTreeMap map = this.map;

        switch (mode) {

            case 0: {
                if (!(node instanceof Map.Entry)) {
                    return false;
                }
                node = (Map.Entry) node;
                // A found node is removed with the second flag set to true. A missing entry leaves
                // the map untouched and returns false.
                node = map.findByEntry((Map.Entry) node);
                if (node != null) {
                    map.removeNode((TreeNode) node, true);
                    return true;
                }
                return false;
            }

            default: {
                boolean cond = false;
                map.getClass();
                if (node != null) {
                    // A key of a type the map cannot compare makes find throw ClassCastException.
                    // That key is treated as absent, so remove returns false instead of throwing;
                    // a null key is also reported absent.
                    try {
                        node = map.find(node, false);
                    } catch (final ClassCastException classCastException) {
                        node = null;
                    }
                } else {
                    node = null;
                }
                if (node != null) {
                    map.removeNode((TreeNode) node, true);
                }
                if (node != null) {
                    cond = true;
                }
                return cond;
            }
        }
    }

    @Override
    public final int size() {
        switch (this.mode) {
            default: {
                return this.map.count;
            }
            case 0: {
                return this.map.count;
            }
        }
    }

}
