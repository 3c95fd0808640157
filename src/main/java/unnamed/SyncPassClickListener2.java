/*
 * Click listener for the sync password change screen; the action code given at construction picks
 * what onClick does. Codes 0 to 4 and unknown codes show a result message and stop the worker.
 * Code 5 validates the three fields and opens a confirmation with the new and old values, and 6
 * asks for confirmation before removal. Codes 7 to 9 clear and focus one field, 10 closes the
 * screen, and 11 clears the access-denied preference and closes. Several branches build further
 * listeners that refer back to this one, which chains the dialogs.
 */
package unnamed;

import my.wallets.lite.R;

import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import my.wallets.lite.sync.Activity_syncChangePass;

public final class SyncPassClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values outside 0 to 11 fall to the default branch.
     */
    public final int action;

    public final Activity_syncChangePass activity;

    public SyncPassClickListener2(Activity_syncChangePass activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                this.activity.progressDialog = DisplayHelper.showMessageDialog(this.activity, DisplayHelper.getStringResource(this.activity, R.string.pin_code_unsecure), null, true);
                this.activity.stopWorker();
                return;
            case 1: {
                Button btn = new Button(this.activity);
                // The dialog's button gets an ActionClickListener built with code 10 and this
                // listener.
                btn.setOnClickListener(new ActionClickListener(10, this));
                this.activity.progressDialog = DisplayHelper.showMessageDialog(this.activity, DisplayHelper.getStringResource(this.activity, R.string.info_next_attempts_number), btn, true);
                this.activity.stopWorker();
                return;
            }
            case 2:
                this.activity.progressDialog = DisplayHelper.showMessageDialog(this.activity, DisplayHelper.getStringResource(this.activity, R.string.msg_request_failed), null, true);
                // Codes 2, 3 and 4 call adjustLayout(true) before stopping the worker; codes 0, 1
                // and the default do not.
                this.activity.adjustLayout(true);
                this.activity.stopWorker();
                return;
            case 3:
                this.activity.progressDialog = DisplayHelper.showMessageDialog(this.activity, DisplayHelper.getStringResource(this.activity, R.string.pin_code_change_successful), null, true);
                this.activity.adjustLayout(true);
                this.activity.stopWorker();
                return;
            case 4:
                this.activity.progressDialog = DisplayHelper.showMessageDialog(this.activity, DisplayHelper.getStringResource(this.activity, R.string.pin_code_remove_successful), null, true);
                this.activity.adjustLayout(true);
                this.activity.stopWorker();
                return;
            case 5: {
                int zero = Activity_syncChangePass.ZERO;
                this.activity.hideKeyboard();
                // When WalletConstants.instance is null nothing else happens, not even a message,
                // though the keyboard is already hidden.
                if (WalletConstants.instance == null) {
                    return;
                }
                // 8 is View.GONE. With the first field's frame hidden, the second field's text is
                // copied into the first and third fields, so the match checks pass on that one
                // value and the old and new values come out equal.
                if (this.activity.firstFieldFrame.getVisibility() == 8) {
                    String strCopy = this.activity.secondField.getText() == null ? null : this.activity.secondField.getText().toString();
                    this.activity.firstField.setText(strCopy);
                    this.activity.thirdField.setText(strCopy);
                }
                OptionDialog dialogOpt = new OptionDialog(4);
                String strFirst = this.activity.firstField.getText() == null ? null : this.activity.firstField.getText().toString();
                String strSecond = this.activity.secondField.getText() == null ? null : this.activity.secondField.getText().toString();
                String strThird = this.activity.thirdField.getText() == null ? null : this.activity.thirdField.getText().toString();
                // Mode 0 is MODE_PRIVATE. When SETT_SYNCH_ACCESS_DENIDED is true, only the
                // non-empty check applies and the match, length and strength checks are skipped.
                SharedPreferences prefs = this.activity.getSharedPreferences("MY_WALLET_SETTINGS", 0);
                boolean synchDenied = prefs.getBoolean("SETT_SYNCH_ACCESS_DENIDED", false);
                String msg;
                // The checks run in order and the first failure picks the message: an empty field,
                // then a repeat that differs from the new value, then length under 5, then
                // strength below 3. For example, "abcd" in both new fields fails on length and
                // never reaches the strength check.
                if (strFirst == null || strSecond == null || strThird == null || strFirst.length() < 1 || strSecond.length() < 1 || strThird.length() < 1) {
                    msg = DisplayHelper.getStringResource(this.activity, R.string.pin_code_error_null);
                } else if (!synchDenied && !strSecond.equals(strThird)) {
                    msg = DisplayHelper.getStringResource(this.activity, R.string.pin_code_error_missmatch);
                } else if (!synchDenied && strSecond.length() < 5) {
                    msg = DisplayHelper.getStringResource(this.activity, R.string.err_password_short);
                } else if (synchDenied || Activity_syncChangePass.calculateStrength(this.activity, strSecond) >= 3) {
                    msg = null;
                } else {
                    msg = DisplayHelper.getStringResource(this.activity, R.string.err_password_weak);
                }
                // A failed check shows its message and returns without starting the worker.
                if (msg != null) {
                    this.activity.progressDialog = DisplayHelper.showMessageDialog(this.activity, msg, null, true);
                    return;
                }
                // One entry when the old and new values are equal, else two: [0] is the new value
                // and [1] the old one. The array is filled after it is handed to ClickHandler2
                // but before the dialog shows.
                int amount = strFirst.equals(strSecond) ? 1 : 2;
                String[] strMessages = new String[amount];
                Button btn1 = new Button(this.activity);
                // btn1 goes to ClickHandler2 with code 10 and the value array, and btn2 goes to
                // ActionClickListener with code 9.
                btn1.setOnClickListener(new ClickHandler2(10, this, strMessages));
                Button btn2 = new Button(this.activity);
                btn2.setOnClickListener(new ActionClickListener(9, this));
                strMessages[0] = strSecond;
                if (amount > 1) {
                    strMessages[1] = strFirst;
                }
                dialogOpt.show(this.activity, btn1, btn2, strMessages, 0);
                // The worker starts only for valid input, after the confirmation dialog has been
                // shown.
                this.activity.startWorker();
                return;
            }
            case 6: {
                int zero = Activity_syncChangePass.ZERO;
                this.activity.hideKeyboard();
                Button btn3 = new Button(this.activity);
                btn3.setOnClickListener(new ActionClickListener(11, this));
                // Removal is only confirmed here; the dialog's button leads to ActionClickListener
                // with code 11.
                this.activity.progressDialog = DisplayHelper.showDialogByResId(this.activity, R.string.info_remove_password_confirm, null, btn3, null);
                return;
            }
            case 7:
                this.activity.firstField.setText("");
                // The field takes focus before showSoftInput, so the keyboard targets it; flag 1
                // is InputMethodManager.SHOW_IMPLICIT.
                this.activity.firstField.requestFocus();
                ((InputMethodManager) this.activity.getSystemService("input_method")).showSoftInput(this.activity.firstField, 1);
                return;
            case 8:
                this.activity.secondField.setText("");
                this.activity.secondField.requestFocus();
                ((InputMethodManager) this.activity.getSystemService("input_method")).showSoftInput(this.activity.secondField, 1);
                return;
            case 9:
                this.activity.thirdField.setText("");
                this.activity.thirdField.requestFocus();
                ((InputMethodManager) this.activity.getSystemService("input_method")).showSoftInput(this.activity.thirdField, 1);
                return;
            case 10:
                this.activity.finish();
                return;
            case 11: {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.activity, R.string.pin_code_remove_change_synch, 0).show();
                SharedPreferences.Editor editor = this.activity.getSharedPreferences("MY_WALLET_SETTINGS", 0).edit();
                editor.remove("SETT_SYNCH_ACCESS_DENIDED");
                // commit writes synchronously, so the preference is already removed when the
                // screen finishes.
                editor.commit();
                this.activity.finish();
                int zero = Activity_syncChangePass.ZERO;
                // finish only requests that the activity close, so the activity can still stop its
                // worker afterwards.
                this.activity.stopWorker();
                return;
            }
            default:
                this.activity.progressDialog = DisplayHelper.showMessageDialog(this.activity, DisplayHelper.getStringResource(this.activity, R.string.msg_request_failed), null, true);
                this.activity.stopWorker();
                return;
        }
    }
}
