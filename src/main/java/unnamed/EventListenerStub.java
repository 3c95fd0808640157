package unnamed;

public class EventListenerStub {
    public EventListenerStub(AnalyticsEventForwarder a0) {
    }
}
