/*
 * A Runnable that, when run, writes the event name and its parameter bundle to the Android info
 * log under tag FA.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

/** Logs one analytics event (origin, name and parameters). */
public class LogEventTask implements Runnable {
    public final AnalyticsClient client;
    public final String origin;
    public final String name;
    public final Bundle params;
    public final boolean immediate;

    public LogEventTask(AnalyticsClient client, String origin, String name, Bundle params, boolean immediate) {
        this.client = client;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.immediate = immediate;
    }

    @Override
    public void run() {
        // String concatenation prints a null bundle as "null".
        Log.i("FA", "event " + name + ": " + params);
    }
}
