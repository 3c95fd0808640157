/*
 * Forwards every state change to the handler's refresh. Both mode branches do the same thing, and
 * the boolean is ignored.
 */
package unnamed;

public final class SwitchCallback implements BooleanCallback2 {
    public SwitchCallback(ClientHandler async, int mode) {
        this.mode = mode;
        this.target = async;
    }

    public final int mode;
    public final ClientHandler target;

    @Override
    public final void onStateChanged(boolean state) {
        switch (this.mode) {
            case 0:
                target.refresh();
                break;
            default:
                target.refresh();
                break;
        }
    }
}
