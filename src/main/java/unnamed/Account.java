package unnamed;

/**
 * A currency wallet inside a purse, one row of table CurrencyWallet.
 */
public class Account implements Cloneable {
    public Integer id;
    public Integer purseId;
    public Integer currencyId;
    public String title;
    public Double firstCash;
    public Integer position;
    public Long serverId;

    @Override
    public Account clone() {
        try {
            return (Account) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
