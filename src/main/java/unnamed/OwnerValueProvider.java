/*
 * Returns the wrapped OwnerHolder's value field as it is at call time, cast to OwnerValue.
 */
package unnamed;

public final class OwnerValueProvider implements Supplier2 {
    public final OwnerHolder owner;

    public OwnerValueProvider(OwnerHolder owner) {
        this.owner = owner;
    }

    @Override
    public final Object getValue() {
        return (OwnerValue) this.owner.value;
    }
}
