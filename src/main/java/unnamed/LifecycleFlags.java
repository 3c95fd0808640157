/*
 * Declares measurement lifecycle flags on a FlagReader built from FlagUris.baseUri(). Three flags
 * are defined at class load, but only the app-in-background boolean, which defaults to false, is
 * kept in a static field.
 */
package unnamed;

import android.net.Uri;

public final class LifecycleFlags implements FlagProvider {
    public static final BooleanFlag APP_IN_BACKGROUND_PARAMETER;

    static {
        Uri uri = FlagUris.baseUri();
        FlagReader flagReader = new FlagReader(uri, false, true);
        flagReader.defineLong("measurement.id.lifecycle.app_in_background_parameter", 0L);
        flagReader.defineBoolean("measurement.lifecycle.app_backgrounded_tracking", true);
        APP_IN_BACKGROUND_PARAMETER = flagReader.defineBoolean("measurement.lifecycle.app_in_background_parameter", false);
    }
}
