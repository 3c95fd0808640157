/*
 * Runnable that acts only when the service host's stopSelfResult accepts this start id. In that
 * case it logs the id, logs completion and completes the wakeful intent; otherwise it does
 * nothing.
 */
package unnamed;

import android.content.Intent;

public final class UploadCompletionTask implements Runnable {
    public final MeasurementServiceHelper service;
    public final int startId;
    public final AnalyticsTracker logger;
    public final Intent intent;
    public UploadCompletionTask(MeasurementServiceHelper service, int startId, AnalyticsTracker logger, Intent intent) {
        this.service = service;
        this.startId = startId;
        this.logger = logger;
        this.intent = intent;
    }
    @Override public final void run() {
        MeasurementServiceHelper service = this.service;
        // The host is cast to MeasurementServiceHost, so a host of any other type fails here with
        // a ClassCastException.
        MeasurementServiceHost helper = ((MeasurementServiceHost) service.host);
        int startId = this.startId;
        if (helper.stopSelfResult(startId)) {
            this.logger.verboseLog.logValue(startId, "Local AppMeasurementService processed last upload request. StartId");
            service.getLogger().verboseLog.log("Completed wakeful intent.");
            helper.completeWakefulIntent(this.intent);
        }
    }
}
