/*
 * Completes at most once through set, setException or cancel; the first call wins and every later
 * one returns false. A failure or cancellation is wrapped in a marker object and stored in the
 * same value field as a normal result, and result() unwraps it when get is called. Waiters block
 * on the object's monitor until set wakes them with notifyAll. afterDone and pendingToString are
 * hooks that subclasses may override.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A future completed once: with a value, a failure or a Cancellation, kept in value. */
public abstract class AbstractTaskFuture implements Future {
    /**
     * Volatile so the unsynchronized isCancelled sees the stored outcome, which is the plain
     * result, a Failure or a Cancellation.
     */
    public volatile Object value;
    /**
     * Read and written only under the object's monitor.
     */
    private boolean done;

    /**
     * Wrapping lets a Throwable passed to set as an ordinary result stay distinct from a real
     * failure.
     */
    private static final class Failure {
        final Throwable cause;

        Failure(Throwable cause) {
            this.cause = cause;
        }
    }

    public String pendingToString() {
        return null;
    }

    public void afterDone() {
    }

    /**
     * done is tested and set under the lock, so two racing completions cannot both succeed.
     */
    public boolean set(Object result) {
        synchronized (this) {
            if (done) {
                return false;
            }
            value = result;
            done = true;
            notifyAll();
        }
        // Runs after the lock is released, and only for the call that actually completed the
        // future.
        afterDone();
        return true;
    }

    public boolean setException(Throwable error) {
        return set(new Failure(error));
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Returns false when the future is already done; the flag is only recorded inside the
        // Cancellation.
        return set(new Cancellation(mayInterruptIfRunning));
    }

    @Override
    public boolean isCancelled() {
        return value instanceof Cancellation;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        // The loop guards against spurious wakeups.
        while (!done) {
            wait();
        }
        return result();
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The deadline is fixed once, so a spurious wakeup at 1.5 s of a 2 s timeout waits only
        // the remaining 0.5 s; a zero timeout throws at once if not done.
        long end = System.nanoTime() + unit.toNanos(timeout);
        while (!done) {
            long left = end - System.nanoTime();
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return result();
    }

    /**
     * Cancellation becomes CancellationException, Failure becomes ExecutionException with the
     * original cause, and anything else, null included, is returned as is.
     */
    private Object result() throws ExecutionException {
        if (value instanceof Cancellation) {
            throw new CancellationException();
        }
        if (value instanceof Failure) {
            throw new ExecutionException(((Failure) value).cause);
        }
        return value;
    }

    @Override
    public String toString() {
        // pendingToString is consulted only while pending, giving e.g. "[pending, text]".
        String pending = done ? null : pendingToString();
        return super.toString() + (done ? "[done]" : "[pending" + (pending != null ? ", " + pending : "") + "]");
    }
}
