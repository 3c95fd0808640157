/*
 * Supplies a Settings2 value through a provider built once per instance: a Serializer2 wrapped in
 * a DelegatingSupplier and passed to SyncLogStore.memoize. get casts whatever that provider
 * returns to Settings2.
 */
package unnamed;

public final class LazySupplier2 implements LazyProvider
{

    // Instance Fields

    public final LazyProvider provider;

    public static final LazySupplier2 INSTANCE;
    static
    {
        INSTANCE = new LazySupplier2();
    }

    // Constructors

    public LazySupplier2()
    {
        final Serializer2 serializer = new Serializer2();
        final DelegatingSupplier supplier = new DelegatingSupplier(serializer);
        provider = SyncLogStore.memoize(supplier);
    }

    // LazyProvider Implementation

    @Override
    public Object get()
    {
        return (Settings2) provider.get();
    }

}
