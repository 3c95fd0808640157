package unnamed;

/** Receives recorded events; an implementer overrides the callbacks it receives. */
public interface EventSink {
    default void onEvent() {
    }

    default void onEventRecorded(String name, long time) {
    }

    default void collect(int entityId, short typeId, EventData payload) {
    }

    default void onFinished() {
    }
}
