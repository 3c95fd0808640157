package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

public final class MapUtil {

	/**
	 * Puts all entries of <var>source</var> into <var>target</var>, copying the target first when it is
	 * not mutable, and returns the map that holds the result.
	 */
	public static final BucketMap mergeMaps(Object target, Object source) {
		BucketMap map = (BucketMap) target;
		AbstractMap other = (BucketMap) source;
		// An empty source returns the target unchanged, without copying it.
		if (!other.isEmpty()) {
			// An immutable target is replaced by its copy, so callers must use the returned map,
			// not the target.
			if (!map.mutable)
				map = map.mutableCopy();
			map.prepareWrite();
			if (!other.isEmpty())
				map.putAll(other);
		}
		return map;
	}

	/**
	 * Checks the descriptor first. Returns normally only for an empty map; otherwise throw null
	 * raises a NullPointerException.
	 */
	public final static void validateEntries(Object target, Object descriptor) {
		BucketMap map = (BucketMap) target;
		FormulaUtil.checkNotNull(descriptor);
		if (!map.isEmpty()) {
			Iterator iterator = map.entrySet().iterator();
			if (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				entry.getKey();
				entry.getValue();
				// Non-empty maps are not supported here
				throw null;
			}
		}
	}
}
