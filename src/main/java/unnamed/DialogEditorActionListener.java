/*
 * Turns the keyboard's done or go action, or an Enter key event, into one click on the stored
 * button.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

/**
 * The keyboard's done action in a dialog field clicks the dialog's confirm button.
 */
public final class DialogEditorActionListener implements TextView.OnEditorActionListener {
    public final Button button;
    public final int mode;

    public DialogEditorActionListener(Button button, int mode) {
        this.button = button;
        this.mode = mode;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // An Enter event that is not a key-down is consumed without a click, so one press, down
        // then up, clicks once, on the down event.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            button.performClick();
            return true;
        }
        return false;
    }
}
