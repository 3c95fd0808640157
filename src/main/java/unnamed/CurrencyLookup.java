package unnamed;

import android.util.SparseArray;

/**
 * Finds a currency of the catalogue by its id.
 */
public class CurrencyLookup {

    public static final SparseArray<CurrencyInfo> entries = CurrencyInfo.ALL;

    /**
     * Null for a null or unknown id.
     */
    public static CurrencyInfo findById(Integer id) {
        return id == null ? null : entries.get(id);
    }
}
