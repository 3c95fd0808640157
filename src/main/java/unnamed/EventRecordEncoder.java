package unnamed;

public class EventRecordEncoder {
    public static EventRecordEncoder INSTANCE;
}
