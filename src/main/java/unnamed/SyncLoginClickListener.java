package unnamed;

import android.content.Intent;
import android.view.View;

import my.wallets.lite.sync.Activity_syncLogin;
import my.wallets.lite.sync.Activity_syncRecoverPass;
import my.wallets.lite.sync.Activity_syncRegister;

/**
 * Login form buttons: 0 log in, 1 create an account, 2 recover the password, 3 back, 4 the terms
 * link, 5 the terms box (ticks or clears it; the login button works only while it is ticked).
 */
public final class SyncLoginClickListener implements View.OnClickListener {
    public final Activity_syncLogin activity;
    public final int action;

    public SyncLoginClickListener(Activity_syncLogin activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                String login = activity.loginEmail.getText().toString().trim();
                String password = activity.loginPass.getText().toString();
                // The request itself runs in DialogActionClickListener's login branch.
                new DialogActionClickListener(4, activity, new String[] {password}, login).onClick(view);
                return;
            }
            case 1:
                activity.startActivity(new Intent(activity, Activity_syncRegister.class));
                activity.finish();
                return;
            case 2:
                activity.startActivity(new Intent(activity, Activity_syncRecoverPass.class));
                activity.finish();
                return;
            case 3:
                activity.finish();
                return;
            case 4:
                DisplayHelper.openPrivacyPolicy(activity);
                return;
            default:
                activity.setToggleChecked(!activity.isToggleChecked());
        }
    }
}
