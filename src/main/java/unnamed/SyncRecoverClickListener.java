/*
 * Runs the password recovery screen's buttons and outcomes. Action 0 builds hidden Buttons whose
 * listeners stand for the outcomes, hands them to a RecoverPassClickListener and starts it by
 * clicking. Actions 3 and 4 stop the sync and show the result, and action 2 closes the screen.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import my.wallets.lite.R;
import my.wallets.lite.sync.Activity_syncRecoverPass;

/**
 * Password recovery buttons: 0 send, 1 help, 2 back; 3 and 4 are the outcomes (request sent, the
 * form closes after the message / request refused or failed).
 */
public final class SyncRecoverClickListener implements View.OnClickListener {
    public final Activity_syncRecoverPass activity;
    public final int action;

    public SyncRecoverClickListener(Activity_syncRecoverPass activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // The field takes a login (member number) or an e-mail address.
                String input = activity.recoverEmail.getText().toString().trim();
                // Any text containing @ is sent as the e-mail with a null login. Otherwise the
                // text is sent as the login with a null e-mail.
                boolean isEmail = input.contains("@");
                Button failed = new Button(activity);
                failed.setOnClickListener(new SyncRecoverClickListener(activity, 4));
                Button sent = new Button(activity);
                sent.setOnClickListener(new SyncRecoverClickListener(activity, 3));
                Button retry = new Button(activity);
                // The failed button is passed in three places, so each of those paths ends in
                // action 4.
                retry.setOnClickListener(new RecoverPassClickListener(activity, new int[] {0}, failed,
                        isEmail ? null : input, isEmail ? input : null, sent, failed, failed, retry));
                // The progress helper is created once and then reused. It is attached and made
                // non-cancelable before the request starts.
                if (activity.syncHelper == null) {
                    activity.syncHelper = new ProgressHelper(20, 0);
                }
                activity.syncHelper.attach(activity);
                activity.syncHelper.setCancelable(false);
                // performClick calls the retry button's listener at once, which starts the
                // request.
                retry.performClick();
                return;
            }
            case 1:
                DisplayHelper.openPrivacyPolicy(activity);
                return;
            case 2:
                activity.finish();
                return;
            case 3: {
                activity.stopSync();
                Button close = new Button(activity);
                // After success, the message's button closes the whole form through action 2.
                close.setOnClickListener(new SyncRecoverClickListener(activity, 2));
                activity.dialogProgress = DisplayHelper.showMessageDialog(activity,
                        activity.getString(R.string.request_status_sent), close, false);
                return;
            }
            default:
                activity.stopSync();
                // A failure leaves the form open, and the message is shown without a button
                // listener.
                activity.dialogProgress = DisplayHelper.showMessageDialog(activity,
                        activity.getString(R.string.msg_request_failed), null, true);
        }
    }
}
