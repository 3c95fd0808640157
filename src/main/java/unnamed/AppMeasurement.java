package unnamed;

public class AppMeasurement {
    public static Object analytics;

    public static Object appId;

    public static void checkInitialized(AnalyticsTracker a0) {
    }
}
