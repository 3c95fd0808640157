package unnamed;

import java.util.Comparator;

/**
 * The app's multi-mode sort order. With an owner (mode, owner): 6 = chart points (Transaction) by
 * time, oldest first; 0, 1, 3, 4, 5, 8, 9 = wallets (Account) by position; 2 = groups by position. Without one (mode): the export
 * orders, 0 and 3 = operations by date, 1 = categories by id, 2 = categories by parent (top-level
 * first).
 */
public final class GroupComparator implements Comparator {
    public final int mode;
    public final Object owner;

    public GroupComparator(int mode) {
        this(mode, null);
    }

    public GroupComparator(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        if (owner == null) {
            switch (mode) {
                case 1:
                    return Integer.compare(((Category) o1).id, ((Category) o2).id);
                case 2: {
                    Integer a = ((Category) o1).parentId;
                    Integer b = ((Category) o2).parentId;
                    return Integer.compare(a == null ? -1 : a, b == null ? -1 : b);
                }
                default:
                    return Long.compare(((Transaction) o1).dof, ((Transaction) o2).dof);
            }
        }
        switch (mode) {
            case 6:
                return Long.compare(((Transaction) o1).dof, ((Transaction) o2).dof);
            case 9:
                return compareNullable(((Account) o1).position, ((Account) o2).position);
            // Purse cards of the add- and edit-operation screens.
            case 10:
            case 11:
                return compareNullable(((Purse) o1).position, ((Purse) o2).position);
            // Wallet lists of the purse, wallet and rate screens: by position, unplaced ones last.
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
            case 8: {
                Integer p1 = ((Account) o1).position;
                Integer p2 = ((Account) o2).position;
                return p1 == null ? (p2 == null ? 0 : 1) : (p2 == null ? -1 : p1.compareTo(p2));
            }
            // Groups of the group chooser: by position.
            case 2:
                return Integer.compare(((Category) o1).position, ((Category) o2).position);
            default:
                throw new IllegalArgumentException("mode " + mode);
        }
    }

    private static int compareNullable(Integer a, Integer b) {
        return a == null ? (b == null ? 0 : 1) : (b == null ? -1 : a.compareTo(b));
    }
}
