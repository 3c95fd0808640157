package unnamed;

/**
 * One row of table Synchlog, a change waiting to be sent to the server. entityType: 0 purse,
 * 1 group, 2 wallet, 3 operation, 4 transfer; action: 0 update, 1 delete.
 */
public class ParamsHolder {
    public Integer id;
    public Integer localId;
    public Long remoteId;
    public Integer entityType;
    public Integer action;

    public ParamsHolder(Integer localId, Long remoteId, Integer entityType, Integer action) {
        this.localId = localId;
        this.remoteId = remoteId;
        this.entityType = entityType;
        this.action = action;
    }
}
