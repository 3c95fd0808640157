package unnamed;

/** Callbacks of several merged listeners; an implementer overrides those it receives. */
public interface Logger2 {
    default void logError(String message, Throwable error) {
    }

    default void setEventReceiver(EventReceiver receiver) {
    }

    default void onAdsReady() {
    }
}
