package unnamed;

import java.util.concurrent.Executor;

/**
 * A listener waiting on a task, with the executor it runs on. Once the task is complete it gets
 * the result, the failure or the cancellation, whichever it listens for; target is the lock the
 * delivery holds.
 */
public class CompletionHolder implements FailureCallback {
    private static final int SUCCESS = 0, CANCEL = 1, FAILURE = 2;
    public final Executor executor;
    public final Object target = new Object();
    public Object callback;
    private final int kind;

    public CompletionHolder(Executor executor, ResultCallback3 callback) {
        this(executor, callback, SUCCESS);
    }

    public CompletionHolder(Executor executor, CompletionCallback callback) {
        this(executor, callback, CANCEL);
    }

    public CompletionHolder(Executor executor, FailureCallback callback) {
        this(executor, callback, FAILURE);
    }

    private CompletionHolder(Executor executor, Object callback, int kind) {
        this.executor = executor;
        this.callback = callback;
        this.kind = kind;
    }

    /** Hands the completed task to the callback if it is the outcome this holder listens for. */
    public void deliver(ConfigTask task) {
        if (task.cancelled) {
            if (kind == CANCEL) {
                executor.execute(this::onCanceled);
            }
        } else if (task.exception != null) {
            if (kind == FAILURE) {
                executor.execute(new TaskRunnable(8, this, task));
            }
        } else if (kind == SUCCESS) {
            executor.execute(new TaskRunnable(9, this, task));
        }
    }

    @Override
    public void onFailure(Exception e) {
        synchronized (target) {
            if (callback instanceof FailureCallback) {
                ((FailureCallback) callback).onFailure(e);
            }
        }
    }

    public void onCanceled() {
        synchronized (target) {
            if (callback instanceof CompletionCallback) {
                ((CompletionCallback) callback).onComplete();
            }
        }
    }
}
