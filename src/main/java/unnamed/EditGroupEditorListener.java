package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import my.wallets.lite.Activity_editGroup;

public final class EditGroupEditorListener implements TextView.OnEditorActionListener {

    public final Activity_editGroup editGroup;
    public final int mode;

    public EditGroupEditorListener(Activity_editGroup editGroup, int mode) {
        this.mode = mode;
        this.editGroup = editGroup;
    }

    /**
     * Hides the keyboard on IME action 3 (search) or 6 (done), or on an Enter (66) key-down. Both modes
     * behave the same. event is only read when actionId is neither 3 nor 6.
     */
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (mode) {
            case 0: {
                boolean handled = actionId == 3 || actionId == 6
                        || (event.getAction() == 0 && event.getKeyCode() == 66);
                if (handled) {
                    editGroup.hideKeyboard();
                }
                return handled;
            }
            default: {
                boolean handled = actionId == 3 || actionId == 6
                        || (event.getAction() == 0 && event.getKeyCode() == 66);
                if (handled) {
                    editGroup.hideKeyboard();
                }
                return handled;
            }
        }
    }
}
