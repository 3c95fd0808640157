/*
 * Registers the listener with sdk.service when run; a missing service skips it, and a remote
 * failure is logged under the sdk's tag instead of thrown. kind is not read.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;

/** Registers an event listener with the measurement service from the SDK's own thread. */
public class RegisterListenerTask implements Runnable {
    public final MeasurementSdk sdk;
    public final EventListenerStub listener;
    public final int kind;

    public RegisterListenerTask(MeasurementSdk sdk, EventListenerStub listener, int kind) {
        this.sdk = sdk;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        // With no service yet nothing is registered, and this task does not retry.
        if (sdk.service == null) {
            return;
        }
        try {
            sdk.service.registerOnMeasurementEventListener(listener);
        } catch (RemoteException e) {
            Log.w(sdk.tag, "Failed to register event listener", e);
        }
    }
}
