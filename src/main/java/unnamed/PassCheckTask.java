package unnamed;

import java.util.TimerTask;

import my.wallets.lite.sync.Activity_syncChangePass;

/**
 * Once the change-password window is up, focuses the first field it shows (the password field
 * alone after an access denial) and opens the keyboard, then stops.
 */
public final class PassCheckTask extends TimerTask {
    public final Activity_syncChangePass activity;
    public final boolean accessDenied;

    public PassCheckTask(Activity_syncChangePass activity, boolean accessDenied) {
        this.activity = activity;
        this.accessDenied = accessDenied;
    }

    @Override
    public final void run() {
        cancel();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SyncPollTask.showKeyboard(activity, accessDenied ? activity.secondField : activity.firstField);
            }
        });
    }
}
