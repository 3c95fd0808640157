/*
 * Hides every keyboard on the transfer editor when the user finishes entry in a text field; the
 * stored type does not change the behaviour.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import my.wallets.lite.Activity_editTransfer;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int type;
    public final Activity_editTransfer activity;

    public EditorActionListener(Activity_editTransfer activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    // Every type handles the editor action the same way.
    @Override
    public boolean onEditorAction(TextView textView, int actionCode, KeyEvent event) {
        // The event may be null for soft-keyboard actions, so it is checked before use. For Enter
        // only the down press counts, so the key-up does not fire again. Returning true consumes
        // the action, and any other action returns false so default handling runs.
        if (actionCode == EditorInfo.IME_ACTION_DONE ||
            actionCode == EditorInfo.IME_ACTION_SEARCH ||
            (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            activity.hideAllKeyboards();
            return true;
        }
        return false;
    }
}
