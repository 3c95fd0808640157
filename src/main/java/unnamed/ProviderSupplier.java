/*
 * Each get returns the source's output field cast to Output, after ExternalStorage.checkNotNull is
 * called on it.
 */
package unnamed;

public final class ProviderSupplier implements Supplier2 {
    public final Base64Writer source;

    public ProviderSupplier(Base64Writer source) {
        this.source = source;
    }

    @Override
    public Object get() {
        Output result = (Output) this.source.output;
        ExternalStorage.checkNotNull(result);
        return result;
    }
}
