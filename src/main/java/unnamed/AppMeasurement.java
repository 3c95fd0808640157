package unnamed;

/** The measurement client: its app id and log. */
public class AppMeasurement {
    public String appId;
    public AnalyticsTracker analytics;

    public static void checkInitialized(AnalyticsTracker tracker) {
        if (tracker == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
