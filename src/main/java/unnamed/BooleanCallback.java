/*
 * Sends one stored boolean to a listener, picking the listener method by the kind code: 3 calls
 * setVisible, 4 calls setEnabled, and every other kind calls onIsPlayingChanged.
 */
package unnamed;

public final class BooleanCallback implements EventCallback, Applicable {
    public boolean value;
    public final int kind;

    /**
     * The no-argument form gets kind 5 and leaves value false, so dispatching it reports false
     * through onIsPlayingChanged.
     */
    public BooleanCallback() {
        this.kind = 5;
    }

    public BooleanCallback(boolean value) {
        this.kind = 2;
        this.value = value;
    }

    public BooleanCallback(boolean value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void dispatchTo(Object listener) {
        boolean current;
        // Kinds 3 and 4 expect an ItemCallback listener; any other kind casts the listener to
        // PlayerEventListener, so a mismatched listener throws ClassCastException.
        switch(this.kind) {
            case 3:
                current = this.value;
                ((ItemCallback)listener).setVisible(current);
                return;
            case 4:
                current = this.value;
                ((ItemCallback)listener).setEnabled(current);
                return;
            default:
                current = this.value;
                ((PlayerEventListener)listener).onIsPlayingChanged(current);
                return;
        }
    }
}
