/*
 * Exposes one shared instance whose get returns ConfigFlags, built through a ConfigFlagsFactory
 * wrapped in a DelegatingSupplier and passed to memoize.
 */
package unnamed;

public final class SingletonSupplier2 implements LazyProvider
{
    public static final SingletonSupplier2 INSTANCE = new SingletonSupplier2();
    public final LazyProvider delegate;
    
    public SingletonSupplier2() {
        final ConfigFlagsFactory factory = new ConfigFlagsFactory();
        final DelegatingSupplier supplier = new DelegatingSupplier(factory);
        this.delegate = SyncLogStore.memoize(supplier);
    }
    
    @Override
    public final Object get() {
        // The cast means a delegate value that is not ConfigFlags throws ClassCastException.
        return (ConfigFlags) this.delegate.get();
    }
}
