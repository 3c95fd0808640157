/*
 * Builds a ServiceBundle on each get from the shared static scheduler and two sets from
 * SignalServiceFactory objects. The second set is reached through SecondFactory's source field and
 * is wrapped in an ObjectHolder with the scheduler before bundling. A null scheduler fails in
 * checkNotNull before either provider is called.
 */
package unnamed;

public final class PairedFactory implements Supplier2 {
    public final ValueSupplier3 firstProvider;
    public final ValueSupplier3 secondProvider;

    public PairedFactory(SignalServiceFactory firstProvider, SecondFactory secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public ServiceBundle get() {
        Scheduler scheduler = SchedulerHolder.scheduler;
        ExternalStorage.checkNotNull(scheduler);
        SetHolder first = ((SignalServiceFactory) firstProvider).get();
        SecondFactory sf = (SecondFactory) secondProvider;
        sf.getClass();
        ExternalStorage.checkNotNull(scheduler);
        SetHolder second = ((SignalServiceFactory) sf.source).get();
        ObjectHolder holder = new ObjectHolder(14, scheduler, second);
        return new ServiceBundle(scheduler, first, holder, 9);
    }
}
