/*
 * Supplies the value in the wrapped holder's second slot, cast to ProviderValue and read again on
 * each get.
 */
package unnamed;

public final class ProviderValueSupplier implements Supplier2 {
    public final ObjectHolder provider;

    public ProviderValueSupplier(ObjectHolder objectHolder) {
        this.provider = objectHolder;
    }

    @Override
    public final Object get() {
        return (ProviderValue) this.provider.second;
    }
}
