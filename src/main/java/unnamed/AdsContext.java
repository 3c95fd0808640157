/*
 * Holds one shared ads context whose reporter logs exceptions as warnings under the "Ads" tag.
 */
package unnamed;

import android.util.Log;

/** The ads SDK's shared parts: its exception reporter. */
public class AdsContext {
    public static final AdsContext INSTANCE = new AdsContext();
    /**
     * Another name for INSTANCE, the same object.
     */
    public static final AdsContext instance = INSTANCE;

    public static class Reporter {
        public void report(String where, Throwable error) {
            Log.w("Ads", where, error);
        }
    }

    public final Reporter exceptionReporter = new Reporter();
    /**
     * The same reporter object as exceptionReporter.
     */
    public final Reporter errorReporter = exceptionReporter;
}
