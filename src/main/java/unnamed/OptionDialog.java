package unnamed;

import android.content.Context;
import android.widget.Button;

import my.wallets.lite.R;

/**
 * Step dialog: each step's pick is written into the shared choices array (ChoiceClickListener)
 * before the next step shows. Kind 4 (new sync password) has no pick steps: it only asks to
 * confirm, then the confirm button receives the array.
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
        DisplayHelper.showDialogByResId(context, R.string.title_sync_new_password, null, confirmButton, cancelButton);
    }
}
