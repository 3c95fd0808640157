package unnamed;

import android.net.Uri;

public final class ScopedParamFlags implements FlagSet {
    public static final BooleanFlag itemScopedClientParam;
    public static final BooleanFlag itemScopedServiceParam;

    static {
        Uri uri = FlagUris.contentUri();
        FlagReader reader = new FlagReader(uri, true, true);
        itemScopedClientParam = reader.booleanFlag("measurement.item_scoped_custom_parameters.client", true);
        itemScopedServiceParam = reader.booleanFlag("measurement.item_scoped_custom_parameters.service", false);
        reader.longFlag("measurement.id.item_scoped_custom_parameters.service", 0L);
    }
}
