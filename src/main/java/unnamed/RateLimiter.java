/*
 * Sends crash reports through a DataTransport Transport and tracks a load level based on how full
 * a bounded work queue is. The constructor sizes that queue from the configured rate and backs a
 * single-thread executor with it. computeLevel raises the level while the queue is full and lowers
 * it otherwise, one step per elapsed interval. sendReport schedules each report at highest
 * priority, with a callback told whether the limiter was created under two seconds ago.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class RateLimiter {
    public final ArrayBlockingQueue queue;
    public final double rate;
    public final double burst;
    public final ThreadPoolExecutor executor;
    public final long intervalMillis;
    public final EventInterceptor logger;
    public final long startTime;
    public final Transport transport;
    public int level;
    public long lastUpdate;
    public final int capacity;

    public RateLimiter(Transport transport, JobConfig jobConfig, EventInterceptor eventInterceptor) {
        double d = jobConfig.rateLimit;
        // Seconds are converted to milliseconds, which is the step size computeLevel divides by.
        long interval = jobConfig.intervalSeconds * 1000L;
        this.rate = d;
        this.burst = jobConfig.backoffBase;
        this.intervalMillis = interval;
        this.transport = transport;
        this.logger = eventInterceptor;
        this.startTime = SystemClock.elapsedRealtime();
        // The rate is truncated to an int queue capacity, so 10.7 gives 10; ArrayBlockingQueue
        // rejects a capacity below 1.
        int i = (int) d;
        this.capacity = i;
        ArrayBlockingQueue arrayBlockingQueue = new ArrayBlockingQueue(i);
        this.queue = arrayBlockingQueue;
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, arrayBlockingQueue);
        this.level = 0;
        this.lastUpdate = 0L;
    }

    public final int computeLevel() {
        int min;
        long last = this.lastUpdate;
        // The first call starts the clock, so it sees zero elapsed intervals.
        if (last == 0) {
            this.lastUpdate = System.currentTimeMillis();
        }
        // Example: with a 60000 ms interval and 150000 ms since the last change, there are 2
        // steps. A full queue moves level 3 to 5; otherwise level 3 drops to 1. The result is
        // clamped to 0..100.
        int elapsed = (int) ((System.currentTimeMillis() - this.lastUpdate) / this.intervalMillis);
        if (this.queue.size() == this.capacity) {
            min = Math.min(100, this.level + elapsed);
        } else {
            min = Math.max(0, this.level - elapsed);
        }
        // lastUpdate is reset only when the level changes, so partial intervals keep adding up
        // until a step is taken.
        if (this.level != min) {
            this.level = min;
            this.lastUpdate = System.currentTimeMillis();
        }
        return min;
    }

    public final void sendReport(final CrashReport report, final CallbackHolder taskCompletionSource) {
        StringBuilder sb;
        sb = new StringBuilder();
        sb.append("Sending report through Google DataTransport: ");
        sb.append(report.reportId);
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", sb.toString(), null);
        }
        // Measured from construction with the monotonic elapsedRealtime clock.
        final boolean justStarted = SystemClock.elapsedRealtime() - this.startTime < 2000;
        this.transport.schedule(new TransportEvent(report.payload, EventPriority.HIGHEST), new SendCallback(this, taskCompletionSource, justStarted, report));
    }
}
