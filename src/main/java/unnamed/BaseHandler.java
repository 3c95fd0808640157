/*
 * Abstract base whose only constructor passes 0 to the SerializableBase constructor.
 */
package unnamed;

public abstract class BaseHandler extends SerializableBase {

    protected BaseHandler() {
        super(0);
    }
}
