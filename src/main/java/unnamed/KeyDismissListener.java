/*
 * Closes a dialog on Back and clicks the given button. Mode 0 clicks first and then cancels and
 * dismisses. Other modes dismiss first and then click. While DisplayHelper.dialogShown is true,
 * one key event only clears that flag. The key action is not checked, so both the down and the up
 * event of a press reach this logic.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Button;

public final class KeyDismissListener implements DialogInterface.OnKeyListener {
    
    public final int mode;
    public final Button button;
    
    public KeyDismissListener(Button button, int mode) {
        this.mode = mode;
        this.button = button;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (mode) {
        case 0:
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // A null button or dialog is skipped, so either may be absent.
                if (button!=null) { 
                    button.performClick();
                }
                if (dialog!=null) {
                    dialog.cancel();
                    dialog.dismiss();
                }
            }
            break;
        default:
            // The first key event after the flag is set only resets the flag to null, and the
            // following events are handled normally.
            if (DisplayHelper.dialogShown!=null && DisplayHelper.dialogShown==true) {
                DisplayHelper.dialogShown = null;
            } else {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (dialog!=null) {
                        dialog.dismiss();
                    }
                    if (button!=null) { 
                        button.performClick();
                    }
                }
            }
            break;
        }
        // Always returns false, so the dialog still runs its own key handling after this.
        return false;
    }
}
