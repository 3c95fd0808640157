/*
 * Applicable whose accept ignores its event for every kind, since each switch branch is empty.
 */
package unnamed;

public final class EventHandler implements Applicable {
    public final int kind;

    /**
     * The argument is ignored here; this constructor always sets kind to 1.
     */
    public EventHandler(int i) {
        this.kind = 1;
    }

    public EventHandler(int i, int i2) {
        this.kind = i;
    }

    public EventHandler() {
        this.kind = 0;
    }

    @Override
    public void accept(Object event) {
        switch (this.kind) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            default:
                break;
        }
    }
}
