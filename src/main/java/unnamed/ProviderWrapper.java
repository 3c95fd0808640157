/*
 * On each get(), calls the delegate and wraps its result, cast to BaseValue, in a new WrappedValue
 * tagged 1.
 */
package unnamed;

public final class ProviderWrapper implements Supplier2 {
    public final ValueSupplier3 delegate;

    @Override
    public final Object get() {
        Object val1 = delegate.get();
        return new WrappedValue(1, (BaseValue) val1);
    }

    public ProviderWrapper(Supplier2 delegate) {
        this.delegate = (ValueSupplier3) delegate;
    }
}
