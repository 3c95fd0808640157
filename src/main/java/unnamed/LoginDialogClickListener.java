package unnamed;

import android.app.Activity;
import android.view.View;

import my.wallets.lite.R;
import my.wallets.lite.sync.Activity_syncLogin;

/**
 * Outcome buttons of the login request: 7 wrong login or password, 8 the request failed, 9 the
 * first sync after a successful login has ended (the form closes).
 */
public final class LoginDialogClickListener implements View.OnClickListener {
    public final Activity_syncLogin activity;
    public final int action;

    public LoginDialogClickListener(Activity_syncLogin activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        activity.stopSync();
        switch (action) {
            case 7:
                activity.passphraseDialog = DisplayHelper.showMessageDialog(activity,
                        DisplayHelper.getStringResource(activity, R.string.password_error_message), null, true);
                return;
            case 8:
                activity.passphraseDialog = DisplayHelper.showMessageDialog(activity,
                        DisplayHelper.getStringResource(activity, R.string.msg_request_failed), null, true);
                return;
            default:
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
        }
    }
}
