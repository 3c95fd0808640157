/*
 * Returns the dispatcher's current value at each get, cast to ResponseValue. Any other non-null
 * type throws ClassCastException.
 */
package unnamed;

public final class ValueResultSupplier implements Supplier2 {
    public final Dispatcher holder;

    public ValueResultSupplier(Dispatcher dispatcher) {
        this.holder = dispatcher;
    }

    @Override
    public final Object get() {
        return (ResponseValue) this.holder.value;
    }
}
