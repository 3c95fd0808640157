/*
 * Defines item-scoped custom parameter flags through a FlagReader on the base flag URI. The client
 * flag defaults to true, the service flag to false, and a long id flag to 0.
 */
package unnamed;

import android.net.Uri;

public final class ScopedParamFlags implements FlagProvider {
    public static final BooleanFlag itemScopedClientParam;
    public static final BooleanFlag itemScopedServiceParam;

    static {
        Uri uri = FlagUris.baseUri();
        FlagReader reader = new FlagReader(uri, true, true);
        itemScopedClientParam = reader.defineBoolean("measurement.item_scoped_custom_parameters.client", true);
        itemScopedServiceParam = reader.defineBoolean("measurement.item_scoped_custom_parameters.service", false);
        // The long flag is defined but its handle is not kept.
        reader.defineLong("measurement.id.item_scoped_custom_parameters.service", 0L);
    }
}
