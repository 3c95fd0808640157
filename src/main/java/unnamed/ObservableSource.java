package unnamed;

import java.util.concurrent.Executor;

/** The result of a task: successful, or failed with an exception. */
public abstract class ObservableSource extends TaskBase {
    public Exception exception;
    public boolean complete;

    public Exception getException() {
        return exception;
    }

    public abstract Object getResult();

    /** Adds a listener that is told of a failure, on executor. */
    public abstract void subscribe(Executor executor, FailureCallback listener);

    public boolean isSuccessful() {
        return complete && exception == null;
    }
}
