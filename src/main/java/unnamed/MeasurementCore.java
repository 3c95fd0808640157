/*
 * Groups the measurement service's components as public fields. Its static checks throw
 * IllegalStateException when a component has not been created.
 */
package unnamed;

/** The measurement service's parts: its stored values, config, worker thread and log. */
public class MeasurementCore {
    public MeasurementPrefs prefs;
    public MeasurementConfig config;
    public WorkerScheduler scheduler;
    public MeasurementLogger logger;
    public boolean disabled;

    public interface MeasurementConfig {
        long getLong(String appId, Object flag);
    }

    public boolean isDisabled() {
        return disabled;
    }

    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /**
     * Only checks that the component is not null; no other readiness is tested here.
     */
    public static void checkComponentReady(Object component) {
        checkInitialized(component);
    }
}
