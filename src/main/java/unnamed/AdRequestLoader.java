/*
 * Builds signal requests for one ad unit. start() submits an IndexedTask wrapping this loader to
 * the executor. requestWithTimeout submits a SignalRequestTask built from this loader and its
 * arguments. Unless the TIMEOUT_DISABLED config flag is set, it then adds a TIMEOUT_MILLIS limit
 * run on the scheduler, and it always attaches an ErrorFallback for any Throwable. The submitted
 * tasks receive the collaborators through the this reference.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AdRequestLoader implements SignalProvider {
    public final ScheduledExecutorService scheduler;
    public final String adUnitId;
    public final TaskExecutor executor;
    public final RequestSettings settings;
    public final Context context;
    public final TimingTracker timing;
    public final AdConfig2 clientInfo;
    public final EventRecorder2 storage;
    public final SignalStore signals;

    public AdRequestLoader(ForwardingExecutorBase forwardingExecutorBase,
                           ScheduledExecutorService scheduledExecutorService,
                           String adUnitId,
                           RequestSettings requestSettings,
                           Context context,
                           AdConfig2 adConfig2,
                           SignalStore signalStore,
                           TimingTracker timingTracker,
                           EventRecorder2 eventRecorder2) {
        // The forwarding executor becomes the executor that both start and requestWithTimeout
        // submit work to.
        this.executor = forwardingExecutorBase;
        this.scheduler = scheduledExecutorService;
        this.adUnitId = adUnitId;
        this.settings = requestSettings;
        this.context = context;
        this.clientInfo = adConfig2;
        this.signals = signalStore;
        this.timing = timingTracker;
        this.storage = eventRecorder2;
    }

    @Override
    public final int getPriority() {
        return 32;
    }

    @Override
    public final Pk0 start() {
        return ExternalStorage.submit(new IndexedTask(20, this), this.executor);
    }

    public final ChainableFuture requestWithTimeout(
            String key,
            List list,
            Bundle bundle,
            boolean firstFlag,
            boolean secondFlag) {
        SignalRequestTask requestTask = new SignalRequestTask(this, key, list, bundle, firstFlag, secondFlag);
        TaskExecutor taskExecutor = this.executor;
        ChainableFuture future = ChainableFuture.from(ExternalStorage.submit(requestTask, taskExecutor));
        ConfigKey timeoutDisabledKey = ConfigKeys2.TIMEOUT_DISABLED;
        ConfigHolder2 configHolder2 = ConfigHolder2.INSTANCE;
        // The stored flag is unboxed here, so it must be a non-null Boolean; when it is true the
        // future is returned with no timeout.
        if (!((Boolean)configHolder2.store.get(timeoutDisabledKey))) {
            ConfigKey timeoutMillisKey = ConfigKeys2.TIMEOUT_MILLIS;
            // The result is cast back to ChainableFuture, so withTimeout must return that type
            // here.
            future = (ChainableFuture) ExternalStorage.withTimeout(future, (Long)configHolder2.store.get(timeoutMillisKey), TimeUnit.MILLISECONDS, this.scheduler);
        }
        // The fallback is keyed by the request key.
        return ExternalStorage.catching(future, Throwable.class, new ErrorFallback(key, 3), taskExecutor);
    }
}
