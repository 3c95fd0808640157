package unnamed;

import my.wallets.lite.Activity_choiceIconWallet;

/**
 * Brings back the purse-icon page that was open before the screen was recreated.
 */
public final class PositionRunnable implements Runnable {
    public final Activity_choiceIconWallet activity;
    public final int position;
    public final int mode;

    public PositionRunnable(Activity_choiceIconWallet activity, int position, int mode) {
        this.activity = activity;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void run() {
        activity.currentTab = position;
        activity.viewPager.setCurrentItem(position, false);
        activity.updateTabs();
    }
}
