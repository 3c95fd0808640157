/*
 * Exposes one shared instance. Its constructor wraps a DelegatingSupplier over a new
 * DefaultProviderFactory once, and get returns what that wrapper yields, cast to ProviderFactory2.
 */
package unnamed;

/**
 * Shared supplier wrapping a single default factory.
 */
public final class SingletonSupplier implements ValueSupplier {
    public static final SingletonSupplier INSTANCE = new SingletonSupplier();

    public final ValueSupplier delegate;

    public SingletonSupplier() {
        DefaultProviderFactory factory = new DefaultProviderFactory();
        DelegatingSupplier delegatingProvider = new DelegatingSupplier(factory);
        this.delegate = SupplierUtils.wrap(delegatingProvider);
    }

    @Override
    public final Object get() {
        return (ProviderFactory2) this.delegate.get();
    }
}
