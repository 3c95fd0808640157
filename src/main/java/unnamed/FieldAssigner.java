/*
 * Runnable that, for kind 0, copies the target's pendingValue into activeValue. For any other kind
 * it clears pendingValue and leaves activeValue untouched.
 */
package unnamed;

public final class FieldAssigner implements Runnable {
    public final int kind;
    public final ConsentWorker target;
    public FieldAssigner(ConsentWorker target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override public final void run() {
        int kind = this.kind;
        ConsentWorker target = this.target;
        switch (kind) {
            case 0: {
                target.activeValue = target.pendingValue;
                return;
            }
            default: {
                target.pendingValue = null;
                return;
            }
        }
    }
}
