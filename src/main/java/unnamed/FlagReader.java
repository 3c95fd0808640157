/*
 * Builds flag objects from a name and a default. The source URI and the two booleans are only kept
 * as fields and play no part in the flags it creates.
 */
package unnamed;

import android.net.Uri;

/** Defines flags read from a flag source; here each flag keeps its default. */
public class FlagReader {
    public final Uri source;
    public final boolean skipGservices;
    public final boolean disableBypassPhenotypeForDebug;

    public FlagReader(Uri source, boolean skipGservices, boolean disableBypassPhenotypeForDebug) {
        this.source = source;
        this.skipGservices = skipGservices;
        this.disableBypassPhenotypeForDebug = disableBypassPhenotypeForDebug;
    }

    public BooleanFlag defineBoolean(String name, boolean defaultValue) {
        return new BooleanFlag(name, defaultValue);
    }

    /**
     * Returns a plain Flag that boxes the long default, so value() yields a Long unless the store
     * holds something else.
     */
    public Flag defineLong(String name, long defaultValue) {
        return new Flag(name, defaultValue);
    }
}
