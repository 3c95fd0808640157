/*
 * Abstract base whose constructor always passes 0 to the superclass constructor.
 */
package unnamed;

public abstract class BaseValueHolder extends SerializableBase {
    protected BaseValueHolder() {
        super(0);
    }
}
