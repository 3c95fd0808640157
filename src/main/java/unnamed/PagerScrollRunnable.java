package unnamed;

import my.wallets.lite.Activity_choiceIconGroup;

/**
 * Brings back the group-icon page that was open before the screen was recreated.
 */
public final class PagerScrollRunnable implements Runnable {
    public final Activity_choiceIconGroup activity;
    public final int position;
    public final int mode;

    public PagerScrollRunnable(Activity_choiceIconGroup activity, int position, int mode) {
        this.activity = activity;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void run() {
        activity.selectedTab = position;
        activity.viewPager.setCurrentItem(position, false);
        activity.updateTabIndicators();
    }
}
