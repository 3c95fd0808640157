/*
 * Scheduled executor that forwards work to a delegate but wraps each task first. Every returned
 * ScheduledFuture pairs that wrapper with the future the delegate produced. One-shot tasks are
 * wrapped in TaskFuture, and periodic tasks in RunnableAdapter.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledExecutorWrapper extends ForwardingExecutorBase implements ScheduledExecutorService {

    /**
     * Kept here so the scheduling methods can reach the delegate's scheduled-executor methods
     * directly.
     */
    public final ScheduledExecutorService delegate;

    public ScheduledExecutorWrapper(ScheduledExecutorService delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    @Override
    public final ScheduledFuture schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        // The Runnable is turned into a Callable that returns null, so both schedule overloads
        // build the same kind of TaskFuture.
        TaskFuture task = new TaskFuture(Executors.callable(runnable, null));
        return new ScheduledFutureWrapper(task, this.delegate.schedule(task, delay, timeUnit));
    }

    @Override
    public final ScheduledFuture schedule(Callable callable, long delay, TimeUnit timeUnit) {
        TaskFuture task = new TaskFuture(callable);
        return new ScheduledFutureWrapper(task, this.delegate.schedule(task, delay, timeUnit));
    }

    @Override
    public final ScheduledFuture scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit timeUnit) {
        // The same adapter instance is both scheduled on the delegate and held by the returned
        // wrapper.
        RunnableAdapter adapter = new RunnableAdapter(runnable);
        return new ScheduledFutureWrapper(adapter, this.delegate.scheduleAtFixedRate(adapter, initialDelay, period, timeUnit));
    }

    @Override
    public final ScheduledFuture scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit timeUnit) {
        RunnableAdapter adapter = new RunnableAdapter(runnable);
        return new ScheduledFutureWrapper(adapter, this.delegate.scheduleWithFixedDelay(adapter, initialDelay, delay, timeUnit));
    }
}
