package unnamed;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders groups by how many operations use them (the values of map), most used first; groups
 * used equally often keep their list order (position, then id), so none of them is lost as a
 * TreeMap key.
 */
public final class MapValueComparator implements Comparator<Category> {
    public final Map<Category, Integer> map;
    public final int kind;

    public MapValueComparator(Map map, int kind) {
        this.map = map;
        this.kind = kind;
    }

    @Override
    public final int compare(Category a, Category b) {
        int byCount = Integer.compare(count(b), count(a));
        if (byCount != 0) {
            return byCount;
        }
        int byPosition = Integer.compare(a.position, b.position);
        return byPosition != 0 ? byPosition : Integer.compare(a.id, b.id);
    }

    private int count(Category group) {
        Integer value = map.get(group);
        return value == null ? 0 : value;
    }
}
