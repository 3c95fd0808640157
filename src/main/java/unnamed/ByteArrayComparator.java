package unnamed;

import java.util.Comparator;

/**
 * Orders records for ItemUtils: kinds 11 and 14 order Category objects by id, kinds 12 and 13
 * order Transaction objects by groupId, records without a group last.
 */
public final class ByteArrayComparator implements Comparator {
    public final int kind;

    public ByteArrayComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        if (kind == 12 || kind == 13) {
            Integer a = ((Transaction) lhs).groupId;
            Integer b = ((Transaction) rhs).groupId;
            if (a == null || b == null) {
                return a == null ? (b == null ? 0 : 1) : -1;
            }
            return a.compareTo(b);
        }
        return Integer.compare(((Category) lhs).id, ((Category) rhs).id);
    }
}
