/*
 * Abstract SerializableBase subclass whose constructor always passes 0 to its parent.
 */
package unnamed;

public abstract class BaseRecord2 extends SerializableBase {
    protected BaseRecord2() {
        super(0);
    }
}
