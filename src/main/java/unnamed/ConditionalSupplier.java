/*
 * An interface whose single default method returns null unless an implementation overrides it.
 */
package unnamed;

public interface ConditionalSupplier {
    default Object getLongValue() {
        return null;
    }
}
