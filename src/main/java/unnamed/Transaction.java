package unnamed;

/**
 * One row of table Operation (an income or expense); readOperation fills it from operationColumns.
 */
public class Transaction implements Cloneable {
    public int id;
    public String title;
    public Double cash;
    public Integer groupId;
    /** The date in ms. */
    public long dof;
    public String description;
    public int purseId;
    public Integer currencyWalletId;
    public Long serverId;

    @Override
    public Transaction clone() {
        try {
            return (Transaction) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
