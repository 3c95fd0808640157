package unnamed;

/** The outcome of an asynchronous task: success, or the exception it failed with. */
public class AsyncResult {
    public final Exception error;

    public AsyncResult(Exception error) {
        this.error = error;
    }

    public Exception getError() {
        return error;
    }

    public boolean isSuccessful() {
        return error == null;
    }
}
