package unnamed;

import java.util.Comparator;

/**
 * Orders one day's operations newest first; equal times keep id order, so the two halves of a
 * transfer (same time, consecutive ids) stay next to each other.
 */
public final class WpComparator implements Comparator<Transaction> {
    public final int mode;

    public WpComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Transaction a, Transaction b) {
        int res = Long.compare(b.dof, a.dof);
        return res != 0 ? res : Integer.compare(a.id, b.id);
    }
}
