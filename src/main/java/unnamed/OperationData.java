package unnamed;

/**
 * A transfer, one row of table Translation: it links the operation taken from one wallet with the
 * operation put into another, at an exchange rate.
 */
public class OperationData {
    public Integer id;
    public Integer fromId;
    public Integer toId;
    public Double exchangeRate;
    public Long serverId;
}
