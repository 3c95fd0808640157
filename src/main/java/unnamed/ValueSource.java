/*
 * Each get returns the owner's config through getBinding, which throws NullPointerException from
 * Preconditions.checkNotNull when that config is null.
 */
package unnamed;

public final class ValueSource implements Supplier2 {
    public final AdHolder owner;

    public ValueSource(AdHolder owner) {
        this.owner = owner;
    }

    @Override
    public Object get() {
        return this.getBinding();
    }

    public AdConfig2 getBinding() {
        AdConfig2 binding = this.owner.config;
        com.google.android.gms.common.internal.Preconditions.checkNotNull(binding);
        return binding;
    }
}
