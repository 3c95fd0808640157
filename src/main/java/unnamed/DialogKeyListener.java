/*
 * Handles Enter and numpad Enter on a field by clicking a confirm button once the key is released.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import my.wallets.lite.Activity_start;

/**
 * Enter in a field clicks its confirm button: 0 and 1 the Button given, 2 the password screen's
 * confirm button.
 */
public final class DialogKeyListener implements View.OnKeyListener {
    public final Object target;
    public final int mode;

    public DialogKeyListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Other keys return false, so the field still handles them.
        if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_NUMPAD_ENTER) {
            return false;
        }
        // Both the down and up events are consumed, but only the up one clicks, so one press fires
        // once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            Button button = mode == 2 ? ((Activity_start) target).confirmButton : (Button) target;
            button.performClick();
        }
        return true;
    }
}
