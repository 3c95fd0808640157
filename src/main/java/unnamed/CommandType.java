package unnamed;

import android.util.SparseArray;

/** An ad command type, found by its numeric id. */
public class CommandType {
    public static final SparseArray<CommandType> byId = new SparseArray<>();

    public final int id;

    public CommandType(int id) {
        this.id = id;
        byId.put(id, this);
    }
}
