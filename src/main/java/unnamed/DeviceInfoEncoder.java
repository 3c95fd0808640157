package unnamed;

public class DeviceInfoEncoder {
    public static DeviceInfoEncoder INSTANCE;
}
