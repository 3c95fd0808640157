package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Supplier2 base exposing a read-only view of a LinkedHashMap, keeping its insertion order.
 */
public abstract class MapWrapper implements Supplier2 {

    public final Map entries;

    public MapWrapper(LinkedHashMap map) {
        // The view is not a copy: later changes to the passed map stay visible through entries.
        this.entries = Collections.unmodifiableMap(map);
    }
}
