package unnamed;

/** Where the ads SDK initializes: by default on the calling thread. */
public class InitModeFlags {
    public static final Flag useBackgroundThread = new Flag("init_on_bg_thread", false);
    public static final Flag useExecutor = new Flag("init_on_executor", false);
}
