/*
 * Captures every argument of one consent event so that ConsentHelper.logEvent can run later, on
 * whichever thread executes this task.
 */
package unnamed;

import android.os.Bundle;

public final class EventDispatchTask implements Runnable {
    public final ConsentHelper service;
    public final String action;
    public final String packageName;
    public final long timestamp;
    public final Bundle extras;
    public final boolean notifyFlag;
    public final boolean forceFlag;
    public final boolean silentFlag;
    /**
     * Always null, because the only constructor sets it so; it is still passed as the last
     * logEvent argument.
     */
    public final String origin;

    public EventDispatchTask(ConsentHelper service, String action, String packageName, long timestamp, Bundle extras, boolean notifyFlag, boolean forceFlag, boolean silentFlag) {
        this.service = service;
        this.action = action;
        this.packageName = packageName;
        this.timestamp = timestamp;
        this.extras = extras;
        this.notifyFlag = notifyFlag;
        this.forceFlag = forceFlag;
        this.silentFlag = silentFlag;
        this.origin = null;
    }

    @Override
    public void run() {
        // Passes the captured fields in constructor order, with origin last.
        service.logEvent(action, packageName, timestamp, extras, notifyFlag, forceFlag, silentFlag, origin);
    }
}
