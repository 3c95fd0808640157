package unnamed;

public class AnalyticsTracker {
    public Object getLogTag() {
        return null;
    }
}
