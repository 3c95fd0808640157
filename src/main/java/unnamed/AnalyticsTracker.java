package unnamed;

/** The measurement log. */
public class AnalyticsTracker {
    public String getLogTag() {
        return "FA";
    }
}
