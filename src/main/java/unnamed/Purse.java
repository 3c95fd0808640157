/*
 * Purse record: name, description, starting cash, icon, position, hidden flag and server id.
 */
package unnamed;

/**
 * One row of table Purse; a purse holds currency wallets.
 */
public class Purse implements Cloneable {
    public int id;
    public String name;
    public String description;
    public Double firstCash;
    public int iconId;
    public Integer position;
    public boolean hidden;
    public Long serverId;

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    @Override
    public Purse clone() {
        try {
            return (Purse) super.clone();
        } catch (CloneNotSupportedException e) {
            // Purse implements Cloneable, so super.clone cannot throw here. The copy is shallow
            // and shares the same Double, String and Long objects.
            throw new AssertionError(e);
        }
    }
}
