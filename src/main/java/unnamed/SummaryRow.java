package unnamed;

import java.util.Date;
import java.util.HashMap;

/** The first row of a filtered list: the filter and the totals per currency code. */
public final class SummaryRow extends ListRow {
    public HashMap totals;
    public Date fromDate;
    public Date toDate;
    public Double fromAmount;
    public Double toAmount;
    public Category category;
}
