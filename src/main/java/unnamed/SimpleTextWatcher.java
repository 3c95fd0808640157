/*
 * Watches a text field and enables its OK button while the text is non-empty, disabling it again
 * when the field is emptied. Only afterTextChanged acts; the other two callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

/**
 * The PIN dialog's field (mode 2): its OK button is enabled only while something is typed.
 */
public final class SimpleTextWatcher implements TextWatcher {
    public final WalletSettingsFragment fragment;
    public final EditText field;
    public final Button okButton;
    public final int mode;

    public SimpleTextWatcher(WalletSettingsFragment fragment, EditText field, Button okButton, int mode) {
        this.fragment = fragment;
        this.field = field;
        this.okButton = okButton;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every edit, so deleting the last character disables the button at once;
        // a lone space still counts as input.
        okButton.setEnabled(s.length() > 0);
    }
}
