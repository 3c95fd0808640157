/*
 * Holds fixed resource ids. workmanager_test_configuration is assigned in a static block, so
 * unlike the others it is not a compile-time constant.
 */
package unnamed;

/**
 * Boolean resource ids used by WorkManager.
 */

public abstract class WorkManagerDefaults {
    public static final int enable_system_alarm_service_default = 2131034115;
    public static final int enable_system_foreground_service_default = 2131034116;
    public static final int enable_system_job_service_default = 2131034117;
    public static final int workmanager_test_configuration;

    static {
        workmanager_test_configuration = 2131034123;
    }
}
