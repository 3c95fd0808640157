/*
 * Holds a flag value fixed once at class load: a nonzero constant from API level 23 on, and zero
 * on older releases.
 */
package unnamed;

import android.os.Build;

public abstract class BuildFlags {
    public static final int pendingIntentFlag;

    static {
        pendingIntentFlag = Build.VERSION.SDK_INT >= 23 ? 67108864 : 0;
    }
}
