/*
 * Bridges a Callable to a TaskFuture. run stores either the call's value or whatever it throws in
 * the future. interrupt can reach the worker thread only while a call is running.
 */
package unnamed;

import java.util.concurrent.Callable;

/** Runs a future's call once on the running thread and completes the future with its result. */
public class TaskRunner2 implements Runnable {
    public final TaskFuture future;
    public final Callable callable;
    private volatile Thread runner;

    public TaskRunner2(TaskFuture future, Callable callable) {
        this.future = future;
        this.callable = callable;
    }

    @Override
    public void run() {
        // Once the future reports done, run returns without calling the callable, so a second run
        // has no effect.
        if (future.isDone()) {
            return;
        }
        runner = Thread.currentThread();
        try {
            future.set(callable.call());
        } catch (Throwable e) {
            future.setException(e);
        } finally {
            // Clearing runner in finally means a later interrupt finds null and leaves the thread
            // alone.
            runner = null;
        }
    }

    public void interrupt() {
        Thread t = runner;
        if (t != null) {
            t.interrupt();
        }
    }

    @Override
    public String toString() {
        return String.valueOf(callable);
    }
}
