/*
 * Reports whether sync is enabled by returning the Boolean held in SyncFlagsImpl.enabled; one
 * shared INSTANCE serves all callers.
 */
package unnamed;

import java.util.List;

public final class SyncEnabledSupplier implements ConditionalSupplier {
    public static final SyncEnabledSupplier INSTANCE = new SyncEnabledSupplier();

    @Override // unnamed.ConditionalSupplier
    public final Object get() {
        List list = ConfigKeys.keys;
        ((SyncFlagsImpl) (SyncFlags) FlagRegistry.instance.supplier.get()).getClass();

        return (Boolean) SyncFlagsImpl.enabled.get();
    }
}
