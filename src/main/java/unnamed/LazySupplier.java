/*
 * Shared provider that builds a RolloutFlags-backed DelegatingSupplier, wraps it with
 * SyncLogStore.memoize, and forwards get() to it, casting the result to RolloutFlagProvider.
 */
package unnamed;

public final class LazySupplier implements LazyProvider {
    public LazySupplier() {
        RolloutFlags rolloutFlags = new RolloutFlags();
        DelegatingSupplier delegatingSupplier = new DelegatingSupplier(rolloutFlags);
        this.delegate = SyncLogStore.memoize(delegatingSupplier);
    }

    public static final LazySupplier INSTANCE = new LazySupplier();
    public final LazyProvider delegate;

    @Override
    public final Object get() {
        return (RolloutFlagProvider) delegate.get();
    }
}
