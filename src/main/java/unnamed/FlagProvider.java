package unnamed;

import java.util.function.Supplier;

public interface FlagProvider {
    /** Supplies the flag values. */
    Supplier<FlagValues> INSTANCE = FlagValues::new;
}
