/*
 * Read-only map whose values are produced on demand. The backing map holds ValueSupplier3 entries,
 * and snapshot resolves each one into a fresh unmodifiable map that keeps insertion order.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ResolvedValueMap extends MapWrapper {
    public static final int DEFAULT_INDEX;
    
    static {
        DEFAULT_INDEX = 0;
        OptionalValue.of(Collections.emptyMap());
    }
    
    public ResolvedValueMap(final LinkedHashMap map) {
        super(map);
    }
    
    @Override
    public final Map snapshot() {
        final Map a = this.providerMap;
        final int size = a.size();
        int n;
        // presize so the copy does not need to rehash
        if (size < 3) {
            // For example, size 2 gives capacity 3, and an empty map gives capacity 1.
            n = size + 1;
        }
        else if (size < 1073741824) {
            // For example, size 6 gives 6 / 0.75 + 1 = 9. At 2^30 entries or more the capacity is
            // capped at the int maximum.
            n = (int)(size / 0.75f + 1.0f);
        }
        else {
            n = Integer.MAX_VALUE;
        }
        final LinkedHashMap linkedHashMap = new LinkedHashMap(n);
        for (final Map.Entry entry : (Set<Map.Entry>) a.entrySet()) {
            // Each supplier's get runs once per snapshot, so values reflect the moment the
            // snapshot is taken.
            linkedHashMap.put(entry.getKey(), ((ValueSupplier3)entry.getValue()).get());
        }
        return Collections.unmodifiableMap(linkedHashMap);
    }
    
    public static ValueMapBuilder newBuffer(final int n) {
        return new ValueMapBuilder(n);
    }
}
