/*
 * A Supplier2 that returns, on every get call, the SetHolder it was constructed with.
 */
package unnamed;

public final class ValueSupplier implements Supplier2 {

    public final SetHolder value;

    public ValueSupplier(SetHolder value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }

}
