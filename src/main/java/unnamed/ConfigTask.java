package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * A task that is completed once, with a value or an exception, unless cancelled; listeners run
 * once it is complete.
 */
public class ConfigTask extends ObservableSource {
    public boolean cancelled;
    public Object result;
    public final ArrayList<Runnable> listeners = new ArrayList<>();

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

    /** Runs and drops the waiting listeners once the task is complete. */
    public void flushIfComplete() {
        if (!complete) {
            return;
        }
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
            if (exception != null) {
                next.setException(exception);
            } else {
                next.setResult(continuation);
            }
        }));
        flushIfComplete();
        return next;
    }
}
