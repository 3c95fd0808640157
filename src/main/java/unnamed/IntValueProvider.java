/*
 * Returns a long configuration flag narrowed to int. Narrowing keeps only the low 32 bits, so
 * values outside the int range wrap around.
 */
package unnamed;

import java.util.List;

public final class IntValueProvider implements ConditionalSupplier {
    public static final IntValueProvider INSTANCE = new IntValueProvider();

    @Override
    public Object provide() {
        List flags = FlagDefaults.entries;
        ((ConfigEntry) ConfigRegistry.supplier.obtain()).getClass();
        return (int) ((Long) ConfigEntry.longFlag.value()).longValue();
    }
}
