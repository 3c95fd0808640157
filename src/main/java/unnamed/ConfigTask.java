package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * A task that is completed once, with a value or an exception, unless cancelled; listeners run
 * once it is complete.
 */
public class ConfigTask extends ObservableSource {
    public boolean cancelled;
    public Object result;
    public final ArrayList<Runnable> listeners = new ArrayList<>();
    public final ArrayList<CompletionHolder> listenerQueue = new ArrayList<>();

    public void setResult(Object value) {
        result = value;
        complete = true;
        flushIfComplete();
    }

    public void setException(Exception e) {
        exception = e;
        complete = true;
        flushIfComplete();
    }

    public void setError(Exception e) {
        setException(e);
    }

    /** Completes the task as cancelled. */
    public void cancel() {
        cancelled = true;
        complete = true;
        flushIfComplete();
    }

    /** Called when the task that this one waits on was cancelled: this one is cancelled too. */
    public void complete() {
        cancel();
    }

    @Override
    public Object getResult() {
        if (cancelled) {
            throw new CancellationException("Task is already canceled.");
        }
        if (exception != null) {
            throw new TaskException(exception);
        }
        return result;
    }

    @Override
    public void subscribe(Executor executor, FailureCallback listener) {
        listenerQueue.add(new CompletionHolder(executor, listener));
        flushListeners();
    }

    /** Hands the complete task to each waiting holder, and drops them. */
    public void flushListeners() {
        if (!complete) {
            return;
        }
        ArrayList<CompletionHolder> holders = new ArrayList<>(listenerQueue);
        listenerQueue.clear();
        for (CompletionHolder holder : holders) {
            holder.deliver(this);
        }
    }

    /** Runs and drops the waiting listeners once the task is complete. */
    public void flushIfComplete() {
        if (!complete) {
            return;
        }
        flushListeners();
        ArrayList<Runnable> waiting = new ArrayList<>(listeners);
        listeners.clear();
        for (Runnable listener : waiting) {
            listener.run();
        }
    }

    public static ConfigTask forResult(Object value) {
        ConfigTask task = new ConfigTask();
        task.setResult(value);
        return task;
    }

    @Override
    public ConfigTask continueWith(Executor executor, Object continuation) {
        ConfigTask next = new ConfigTask();
        listeners.add(() -> executor.execute(() -> {
            if (cancelled) {
                next.cancel();
            } else if (exception != null) {
                next.setException(exception);
            } else {
                next.setResult(continuation);
            }
        }));
        flushIfComplete();
        return next;
    }
}
