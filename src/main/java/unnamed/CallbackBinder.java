package unnamed;

/** Passes an interstitial's full-screen events to the screen's observer. */
public class CallbackBinder implements FullScreenCallback {
    public final ViewLifecycleObserver observer;

    public CallbackBinder(ViewLifecycleObserver observer) {
        this.observer = observer;
    }
}
