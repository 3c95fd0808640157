/*
 * Builds a new CompositeService on each call to get by asking each of its seventeen providers for
 * a value and casting it to the type the service constructor expects. Providers match constructor
 * arguments only by position, so their order here must follow the CompositeService parameter
 * order. Arguments are evaluated left to right, so each get calls every provider once, from
 * primaryProvider to septendenaryProvider. A provider that returns the wrong type fails with
 * ClassCastException at that argument.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class CompositeFactory implements Supplier2 {
    public final ValueSupplier3 primaryProvider;
    public final ValueSupplier3 secondaryProvider;
    public final ValueSupplier3 tertiaryProvider;
    public final ValueSupplier3 quaternaryProvider;
    public final ValueSupplier3 quinaryProvider;
    public final ValueSupplier3 senaryProvider;
    public final ValueSupplier3 septenaryProvider;
    public final ValueSupplier3 octonaryProvider;
    public final ValueSupplier3 nonaryProvider;
    public final ValueSupplier3 denaryProvider;
    public final ValueSupplier3 undenaryProvider;
    public final ValueSupplier3 duodenaryProvider;
    public final ValueSupplier3 tredenaryProvider;
    public final ValueSupplier3 quattuordenaryProvider;
    public final ValueSupplier3 quindenaryProvider;
    public final ValueSupplier3 sexdenaryProvider;
    public final ValueSupplier3 septendenaryProvider;

    /**
     * Only stores the providers; none of them is called until get runs.
     */
    public CompositeFactory(ValueSupplier3 primaryProvider, ValueSupplier3 secondaryProvider, ValueSupplier3 tertiaryProvider, ValueSupplier3 quaternaryProvider, ValueSupplier3 quinaryProvider, ValueSupplier3 senaryProvider, ValueSupplier3 septenaryProvider, ValueSupplier3 octonaryProvider, ValueSupplier3 nonaryProvider, ValueSupplier3 denaryProvider, ValueSupplier3 undenaryProvider, ValueSupplier3 duodenaryProvider, ValueSupplier3 tredenaryProvider, ValueSupplier3 quattuordenaryProvider, ValueSupplier3 quindenaryProvider, ValueSupplier3 sexdenaryProvider, ValueSupplier3 septendenaryProvider) {
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
        this.quaternaryProvider = quaternaryProvider;
        this.quinaryProvider = quinaryProvider;
        this.senaryProvider = senaryProvider;
        this.septenaryProvider = septenaryProvider;
        this.octonaryProvider = octonaryProvider;
        this.nonaryProvider = nonaryProvider;
        this.denaryProvider = denaryProvider;
        this.undenaryProvider = undenaryProvider;
        this.duodenaryProvider = duodenaryProvider;
        this.tredenaryProvider = tredenaryProvider;
        this.quattuordenaryProvider = quattuordenaryProvider;
        this.quindenaryProvider = quindenaryProvider;
        this.sexdenaryProvider = sexdenaryProvider;
        this.septendenaryProvider = septendenaryProvider;
    }

    @Override
    public Object get() {
        // The sixth provider must return an Executor and the eighth an AdSettings, for example. A
        // provider that returns a new object on each call gives every CompositeService its own
        // instance.
        return new CompositeService((AdRequestListener) primaryProvider.get(), (LifecycleHandler) secondaryProvider.get(), (ResultBundleCollector) tertiaryProvider.get(), (AdPresenter) quaternaryProvider.get(), (ViewListener) quinaryProvider.get(), (Executor) senaryProvider.get(), (ViewabilityTracker) septenaryProvider.get(), (AdSettings) octonaryProvider.get(), (ClockSource) nonaryProvider.get(), (Logger3) denaryProvider.get(), (TaskRunner) undenaryProvider.get(), (AdClickNotifier) duodenaryProvider.get(), (ReportSink) tredenaryProvider.get(), (NetworkMonitor) quattuordenaryProvider.get(), (ResourceProvider) quindenaryProvider.get(), (PolicyHolder) sexdenaryProvider.get(), (AdLifecycleNotifier) septendenaryProvider.get());
    }
}
