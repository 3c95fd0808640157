package unnamed;

/**
 * A group of operations, one row of table Groups. Kind 1 to 3 marks the system groups.
 */
public class Category implements Cloneable {
    public int id;
    public String name;
    public String description;
    public int iconId;
    public Integer parentId;
    public Integer kind;
    public int position;
    public Long serverId;

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    @Override
    public Category clone() {
        try {
            return (Category) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
