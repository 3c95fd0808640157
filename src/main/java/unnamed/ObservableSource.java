package unnamed;

/** The result of a task: successful, or failed with an exception. */
public abstract class ObservableSource extends TaskBase {
    public Exception exception;
    public boolean complete;

    public Exception getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }
}
