/*
 * Shared singleton that reads ConfigHolder.limitFlag as a Long and returns it as a boxed int.
 */
package unnamed;

import java.util.List;

/**
 * Provides a configured limit value.
 */
public final class ConfigLimitProvider implements ConditionalSupplier {

    public static final ConfigLimitProvider INSTANCE = new ConfigLimitProvider();

    @Override
    public final Object getLimit() {
        List keys = ConfigKeys.KEYS;
        ((ConfigHolder) ConfigRegistry.supplier.get()).getClass();
        // The int cast keeps only the low 32 bits.
        return (int) ((Long) ConfigHolder.limitFlag.get()).longValue();
    }
}
