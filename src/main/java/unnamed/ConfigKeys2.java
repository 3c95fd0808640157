package unnamed;

public class ConfigKeys2 {
    public static Object IGNORE_OVERLAY_INFO;
}
