/*
 * Any editor action on the field, whatever its id or key event, clicks the register button and is
 * consumed; mode is not read.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import my.wallets.lite.sync.Activity_syncRegister;

/** The keyboard's action key on the repeated password field presses "register". */
public final class RegisterEditorActionListener implements TextView.OnEditorActionListener {
    public final Activity_syncRegister activity;
    public final int mode;

    public RegisterEditorActionListener(Activity_syncRegister activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        activity.buttonRegister.performClick();
        // Returning true stops the default handling of the action.
        return true;
    }
}
