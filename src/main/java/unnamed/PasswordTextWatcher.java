/*
 * Re-rates password strength on the change-password screen after each edit. For any mode other
 * than 0, it passes the text of the screen's second field to the activity's static
 * calculateStrength method. Mode 0 ignores edits, and the before-change and on-change callbacks do
 * nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import my.wallets.lite.sync.Activity_syncChangePass;

public final class PasswordTextWatcher implements TextWatcher {

    /**
     * Selects behaviour: 0 leaves edits unhandled, and any other value triggers the strength
     * update.
     */
    public final int mode;
    public final Activity_syncChangePass passField;

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                break;
            default:
                Activity_syncChangePass activity_syncChangePass = this.passField;
                String string;
                // getText can return null; then null itself is passed on, not a string.
                if (this.passField.secondField.getText() != null) {
                    string = this.passField.secondField.getText().toString();
                } else {
                    string = null;
                }

                Activity_syncChangePass.calculateStrength(activity_syncChangePass, string);
                break;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public PasswordTextWatcher(Activity_syncChangePass activity_syncChangePass, int i) {
        this.mode = i;
        this.passField = activity_syncChangePass;
    }
}
