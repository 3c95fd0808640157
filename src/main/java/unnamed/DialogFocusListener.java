/*
 * When a view gains focus, sets the dialog's window to keep the soft keyboard visible; losing
 * focus changes nothing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows the keyboard while a dialog's field has the focus.
 */
public final class DialogFocusListener implements View.OnFocusChangeListener {
    public final Dialog dialog;
    public final int mode;

    public DialogFocusListener(Dialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // A dialog without a window is skipped.
        if (hasFocus && dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
