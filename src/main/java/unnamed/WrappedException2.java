/*
 * Checked exception that carries another exception as its cause.
 */
package unnamed;

public final class WrappedException2
extends Exception {
    public WrappedException2(Exception e) {
        super(e);
    }
}
