/*
 * Supplies a long flag value as an Integer after first calling the shared flag supplier; the int
 * cast keeps only the low 32 bits.
 */
package unnamed;

import java.util.List;

public final class ConfigIntSupplier implements ConditionalSupplier {
    public static final ConfigIntSupplier INSTANCE = new ConfigIntSupplier();

    @Override
    public final Object getValue() {
        List list = ConfigKeys.keys;
        FlagSupplier.INSTANCE.get();
        return (int) ((Long) FlagValues.longFlag.get()).longValue();
    }
}
