/*
 * Each get asks the stored ContextSupplier for a Context and wraps it in a new ContextHolder.
 */
package unnamed;

import android.content.Context;

public final class ContextFactory implements Supplier2 {

    public final ValueSupplier3 sourceProvider;

    public ContextFactory(ContextSupplier contextSupplier) {
        this.sourceProvider = contextSupplier;
    }

    @Override
    public Object get() {
        Context context = ((ContextSupplier) sourceProvider).getContext();
        return new ContextHolder(context);
    }
}
