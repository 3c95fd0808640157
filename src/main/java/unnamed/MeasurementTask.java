/*
 * Queued measurement call whose kind picks the RemoteMeasurement method that run() invokes with
 * the stored owner, argument and target. The first two constructors take the MeasurementService as
 * owner, and the activity constructors reach the service through a TaskOwner. fail() reports back
 * only for kinds 1 and 2, by completing their callback with null.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class MeasurementTask extends BaseTask {
    public final int kind;
    public final Object target;
    public final Object owner;
    public final Object argument;

    /**
     * Kind 0: the target is the object to log, and the argument is fixed to the data-lost message.
     */
    public MeasurementTask(MeasurementService measurementService, Object obj) {
        super(measurementService, false);
        this.kind = 0;
        this.owner = measurementService;
        this.argument = "Error with data collection. Data lost.";
        this.target = obj;
    }

    /**
     * run() handles kind 1 with a Bundle argument and kind 2 with a String argument; both report
     * through resultCallback.
     */
    public MeasurementTask(MeasurementService measurementService, Object obj, ResultCallback resultCallback, int i) {
        super(measurementService, true);
        this.kind = i;
        this.owner = measurementService;
        this.argument = obj;
        this.target = resultCallback;
    }

    public MeasurementTask(TaskOwner taskOwner, Activity activity, ResultCallback resultCallback) {
        super((MeasurementService) taskOwner.service, true);
        this.kind = 4;
        this.owner = taskOwner;
        this.argument = activity;
        this.target = resultCallback;
    }

    public MeasurementTask(TaskOwner taskOwner, Bundle bundle, Activity activity) {
        super((MeasurementService) taskOwner.service, true);
        this.kind = 3;
        this.owner = taskOwner;
        this.argument = bundle;
        this.target = activity;
    }

    @Override // unnamed.BaseTask
    public final void fail() {
        Object obj;
        // Kinds 0, 3 and 4, and any unknown kind, have no callback to complete.
        switch (this.kind) {
            case 0:
            case 3:
            case 4:
            default:
                return;
            case 1:
                obj = this.target;
                break;
            case 2:
                obj = this.target;
                break;
        }
        ((ResultCallback) obj).complete(null);
    }

    @Override // unnamed.BaseTask
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        // Each branch reads the service's remote, passes it to AbstractStyleHolder.checkNotNull,
        // then makes one call.
        switch (i) {
            case 0:
                RemoteMeasurement remoteMeasurement = ((MeasurementService) this.owner).remote;
                AbstractStyleHolder.checkNotNull(remoteMeasurement);
                // Sends the message with the target wrapped in AdRequestParams, plus two
                // AdRequestParams that wrap null.
                remoteMeasurement.logHealthData(5, (String) this.argument, new AdRequestParams(obj), new AdRequestParams(null), new AdRequestParams(null));
                return;
            case 1:
                RemoteMeasurement remoteMeasurement2 = ((MeasurementService) this.owner).remote;
                AbstractStyleHolder.checkNotNull(remoteMeasurement2);
                remoteMeasurement2.performAction((Bundle) this.argument, (ResultCallback) obj, id);
                return;
            case 2:
                RemoteMeasurement remoteMeasurement3 = ((MeasurementService) this.owner).remote;
                AbstractStyleHolder.checkNotNull(remoteMeasurement3);
                remoteMeasurement3.getMaxUserProperties((String) this.argument, (ResultCallback) obj);
                return;
            case 3:
                Bundle bundle2 = null;
                // Forwards only the nested screen_service Bundle: a null argument sends null, and
                // a missing or non-Bundle entry sends an empty Bundle.
                if (((Bundle) this.argument) != null) {
                    Bundle bundle3 = new Bundle();
                    if (((Bundle) this.argument).containsKey("com.google.app_measurement.screen_service")) {
                        Object obj2 = ((Bundle) this.argument).get("com.google.app_measurement.screen_service");
                        if (obj2 instanceof Bundle) {
                            bundle3.putBundle("com.google.app_measurement.screen_service", (Bundle) obj2);
                        }
                    }
                    bundle2 = bundle3;
                }
                RemoteMeasurement remoteMeasurement4 = ((MeasurementService) ((TaskOwner) this.owner).service).remote;
                AbstractStyleHolder.checkNotNull(remoteMeasurement4);
                remoteMeasurement4.onActivityCreated(new AdRequestParams((Activity) obj), bundle2, timestamp);
                return;
            // Kind 4, and any kind not matched above: the argument is the Activity and the target
            // is the callback.
            default:
                RemoteMeasurement remoteMeasurement5 = ((MeasurementService) ((TaskOwner) this.owner).service).remote;
                AbstractStyleHolder.checkNotNull(remoteMeasurement5);
                remoteMeasurement5.onActivitySaveInstanceState(new AdRequestParams((Activity) this.argument), (ResultCallback) obj, timestamp);
                return;
        }
    }
}
