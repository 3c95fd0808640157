/*
 * Supplies the current string flag value and accepts config updates without changing anything; two
 * separate shared instances exist.
 */
package unnamed;

import java.util.List;

public final class ConfigSupplier2 implements ConditionalSupplier, Applicable {
    public static final ConfigSupplier2 instanceA = new ConfigSupplier2();
    public static final ConfigSupplier2 instanceB = new ConfigSupplier2();

    @Override
    public Object get() {
        // Touching the registry makes sure the flags are initialized
        List flags = FlagRegistry.flags;
        ((FlagValues) FlagsSupplier.instance.get()).getClass();
        // The getClass call above throws if the supplier returns null; otherwise the string flag
        // is read and returned cast to String.
        return (String) FlagValues.stringFlag.get();
    }

    @Override
    public void apply(Object obj) {
        ConfigUpdate update = (ConfigUpdate) obj;
    }
}
