package unnamed;

import my.wallets.lite.Activity_choiceIconGroup;

/**
 * Rebuilds the group-icon pages later: 0 retries once the tabs have a width, 1 runs on resume.
 */
public final class DelayedRefreshRunnable implements Runnable {
    public final Activity_choiceIconGroup activity;
    public final int mode;

    public DelayedRefreshRunnable(Activity_choiceIconGroup activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        activity.refresh();
    }
}
