package unnamed;

import java.util.Comparator;

/**
 * Orders of the export by currencies: 0 and 3 = operations by date, oldest first (parts and
 * sheets run in time order); 1 = wallets by name (sheet order); 2 = wallets by position (summary
 * rows). Null keys compare equal.
 */
public final class CurrencyComparator implements Comparator {
    public final int mode;

    public CurrencyComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object o1, Object o2) {
        switch (mode) {
            case 1: {
                String a = ((Account) o1).title;
                String b = ((Account) o2).title;
                return a == null || b == null ? 0 : a.compareToIgnoreCase(b);
            }
            case 2: {
                Integer a = ((Account) o1).position;
                Integer b = ((Account) o2).position;
                return a == null || b == null ? 0 : a.compareTo(b);
            }
            default:
                return Long.compare(((Transaction) o1).dof, ((Transaction) o2).dof);
        }
    }
}
