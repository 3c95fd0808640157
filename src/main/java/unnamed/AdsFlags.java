/*
 * Declares the background-init flag, default false; initialize looks it up in the registry's
 * store.
 */
package unnamed;

import android.content.Context;

/** The ads SDK's own flags. */
public class AdsFlags {
    public static final Flag BACKGROUND_INIT = new Flag("background_init", false);

    public static void initialize(Context context) {
        FlagRegistry.INSTANCE.store.get(BACKGROUND_INIT);
    }
}
