/*
 * Each get() builds a new ContextBackedCache from the context of the context supplier and the
 * options of the settings source's current value.
 */
package unnamed;

import android.content.Context;

public final class ContextFactoryProvider implements Supplier2 {
    public final ValueSupplier3 contextProvider;
    public final ValueSupplier3 settingsProvider;

    public ContextFactoryProvider(ContextSupplier contextSupplier, ValueSource settingsSource) {
        this.contextProvider = contextSupplier;
        this.settingsProvider = settingsSource;
    }

    @Override
    public final Object get() {
        // The casts require the concrete ContextSupplier and ValueSource types passed to the
        // constructor.
        Context context = ((ContextSupplier) this.contextProvider).getContext();
        return new ContextBackedCache(context, ((ValueSource) this.settingsProvider).getValue().options);
    }
}
