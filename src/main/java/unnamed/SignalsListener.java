/*
 * Starts a signal fetch when a tracked request succeeds or ad metadata arrives, telling the
 * callback true or false respectively. A config flag can turn fetching off, a request already done
 * gets none, and a counter guarded by LOCK caps fetches across all instances at a configured
 * limit. The fetch runs as a tracked SIGNALS task whose result goes to a SignalCallback on the
 * callback executor.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zze;

public final class SignalsListener implements SetSubscriber, AdMetadataListener {
    /**
     * Shared by every instance and never decreased here, so once it reaches the limit no more
     * fetches start.
     */
    public static int requestCount = 0;
    public static final Object LOCK = new Object();
    public final SignalGenerator signalGenerator;
    public final RequestHandle adRequest;

    public SignalsListener(SignalGenerator signalGenerator, TrackedRequest adRequest) {
        this.signalGenerator = signalGenerator;
        this.adRequest = adRequest;
    }

    @Override
    public final void onRequestSucceeded() {
        requestSignals(true);
    }

    @Override
    public final void onAdMetadata(zze zze) {
        requestSignals(false);
    }

    public final void requestSignals(final boolean forEvent) {
        if (!(Boolean) ConfigHolder2.INSTANCE.flags.get(ConfigKeys2.signalRequestsEnabled)) {
            return;
        }
        if (!((TrackedRequest) this.adRequest).isDone()) {
            int count;
            int limit;
            synchronized (LOCK) {
                count = requestCount;
                limit = (Integer) ConfigHolder2.INSTANCE.flags.get(ConfigKeys2.signalRequestLimit);
                // Compared and incremented under one lock, so two threads cannot both pass at
                // limit minus one; for example limit 3 lets counts 0, 1 and 2 through.
                if (count >= limit) {
                    return;
                }
                // Counted here, before the fetch is scheduled, whatever its outcome.
                requestCount++;
            }
            if (count >= limit) {
                return;
            }
            SignalGenerator generator = this.signalGenerator;
            SignalComponents components = generator.components;
            TaskTracker tracker = (TaskTracker) components.tracker;
            TaskType type = TaskType.SIGNALS;
            // The empty Bundle is the fetch input, and forEvent tells the callback which trigger
            // fired.
            ExternalStorage.addCallback(TaskChains.start(((SignalSource) components.signalSource).fetch(new Bundle()), type, tracker).build(), new SignalCallback(generator, forEvent), SharedExecutors.callbackExecutor);
        }
    }
}
