package unnamed;

/** A transfer shown as one row: the Translation link and its two operations. */
public final class TransferRow extends ListRow {
    public final OperationData operation;
    public final Transaction fromTransaction;
    public final Transaction toTransaction;

    public TransferRow(OperationData operation, Transaction fromTransaction, Transaction toTransaction, boolean highlighted) {
        this.operation = operation;
        this.fromTransaction = fromTransaction;
        this.toTransaction = toTransaction;
        this.autocommit = highlighted;
    }
}
