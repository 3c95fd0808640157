/*
 * Hands out the one Context given at construction, both through getContext and through the untyped
 * get of Supplier2.
 */
package unnamed;

import android.content.Context;

/** Supplies the application context. */
public class ContextSupplier implements Supplier2 {
    public final Context context;

    public ContextSupplier(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public Object get() {
        return context;
    }
}
