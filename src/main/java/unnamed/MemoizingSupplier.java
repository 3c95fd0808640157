/*
 * Wraps a provider so its value is computed once and then served from a cache. A sentinel in the
 * volatile delegate field marks a finished computation. The volatile write comes after the value
 * is stored, so threads that read the sentinel also see the value.
 */
package unnamed;

public final class MemoizingSupplier implements LazyProvider {
    public volatile LazyProvider delegate;
    public Object value;

    public MemoizingSupplier(LazyProvider delegate) {
        this.delegate = delegate;
    }

    // Computes the value once; the delegate is then replaced by the sentinel.
    @Override
    public final Object get() {
        ComputedSentinel sentinel = ComputedSentinel.INSTANCE;
        // The first check skips the lock once computed; the second, inside the lock, keeps two
        // racing threads from both calling the delegate.
        if (this.delegate != sentinel) {
            synchronized(this) {
                if (this.delegate != sentinel) {
                    Object result = this.delegate.get();
                    this.value = result;
                    this.delegate = sentinel;
                    return result;
                }
            }
        }

        return this.value;
    }

    @Override
    public final String toString() {
        // Shows the delegate while pending; once computed, shows the cached value instead.
        Object v = this.delegate;
        return Texts.concat("Suppliers.memoize(",
                String.valueOf(v == ComputedSentinel.INSTANCE ? Texts.concat("<supplier that returned ", String.valueOf(this.value), ">") : v), ")");
    }
}
