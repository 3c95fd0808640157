/*
 * Abstract SerializableBase whose subclasses all pass 0 to the parent constructor.
 */
package unnamed;

public abstract class ZeroTypeBase extends SerializableBase {
    protected ZeroTypeBase() {
        super(0);
    }
}
