// Stand-in for Play Billing (not served here): the library's logger.
package unnamed;

import android.util.Log;

public final class yL {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
