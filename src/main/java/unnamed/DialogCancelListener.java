package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * A dialog's clear button: empties its field (0 the PIN field, 1 the code, 2 the repeated code).
 */
public final class DialogCancelListener implements View.OnClickListener {
    public final WalletSettingsFragment fragment;
    public final EditText field;
    public final int mode;

    public DialogCancelListener(WalletSettingsFragment fragment, EditText field, int mode) {
        this.fragment = fragment;
        this.field = field;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        field.setText("");
        field.requestFocus();
    }
}
