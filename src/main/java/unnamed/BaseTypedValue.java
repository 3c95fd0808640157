/*
 * Abstract base whose only member is a constructor passing 0 to SerializableBase.
 */
package unnamed;

public abstract class BaseTypedValue extends SerializableBase {
    protected BaseTypedValue() {
        super(0);
    }

}
