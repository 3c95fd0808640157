package unnamed;

import java.util.Comparator;

/**
 * Mode 7: the operations of the full export (ReportExporter) by date, oldest first, so each part
 * file covers one stretch of time.
 */
public final class ReportComparator implements Comparator<Transaction> {
    public final int mode;
    public final Object owner;

    public ReportComparator(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public int compare(Transaction a, Transaction b) {
        return Long.compare(a.dof, b.dof);
    }
}
