/*
 * Logs a fixed debug line under the Ads tag; PING_TASK is a shared instance that holds no state.
 */
package unnamed;

public final class SbPingTask
implements Runnable {
    public static final SbPingTask PING_TASK = new SbPingTask();

    public
    SbPingTask() {
    }

    @Override
    public final void run() {
        android.util.Log.d("Ads", "Pinged SB successfully.");
    }
}
