/*
 * Runs one of two deferred consent steps chosen by kind. Kind 0, built from a ConsentHelper and a
 * Bundle, applies the bundle's consent only when the config has no app ID. Kind 1, built from a
 * ConsentWorker and a ConsentEvent, persists the event, clears the worker's pending field, then
 * resets, flushes and requeues its screen reporter. The fields are set once in the constructors
 * and are only read by run.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final long timestamp;

    public DeferredRunnable(ConsentHelper target, Bundle payload, long timestamp) {
        this.kind = 0;
        this.target = target;
        this.payload = payload;
        this.timestamp = timestamp;
    }

    public DeferredRunnable(ConsentWorker target, ConsentEvent payload, long timestamp) {
        this.kind = 1;
        // The worker is kept in payload and the event in target
        this.target = payload;
        this.payload = target;

        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        final int kind = this.kind;
        final long timestamp = this.timestamp;
        final Object payload = this.payload;
        final Object target = this.target;
        // Every kind other than 0 takes default, which returns before it can reach case 0.
        switch (kind) {
        default:
          final ConsentWorker services = (ConsentWorker)payload;
          services.persist((ConsentEvent)target, 
            false, timestamp);
          services.pending = null;
          ScreenReporter screens = ((MeasurementCore)services.app).getScreenReporter();
          screens.reset();
          screens.flush();
          screens.enqueue(new TaskRunnable(0, screens, null)); return;
          case 0:
          final ConsentHelper helper = (ConsentHelper)target;
          Bundle bundle = (Bundle)payload;
        // TextUtils.isEmpty is true for both null and empty, so either case applies consent; a
        // present app ID only writes a log line.
        if (
          TextUtils.isEmpty(((MeasurementCore)helper.app).getConfig().getAppId())
        ) {
          helper.applyConsent(bundle, 0, timestamp);
        } else {
          AnalyticsTracker analytics = ((MeasurementCore)helper.app).analytics;
          MeasurementCore.ensureInitialized(analytics);
          analytics.logger.log("Using developer consent only; google app id found");
        } } 
}
}
