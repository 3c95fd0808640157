package unnamed;

import android.content.Intent;
import android.view.View;

import my.wallets.lite.sync.Activity_syncRegister;
import my.wallets.lite.sync.Activity_syncStart;

/**
 * Sync introduction: 0 terms, 1 privacy and 2 help links open the policy page (the only document
 * the app names); 3 continues to the registration form.
 */
public final class SyncStartClickListener implements View.OnClickListener {
    public final Activity_syncStart activity;
    public final int action;

    public SyncStartClickListener(Activity_syncStart activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action != 3) {
            DisplayHelper.openPrivacyPolicy(activity);
            return;
        }
        activity.startActivity(new Intent(activity, Activity_syncRegister.class));
        activity.finish();
    }
}
