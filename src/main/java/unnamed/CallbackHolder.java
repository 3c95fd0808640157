package unnamed;

/** Holds the task that completes once the crash log store is ready. */
public class CallbackHolder {
    public final ConfigTask task = new ConfigTask();
}
