package unnamed;

import java.util.List;

/** The header of one day: its date and per-currency totals are taken from the day's operations. */
public final class DateHeaderRow extends ListRow {
    public final List transactions;

    public DateHeaderRow(List transactions) {
        this.transactions = transactions;
    }
}
