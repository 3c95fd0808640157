/*
 * Static helpers that write a message to the Android log under tag Ads; error and warn also log
 * the throwable's stack trace.
 */
package unnamed;

import android.util.Log;

public class Logger3 {
    public static void info(String message) {
        Log.i("Ads", message);
    }

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
