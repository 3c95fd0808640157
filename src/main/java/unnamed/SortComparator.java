package unnamed;

import java.util.Comparator;

/**
 * kind 1 orders byte arrays by length, then byte by byte. The other kinds order Account objects:
 * 6 by position, 7 by purseId, 9 by title, 10 by currencyId; a null sorts first.
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        if (kind == 1) {
            byte[] a = (byte[]) lhs;
            byte[] b = (byte[]) rhs;
            if (a.length != b.length) {
                return a.length - b.length;
            }
            for (int i = 0; i < a.length; i++) {
                if (a[i] != b[i]) {
                    return a[i] - b[i];
                }
            }
            return 0;
        }
        Account a = (Account) lhs;
        Account b = (Account) rhs;
        switch (kind) {
            case 6:
                return compareValues(a.position, b.position);
            case 7:
                return compareValues(a.purseId, b.purseId);
            case 9:
                return compareValues(a.title, b.title);
            case 10:
                return compareValues(a.currencyId, b.currencyId);
            default:
                return 0;
        }
    }

    private static int compareValues(Comparable a, Comparable b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareTo(b);
    }
}
