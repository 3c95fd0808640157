package unnamed;

import android.view.KeyEvent;

public final class KeyEventForwarder implements KeyHandler {
    public final AlertDialog2 target;

    public KeyEventForwarder(AlertDialog2 target) {
        this.target = target;
    }

    /**
     * Hands the event to the dialog's superDispatchKeyEvent and returns its handled result.
     */
    @Override
    public final boolean handleKeyEvent(KeyEvent event) {
        return target.superDispatchKeyEvent(event);
    }
}
