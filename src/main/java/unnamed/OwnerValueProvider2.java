/*
 * Exposes a ValueFactory's value field through Provider2, casting it to FactoryValue on each
 * get().
 */
package unnamed;

public final class OwnerValueProvider2 implements Provider2 {
    public final ValueFactory factory;

    public OwnerValueProvider2(ValueFactory factory) {
        this.factory = factory;
    }

    @Override
    public final Object get() {
        return (FactoryValue) factory.value;
    }
}
