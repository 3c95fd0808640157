package unnamed;

/** Encodes one kind of log record as JSON. */
public class EventRecordEncoder {
    public static final EventRecordEncoder INSTANCE = new EventRecordEncoder();
}
