package unnamed;

/** Passes measurement events on to the app's listener. */
public class EventListenerStub {
    public final AnalyticsEventForwarder listener;

    public EventListenerStub(AnalyticsEventForwarder listener) {
        this.listener = listener;
    }
}
