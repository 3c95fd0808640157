package unnamed;

/** One row of the operation list (TransactionAdapter); autocommit marks the row drawn with the day's highlighted divider. */
public class ListRow {
    public boolean autocommit;
}
