/*
 * Future that is also Runnable. Running it executes a TaskRunner2 built from a Callable or a
 * CallableTask, and completion clears the runner reference.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;

public final class TaskFuture
        extends AbstractTaskFuture implements RunnableFuture
{
    public volatile TaskRunner2 task;

    @Override
    public final String pendingToString() {
        TaskRunner2 runner = task;
        if (runner != null) {
            return Tn.r("task=[", runner.toString(), "]");
        }
        return super.pendingToString();
    }

    @Override
    public final void afterDone() {
        boolean cancelled;
        Object o = this.value;
        // Only a cancellation that asked for interruption interrupts the still-running task; a
        // plain cancellation leaves it running.
        cancelled = o instanceof Cancellation && ((Cancellation) o).wasInterrupted;
        if (cancelled) {
            TaskRunner2 runner = this.task;
            if (runner != null) {
                runner.interrupt();
            }
        }

        task = null;
    }

    @Override
    public final void run() {
        TaskRunner2 runner = this.task;
        if (runner != null) {
            runner.run();
        }

        // Clearing the field means a second run() does nothing, and it lets the runner be garbage
        // collected.
        task = null;
    }

    public TaskFuture(CallableTask paramTrustedListenableFutureTask) {
        task = new TaskRunner2(this, paramTrustedListenableFutureTask);
    }

    public TaskFuture(Callable paramCallable) {
        task = new TaskRunner2(this, paramCallable);
    }
}
