/*
 * Abstract base whose constructor always passes zero to SerializableBase.
 */
package unnamed;

public abstract class AbstractBase extends SerializableBase {
    protected AbstractBase() {
        super(0);
    }
}
