package unnamed;

import android.util.SparseArray;

/**
 * Finds a currency of the catalogue by its id.
 */
public class CategoryLookup {

    public static final SparseArray<Category2> entries = Category2.ALL;

    /**
     * Null for a null or unknown id.
     */
    public static Category2 findById(Integer id) {
        return id == null ? null : entries.get(id);
    }
}
