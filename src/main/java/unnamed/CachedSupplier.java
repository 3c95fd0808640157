/*
 * Exposes one shared LazyProvider that reads from an AdIdConsentFlags source wrapped in a
 * DelegatingSupplier and then by SyncLogStore.wrap.
 */
package unnamed;

/**
 * Shared supplier wrapping an {@link AdIdConsentFlags} source.
 */
public final class CachedSupplier implements LazyProvider {
    public static final CachedSupplier INSTANCE = new CachedSupplier();

    public final LazyProvider supplier;

    public CachedSupplier() {
        final AdIdConsentFlags supplier = new AdIdConsentFlags();

        this.supplier = SyncLogStore.wrap(
                new DelegatingSupplier(supplier)
        );
    }

    @Override
    public final Object get() {
        // Each call delegates to the wrapped supplier.
        return (ConsentFlagSet) supplier
                .get();
    }
}
