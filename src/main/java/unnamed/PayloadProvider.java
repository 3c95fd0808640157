/*
 * Each get builds a new SignalsBuilder from whatever the wrapped provider returns at that moment.
 */
package unnamed;

public final class PayloadProvider implements Supplier2
{
    public final ValueSupplier3 provider;
    
    public PayloadProvider(final ProviderSupplier3 provider) {
        this.provider = provider;
    }
    
    @Override
    public final Object get() {
        return new SignalsBuilder(((ProviderSupplier3)this.provider).provide());
    }
}
