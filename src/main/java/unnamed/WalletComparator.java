package unnamed;

import java.util.Comparator;

/**
 * 0 = operations (export by wallets) by purse, then by date; 1 = wallets (Account) by position.
 * Null keys compare equal.
 */
public final class WalletComparator implements Comparator {
    public final int mode;

    public WalletComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object o1, Object o2) {
        if (mode == 0) {
            Transaction a = (Transaction) o1;
            Transaction b = (Transaction) o2;
            int res = Integer.compare(a.purseId, b.purseId);
            return res != 0 ? res : Long.compare(a.dof, b.dof);
        }
        Integer a = ((Account) o1).position;
        Integer b = ((Account) o2).position;
        return a == null || b == null ? 0 : a.compareTo(b);
    }
}
