/*
 * Acts when a request's wait runs out. If the pending result is not yet done, it reports a timeout
 * with the elapsed time, tells the owner's listener and status tracker, sends a failed trace and
 * sets the result to FALSE. The check and the completion both happen while holding the lock, so a
 * result already done when the lock is taken is left alone.
 */
package unnamed;

import android.os.SystemClock;

public final class TimeoutRunnable implements Runnable {
    public final TraceMonitor owner;
    public final Object lock;
    public final ResponseSink future;
    public final String tag;
    public final long startedAt;
    public final TraceBuilder trace;

    public TimeoutRunnable(long startedAt, ResponseSink future, TraceMonitor owner, TraceBuilder trace, Object lock, String tag) {
        this.owner = owner;
        this.lock = lock;
        this.future = future;
        this.tag = tag;
        this.startedAt = startedAt;
        this.trace = trace;
    }

    @Override
    public void run() {
        TraceMonitor owner = this.owner;
        Object lock = this.lock;
        ResponseSink future = this.future;
        String tag = this.tag;
        long startedAt = this.startedAt;
        TraceBuilder trace = this.trace;
        synchronized (lock) {
            if (!future.isDone()) {
                AdsContext.instance.clock.getClass();
                // The elapsed time is milliseconds on the elapsedRealtime clock since startedAt,
                // narrowed to int: a start of 1000 and a current time of 6000 report 5000.
                owner.reportStatus(tag, (int) (SystemClock.elapsedRealtime() - startedAt), "Timeout.", false);
                owner.listener.onError(tag, "timeout");
                owner.statusTracker.onFailure(tag, "timeout");
                TraceReporter traceReporter = owner.traceReporter;
                trace.setError("Timeout");
                trace.setSuccess(false);
                traceReporter.report(trace.build());
                // The result is set last, after every report has been sent.
                future.set(Boolean.FALSE);
            }
        }
    }
}
