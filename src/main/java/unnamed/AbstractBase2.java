/*
 * Abstract base whose only constructor passes zero to the superclass constructor.
 */
package unnamed;

public abstract class AbstractBase2 extends SerializableBase {
    protected AbstractBase2() {
        super(0);
    }
}
