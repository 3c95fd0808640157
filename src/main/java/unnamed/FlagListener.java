/*
 * Applicable whose accept casts its argument to Event in both mode branches and does nothing more;
 * a non-Event argument throws ClassCastException.
 */
package unnamed;

public final class FlagListener implements Applicable {
    public final int mode;

    @Override
    public final void accept(Object unused) {
        switch (mode) {
            case 0: {
                Event event = (Event) unused;
                return;
            }
            default:
                Event event = (Event) unused;
        }
    }

    public FlagListener(int mode) {
        this.mode = mode;
    }
}
