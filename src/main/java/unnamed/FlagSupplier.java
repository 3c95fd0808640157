/*
 * Singleton supplier whose flag is CommonConfig.DENYLIST_ENABLED as a boxed boolean, read after
 * fetching the provider from CommonFlagHolder.
 */
package unnamed;

import java.util.List;

public final class FlagSupplier implements ConditionalSupplier {
    public static final FlagSupplier INSTANCE = new FlagSupplier();

    @Override // unnamed.ConditionalSupplier
    public final Object getFlag() {
        List list = ConfigKeys.all;
        ((CommonConfig) (CommonFlagProvider) CommonFlagHolder.INSTANCE.supplier.get()).getClass();
        return ((Boolean) CommonConfig.DENYLIST_ENABLED.getValue()).booleanValue();
    }
}
