package unnamed;

import android.content.Context;
import android.widget.Button;

/**
 * Step dialog: each step's pick is written into the shared choices array (ChoiceClickListener)
 * before the next step shows; after the last step the confirm button runs with the filled array.
 * No kind's pick steps are in the code (kind 4, a new sync password, arrives filled), so the last
 * step is reached at once.
 */
public final class OptionDialog {
    public final int kind;

    public OptionDialog(int kind) {
        this.kind = kind;
    }

    public final void show(Context context, Button confirmButton, Button cancelButton, String[] choices, int step) {
        showStep(context, confirmButton, cancelButton, choices, step);
    }

    public final void showStep(Context context, Button confirmButton, Button cancelButton, String[] choices, int step) {
        if (confirmButton != null) {
            confirmButton.performClick();
        }
    }
}
