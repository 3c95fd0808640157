/*
 * Click listener that pairs a dialog with an optional button and, by kind, closes the dialog and
 * forwards the click to that button. Kind 0 clicks first, then cancels and dismisses. Kinds 1 and
 * 2 dismiss first, then click. Any other kind clicks, then dismisses. A null button only skips the
 * click.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

/**
 * Click listener for dialog buttons.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final MessageDialog dialog;
    public final Button view;
    public final int kind;

    /**
     * Both constructors store the same fields and differ only in parameter order.
     */
    public DialogButtonListener(Button button, MessageDialog dialog, int kind) {
        this.kind = kind;
        this.view = button;
        this.dialog = dialog;
    }

    public DialogButtonListener(MessageDialog dialog, Button button, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.view = button;
    }

    @Override
    public final void onClick(View clicked) {
        Dialog current;
        View button;
        switch(this.kind) {
            case 0:
                // A null button still cancels and dismisses the dialog.
                button = this.view;
                if (button != null) {
                    button.performClick();
                    current = this.dialog;
                } else {
                    current = this.dialog;
                }

                // Cancel runs before dismiss, so the dialog's cancel handling fires as well as its
                // dismissal.
                current.cancel();
                current.dismiss();
                return;
            case 1:
                // Dismissal happens before the forwarded click, so the click's handler runs with
                // the dialog already closed.
                current = this.dialog;
                current.dismiss();
                button = this.view;
                if (button != null) {
                    button.performClick();
                }

                return;
            case 2:
                current = this.dialog;
                current.dismiss();
                button = this.view;
                if (button != null) {
                    button.performClick();
                }

                return;
            default:
                current = this.dialog;
                button = this.view;
                if (button != null) {
                    button.performClick();
                }

                current.dismiss();
        }
    }
}
