/*
 * Singleton supplier whose flag is ExperimentConfig.ENABLED_RATE as a boxed boolean, read after
 * fetching the provider from ExperimentFlagHolder.
 */
package unnamed;

import java.util.List;

public final class ExperimentFlagSupplier implements ConditionalSupplier {
    public static final ExperimentFlagSupplier INSTANCE = new ExperimentFlagSupplier();

    @Override // unnamed.ConditionalSupplier
    public final Object getFlag() {
        List list = ConfigKeys.all;
        ((ExperimentConfig) (ExperimentFlagProvider) ExperimentFlagHolder.INSTANCE.supplier.get()).getClass();
        // The value is unboxed and boxed again, so a null value throws NullPointerException.
        return ((Boolean) ExperimentConfig.ENABLED_RATE.getValue()).booleanValue();
    }
}
