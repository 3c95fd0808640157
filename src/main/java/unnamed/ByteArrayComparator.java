package unnamed;

import java.util.Comparator;

/**
 * Orders records for ItemUtils: kind 11 orders Category objects by parentId (top-level ones last,
 * as filterByPosition reads them), kind 14 by id, kinds 12 and 13 order Transaction objects by
 * groupId, records without a group last.
 */
public final class ByteArrayComparator implements Comparator {
    public final int kind;

    public ByteArrayComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        if (kind == 11 || kind == 12 || kind == 13) {
            Integer a = kind == 11 ? ((Category) lhs).parentId : ((Transaction) lhs).groupId;
            Integer b = kind == 11 ? ((Category) rhs).parentId : ((Transaction) rhs).groupId;
            if (a == null || b == null) {
                return a == null ? (b == null ? 0 : 1) : -1;
            }
            return a.compareTo(b);
        }
        return Integer.compare(((Category) lhs).id, ((Category) rhs).id);
    }
}
