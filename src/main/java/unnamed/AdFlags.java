package unnamed;

import android.content.Context;

/** The ads web view's flags, read once before the first view is made. */
public class AdFlags {
    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
