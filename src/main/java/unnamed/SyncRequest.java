package unnamed;

/**
 * One row of table Settings: a value of a kind (SyncKind code), for one item where targetId is set.
 */
public class SyncRequest {
    public Integer id;
    public Integer kind;
    public Integer targetId;
    public String value;

    public SyncRequest() {
    }

    public SyncRequest(Integer kind, String value) {
        this.kind = kind;
        this.value = value;
    }

    public SyncRequest(Integer id, Integer kind, Integer targetId, String value) {
        this.id = id;
        this.kind = kind;
        this.targetId = targetId;
        this.value = value;
    }
}
