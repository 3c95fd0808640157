/*
 * On each get, builds a new ContextRef from the ContextSupplier's current Context and the value 1;
 * the constructor accepts only a ContextSupplier, so the cast in get holds.
 */
package unnamed;

import android.content.Context;

public final class ContextSupplier2 implements Supplier2 {
    public final ValueSupplier3 source;

    public ContextSupplier2(ContextSupplier source) {
        this.source = source;
    }

    @Override
    public Object get() {
        Context result = ((ContextSupplier) this.source).getContext();
        return new ContextRef(result, 1);
    }
}
