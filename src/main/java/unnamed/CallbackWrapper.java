package unnamed;

/** An ad request built from its action. */
public class CallbackWrapper {
    public final TaskAction action;

    public CallbackWrapper(TaskAction action) {
        this.action = action;
    }
}
