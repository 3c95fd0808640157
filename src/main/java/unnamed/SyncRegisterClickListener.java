/*
 * Dispatches the registration screen's buttons by action. The terms box toggles its tag and
 * enables or disables the register button. Action 4 validates the form before handing the request
 * to ClickHandler3. Outcome actions 1 to 3 stop the sync and explain the failure, and actions 5, 8
 * and 9 leave the form.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import my.wallets.lite.R;
import my.wallets.lite.sync.Activity_syncLogin;
import my.wallets.lite.sync.Activity_syncRegister;

/**
 * Registration form buttons: 0 the terms box, 4 register, 5 back, 6 help, 7 privacy, 8 log in
 * instead, 9 skip, 10 the terms link. 1, 2 and 3 are outcomes of the login/e-mail check (the
 * login or e-mail is taken, or the request failed).
 */
public final class SyncRegisterClickListener implements View.OnClickListener {
    public final Activity_syncRegister activity;
    public final int action;

    public SyncRegisterClickListener(Activity_syncRegister activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // The tag holds the box state, 1 for ticked and 0 for clear. Flipping it also
                // switches the register button on or off.
                boolean checked = !Activity_syncRegister.isToggleChecked(activity);
                activity.layoutRememberBox.setTag(checked ? 1 : 0);
                activity.layoutRememberBox.setBackgroundResource(checked
                        ? R.drawable.activity_sync_login_checkbox_checked : R.drawable.activity_sync_login_checkbox);
                activity.buttonRegister.setEnabled(checked);
                return;
            }
            case 1:
            case 2:
            case 3:
                activity.stopSync();
                // Only action 3 means a failed request; actions 1 and 2 both show the login-taken
                // message.
                showMessage(activity.getString(action == 3 ? R.string.msg_request_failed : R.string.msg_login_taken));
                return;
            case 4:
                register(view);
                return;
            case 8:
                activity.startActivity(new Intent(activity, Activity_syncLogin.class));
                activity.finish();
                return;
            case 5:
            case 9:
                activity.finish();
                return;
            // Actions 6, 7, 10 and any other unlisted action open the privacy policy.
            default:
                DisplayHelper.openPrivacyPolicy(activity);
        }
    }

    // Same rules as a new sync password: all filled in, repeated alike, 5 characters, strength 3.
    private void register(View view) {
        String login = activity.formName.getText().toString().trim();
        String email = activity.formEmail.getText().toString().trim();
        String password = activity.formPass.getText().toString();
        String repeat = activity.formPassRepeat.getText().toString();
        Integer error = null;
        // Checks run in order and the first failure wins. For example, "abc" repeated as "abd"
        // reports the mismatch, not the short length. The e-mail may be left empty.
        if (login.length() < 1 || password.length() < 1 || repeat.length() < 1) {
            error = R.string.pin_code_error_null;
        } else if (!password.equals(repeat)) {
            error = R.string.pin_code_error_missmatch;
        } else if (password.length() < 5) {
            error = R.string.err_password_short;
        } else if (Activity_syncRegister.updatePasswordStrength(activity, password) < 3) {
            error = R.string.err_password_weak;
        }
        if (error != null) {
            showMessage(activity.getString(error));
            return;
        }
        // An empty e-mail is sent as null, and the password goes in a one-element array.
        new ClickHandler3(5, this, new String[] {password}, login, email.length() > 0 ? email : null).onClick(view);
    }

    private void showMessage(String message) {
        // The message dialog is kept in passphraseDialog.
        activity.passphraseDialog = DisplayHelper.showMessageDialog(activity, message, null, true);
    }
}
