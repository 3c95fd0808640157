/*
 * Sends info, error and warning lines to the Android log under the single tag "Ads"; warn also
 * logs the throwable.
 */
package unnamed;

import android.util.Log;

/** The ads SDK's log. */
public class AdLog {
    public static void info(String message) {
        Log.i("Ads", message);
    }

    public static void error(String message) {
        Log.e("Ads", message);
    }

    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
