/*
 * Map of pooled resources that can be released and emptied in one call.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public final class ResourcePool {
    public final HashMap map = new HashMap();

    public final void clear() {
        HashMap all = this.map;
        Iterator iterator = all.values().iterator();

        // Every value is released before the map is emptied, so no resource is dropped unreleased.
        while(iterator.hasNext()) {
            PooledResource resource = (PooledResource)iterator.next();
            resource.release();
        }

        all.clear();
    }
}
