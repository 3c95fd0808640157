package unnamed;

/** Encodes one kind of log record as JSON. */
public class DeviceInfoEncoder {
    public static final DeviceInfoEncoder INSTANCE = new DeviceInfoEncoder();
}
