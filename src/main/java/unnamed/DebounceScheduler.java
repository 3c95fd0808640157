/*
 * Debounces a run scheduled on a shared executor: each new schedule cancels the unfinished
 * previous one, and delay requests can only move the run earlier. Times come from
 * SystemClock.elapsedRealtime and are kept in nextRunTime, which requestDelay checks before it
 * reschedules.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Collections;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DebounceScheduler extends ObservableTarget {
    public final TimeSource clock;
    public final ScheduledExecutorService executor;
    public ScheduledFuture pendingTask;
    public long nextRunTime = -1;
    public long pendingDelay = -1;
    public boolean delayPending = false;

    public DebounceScheduler(ScheduledExecutorService executor, TimeSource clock) {
        super(Collections.emptySet());
        this.executor = executor;
        this.clock = clock;
    }

    /**
     * Cancels any pending task that has not finished, with interruption, so at most one
     * ScheduledRunnable from this object is queued at a time.
     */
    public final synchronized void scheduleRun(long delay) {
        ScheduledFuture scheduledFuture = this.pendingTask;
        if (scheduledFuture != null && !scheduledFuture.isDone()) {
            this.pendingTask.cancel(true);
        }
        this.clock.getClass();
        this.nextRunTime = SystemClock.elapsedRealtime() + delay;
        this.pendingTask = this.executor.schedule(new ScheduledRunnable(this), delay, TimeUnit.MILLISECONDS);
    }

    public final synchronized void requestDelay(int delaySeconds) {
        if (delaySeconds <= 0) {
            return;
        }
        long millis = TimeUnit.SECONDS.toMillis(delaySeconds);
        // While delayPending is set, nothing is rescheduled; a positive pendingDelay keeps the
        // smaller value, e.g. 5000 ms stored and a 3 s request leave 3000.
        if (this.delayPending) {
            long j = this.pendingDelay;
            boolean z = false;
            if (j <= 0 || millis >= j) {
                z = true;
            }
            this.pendingDelay = z ? j : millis;
            return;
        }
        this.clock.getClass();
        // Keeps the current run when it is still ahead and due no later than the request: with a
        // run due in 2000 ms, a 5 s request returns and a 1 s request reschedules, while a past or
        // initial nextRunTime always reschedules.
        boolean z2 = SystemClock.elapsedRealtime() <= this.nextRunTime;
        if (z2) {
            this.clock.getClass();
            if (this.nextRunTime - SystemClock.elapsedRealtime() <= millis) {
                return;
            }
        }
        scheduleRun(millis);
    }
}
