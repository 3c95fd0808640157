/*
 * Each get calls provide on the SetUnionProvider given at construction and wraps the returned Set
 * in a new SetWrapper.
 */
package unnamed;

import java.util.Set;

public final class SetSupplier implements Supplier2 {
    public final ValueSupplier3 source;

    public SetSupplier(SetUnionProvider source) {
        this.source = source;
    }

    @Override
    public Object get() {
        Set input = ((SetUnionProvider) this.source).provide();
        return new SetWrapper(input);
    }
}
