/*
 * Task that always reports inactive and whose reset does nothing.
 */
package unnamed;

public final class NoOpTask extends Task {
    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final void reset() {
    }
}
