/*
 * IntCodeBase fixed to code 6 by its no-argument constructor.
 */
package unnamed;

public final class SixCodeBaseTask extends IntCodeBase {
    public SixCodeBaseTask() {
        super(6);
    }
}
