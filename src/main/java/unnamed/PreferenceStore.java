/*
 * Keeps long values in an in-memory map keyed by name. insert overwrites any earlier value with
 * the same name, and getLongValue returns null for an unknown name.
 */
package unnamed;

import java.util.HashMap;

/** Long values stored by name. */
public class PreferenceStore {
    public final LocalDatabase database = new LocalDatabase();
    public final PreferenceStore insertion = this;
    private final HashMap<String, Long> values = new HashMap<>();

    public Long getLongValue(String name) {
        return values.get(name);
    }

    public void insert(NamedTimestamp entry) {
        values.put(entry.name, entry.timestamp);
    }
}
