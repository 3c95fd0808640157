/*
 * Decides whether work that requires a metered network must wait, using the network state tracker
 * from ScriptContext's shared instance.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public final class NetworkMeteredConstraint extends ConstraintBase {
    public static final String TAG = LogFactory.createTag("NetworkMeteredCtrlr");

    public NetworkMeteredConstraint(Context context, TaskRunner taskRunner) {
        super((StateTracker) ScriptContext.getInstance(context, taskRunner).networkStateTracker);
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        // Applies only when the spec's required network type is METERED.
        return workSpec.constraints.requiredNetworkType == NetworkKind.METERED;
    }

    @Override
    public final boolean isConstrained(Object obj) {
        boolean constrained;
        NetworkStatus state = (NetworkStatus) obj;
        // Below API 26 the metered flag is ignored and only a missing connection constrains. From
        // 26 on, work waits unless the network is both connected and metered.
        if (Build.VERSION.SDK_INT < 26) {
            LogFactory logger = LogFactory.get();
            String str = TAG;
            Throwable[] noErrors = new Throwable[0];
            logger.log(str, "Metered network constraint is not supported before API 26, only checking for connected state.", noErrors);
            constrained = !state.connected;
        } else {
            constrained = !state.connected || !state.metered;
        }
        return constrained;
    }
}
