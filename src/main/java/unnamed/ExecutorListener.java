/*
 * Running it only submits the stored callback to the stored executor, which chooses the thread;
 * with a direct executor, the callback runs at once.
 */
package unnamed;

import java.util.concurrent.Executor;

/** Runs a callback on an executor. */
public class ExecutorListener implements Runnable {
    public final Executor executor;
    public final Runnable callback;

    public ExecutorListener(Executor executor, Runnable callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void run() {
        executor.execute(callback);
    }
}
