/*
 * Abstract base whose only behaviour is passing a fixed 0 to the SerializableBase constructor.
 */
package unnamed;

public abstract class AbstractTvBase extends SerializableBase {
    protected AbstractTvBase() {
        super(0);
    }
}
