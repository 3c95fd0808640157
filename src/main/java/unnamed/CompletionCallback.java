package unnamed;

/** Told that a task was cancelled. */
public interface CompletionCallback {
    void onComplete();
}
