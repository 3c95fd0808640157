package unnamed;

import android.content.Context;

/** The measurement service's runtime: its context and consent helper beside the core's parts. */
public class MeasurementRuntime extends MeasurementCore {
    public Context context;
    public ConsentHelper consentHelper;

    public static void ensureInitialized(Object component) {
        checkInitialized(component);
    }

    public static void ensureActive(Object component) {
        checkComponentReady(component);
    }
}
