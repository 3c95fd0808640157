/*
 * Static helpers around a shared registry map, guarded by the class lock. One runs work with
 * StrictMode disk reads temporarily allowed; the other empties the registry.
 */
package unnamed;

import android.os.Build;
import android.os.StrictMode;
import android.os.UserManager;

import java.util.Iterator;

public abstract class StrictModeUtils {
    public static final ArrayMapAdapter registry = new ArrayMapAdapter();

    public static void runWithoutDiskReads() {
        // reading the field initializes the holder class
        UserManager userManager = UserManagerHolder.userManager;
        if (Build.VERSION.SDK_INT >= 24) {
            throw null;
        }
        synchronized (StrictModeUtils.class) {
            FormulaUtil.verify(registry.getOrDefault(null, null));
            // allowThreadDiskReads returns the policy that was in force before relaxing it. The
            // finally block restores that policy, so the relaxation cannot outlive this block,
            // even when an exception leaves it.
            final StrictMode.ThreadPolicy diskReadsAllowed = StrictMode.allowThreadDiskReads();
            try {
                throw null;
            } finally {
                StrictMode.setThreadPolicy(diskReadsAllowed);
            }
        }
    }

    /**
     * static synchronized takes the same class monitor as the block in runWithoutDiskReads, so the
     * registry is never cleared while that block holds it.
     */
    public static synchronized void clearLock() {
        final ArrayMapAdapter arrayMapAdapter = registry;
        final Iterator iterator = ((ValuesCollection)arrayMapAdapter.values()).iterator();
        if (iterator.hasNext()) {
            FormulaUtil.verify(iterator.next());

            throw null;
        }

        arrayMapAdapter.clear();
    }
}
