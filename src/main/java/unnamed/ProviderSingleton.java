/*
 * Shared provider that builds its wrapped delegate once in the constructor and forwards each get
 * to it.
 */
package unnamed;

public final class ProviderSingleton implements LazyProvider {
    public static final ProviderSingleton INSTANCE = new ProviderSingleton();
    public final LazyProvider provider;

    @Override
    public final Object get() {
        // A delegate result of another type throws ClassCastException, while null passes through
        // the cast.
        return (ProviderValue) this.provider.get();
    }

    public ProviderSingleton() {
        this.provider = SyncLogStore.wrap(new DelegatingSupplier(new SerialExecutor()));
    }
}
