package unnamed;

/** Ad overlay flags. */
public class ConfigKeys2 {
    public static final Flag IGNORE_OVERLAY_INFO = new Flag("ignore_overlay_info", false);
}
