/*
 * Adapts an AppCompatDialog to KeyHandler, handing every key event to the dialog's
 * superDispatchKeyEvent and returning its handled result.
 */
package unnamed;

import android.view.KeyEvent;
import androidx.appcompat.app.AppCompatDialog;

public final class KeyEventForwarder implements KeyHandler {
    public final AppCompatDialog target;

    public KeyEventForwarder(AppCompatDialog target) {
        this.target = target;
    }

    @Override
    public final boolean handleKeyEvent(KeyEvent event) {
        return target.superDispatchKeyEvent(event);
    }
}
