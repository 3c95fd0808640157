/*
 * Supplies the AdView2 stored in a ProviderHolder, read on each get and passed to
 * ExternalStorage.checkNotNull before it is returned.
 */
package unnamed;

public final class ProviderSupplier3 implements Supplier2
{

    public final ProviderHolder holder;

    public ProviderSupplier3(final ProviderHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object get()
    {
        return getProvider();
    }

    public AdView2 getProvider() {
        final AdView2 provider = (AdView2) holder.value;
        ExternalStorage.checkNotNull(provider);
        return provider;
    }

}
