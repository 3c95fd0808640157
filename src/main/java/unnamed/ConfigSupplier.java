/*
 * Provides a single shared instance whose get returns the object produced by a supplier chain:
 * ConfigFactory, wrapped in DelegatingSupplier, passed through SyncLogStore.memoize.
 */
package unnamed;

public final class ConfigSupplier implements Provider {
    public static final ConfigSupplier INSTANCE = new ConfigSupplier();
    public final Provider supplier;

    public ConfigSupplier() {
        ConfigFactory factory = new ConfigFactory();
        DelegatingSupplier delegating = new DelegatingSupplier(factory);
        this.supplier = SyncLogStore.memoize(delegating);
    }

    @Override
    public final Object get() {
        // Throws ClassCastException if the wrapped supplier yields anything other than a Config.
        return (Config) this.supplier.get();
    }
}
