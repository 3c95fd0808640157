package unnamed;

import android.view.View;

import my.wallets.lite.Activity_start;

/**
 * Results of upgrade step 2's login check: 0 the server knows the login, 1 it does not. Both end
 * the step by saving version 2; a failed check saves nothing, so the next start tries again.
 */
public final class StartupClickListener implements View.OnClickListener {
    public final int mode;
    public final Activity_start activity;
    public final WalletSettings settings;

    public StartupClickListener(int mode, Activity_start activity, WalletSettings settings) {
        this.mode = mode;
        this.activity = activity;
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        WalletSettings.setAppVersion(activity, 2);
    }
}
