/*
 * Assembles a SetHolder from fourteen injected providers plus two values read from static sources.
 * create asks each provider for its value in a fixed order, casts it to the type SetHolder expects
 * and passes everything positionally. Most providers are called through get, while the signal
 * source and request providers are downcast to their concrete types and asked through provide and
 * getBinding. Each call builds a new holder; whether the values inside are fresh or shared depends
 * on the providers.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbzz;

import java.util.concurrent.ScheduledExecutorService;

public final class SignalServiceFactory implements Supplier2 {
    public final ValueSupplier3 contextProvider;
    public final ValueSupplier3 configProvider;
    public final ValueSupplier3 clockProvider;
    public final ValueSupplier3 signalSourceProvider;
    public final ValueSupplier3 appProvider;
    public final ValueSupplier3 requestProvider;
    public final ValueSupplier3 taskProvider;
    public final ValueSupplier3 listenerProvider;
    public final ValueSupplier3 executorProvider;
    public final ValueSupplier3 storageProvider;
    public final ValueSupplier3 sessionProvider;
    public final ValueSupplier3 policyProvider;
    public final ValueSupplier3 errorProvider;
    public final ValueSupplier3 loggerProvider;

    /**
     * Two parameters are typed narrower than the fields they fill, and create relies on that when
     * it casts them back.
     */
    public SignalServiceFactory(ValueSupplier3 contextProvider, ValueSupplier3 configProvider, ValueSupplier3 clockProvider, SignalSourceProvider signalSourceProvider, ValueSupplier3 appProvider, ValueSource requestProvider, ValueSupplier3 taskProvider, ValueSupplier3 listenerProvider, ValueSupplier3 executorProvider, ValueSupplier3 storageProvider, ValueSupplier3 sessionProvider, ValueSupplier3 policyProvider, ValueSupplier3 errorProvider, ValueSupplier3 loggerProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.clockProvider = clockProvider;
        this.signalSourceProvider = signalSourceProvider;
        this.appProvider = appProvider;
        this.requestProvider = requestProvider;
        this.taskProvider = taskProvider;
        this.listenerProvider = listenerProvider;
        this.executorProvider = executorProvider;
        this.storageProvider = storageProvider;
        this.sessionProvider = sessionProvider;
        this.policyProvider = policyProvider;
        this.errorProvider = errorProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public final SetHolder create() {
        Context context = (Context) this.contextProvider.get();
        SignalConfig config = (SignalConfig) this.configProvider.get();
        SignalClock clock = (SignalClock) this.clockProvider.get();
        // This downcast holds because the constructor accepts only a SignalSourceProvider for this
        // field.
        SignalSourceProvider signalSource = (SignalSourceProvider) this.signalSourceProvider;
        zzbzz parcel = signalSource.provide();
        IntentPair pair = IntentPair.getInstance();
        AppInfo app = (AppInfo) this.appProvider.get();
        ForwardingExecutorBase executor = SharedExecutors.defaultExecutor;
        ExternalStorage.checkNotNull(executor);
        // This provider yields its value through getBinding rather than get, relying on the
        // constructor's ValueSource parameter.
        AdConfig2 binding = ((ValueSource) this.requestProvider).getBinding();
        TaskRunner tasks = (TaskRunner) this.taskProvider.get();
        SignalListener listener = (SignalListener) this.listenerProvider.get();
        ScheduledExecutorService executor2 = (ScheduledExecutorService) this.executorProvider.get();
        SignalStorage storage = (SignalStorage) this.storageProvider.get();
        SessionInfo session = (SessionInfo) this.sessionProvider.get();
        SignalPolicy policy = (SignalPolicy) this.policyProvider.get();
        ErrorHandler handler = (ErrorHandler) this.errorProvider.get();
        SignalLogger logger = (SignalLogger) this.loggerProvider.get();
    // Arguments are positional, so reordering them changes which value fills each SetHolder slot.
    return new SetHolder(context, config, clock, parcel, pair, app, executor, binding, tasks, listener, executor2, storage, session, policy, handler, logger);
    }
}
