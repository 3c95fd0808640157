package unnamed;

import android.content.ComponentName;

/** Sends the current screen to the remote measurement service while it is connected. */
public class ScreenReporter {
    public RemoteMeasurementService remoteService;
    public Object appMeasurement;
    public long lastSent;

    public void markSent() {
        lastSent = System.currentTimeMillis();
    }

    /** The connection itself sets remoteService; nothing else is kept of it. */
    public static void handleServiceConnected(ScreenReporter reporter, ComponentName name) {
    }
}
