package unnamed;

/**
 * Once its source task is complete, runs the continuation on the executor and completes result
 * with what the continuation gives: the outcome of a task, or a plain value.
 */
public class ContinuationListener implements Runnable {
    public final CallbackExecutor executor;
    public final DispatchWrapper continuation;
    public final ConfigTask result;
    public final int kind;
    public ConfigTask source;

    public ContinuationListener(CallbackExecutor executor, DispatchWrapper continuation, ConfigTask result, int kind) {
        this.executor = executor;
        this.continuation = continuation;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        executor.execute(() -> {
            Object next = continuation.fixTaskResult(source);
            if (next instanceof ObservableSource) {
                ConfigTask task = (ConfigTask) next;
                // Waits until the task is complete, and hands on its cancellation too.
                task.listeners.add(() -> {
                    if (task.cancelled) {
                        result.cancel();
                    } else if (task.isSuccessful()) {
                        result.setResult(task.result);
                    } else {
                        result.setException(task.getException());
                    }
                });
                task.flushIfComplete();
            } else {
                result.setResult(next);
            }
        });
    }
}
