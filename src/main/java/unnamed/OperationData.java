package unnamed;

/**
 * A transfer, one row of table Translation: it links the operation taken from one wallet with the
 * operation put into another, at an exchange rate.
 */
public class OperationData implements Cloneable {
    public Integer id;
    public Integer fromId;
    public Integer toId;
    public Double exchangeRate;
    public Long serverId;

    @Override
    public OperationData clone() {
        try {
            return (OperationData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
