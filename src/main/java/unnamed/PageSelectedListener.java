/*
 * Stores the new pager position in the owner's tab state according to the mode, then refreshes the
 * owner's tab strip. The owner is cast to the class that matches the mode, so the two must agree.
 * Modes 0 and 1 write a static field, so the position is shared by every instance of that screen.
 * Mode 4 only refreshes the buttons, and mode 5 maps the page back to a wallet tab and selects
 * that wallet. Scroll callbacks are ignored.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import my.wallets.lite.ActivityMain3;
import my.wallets.lite.Activity_choiceIconGroup;
import my.wallets.lite.Activity_choiceIconWallet;
import my.wallets.lite.report.ActivityReportObjects;
import my.wallets.lite.transaction.ActivityOperation;

/**
 * Keeps a screen's tab strip in step with its pager: 0 main screen, 1 settings page, 2 group-icon
 * chooser, 3 purse-icon chooser, 4 period report (ActivityReportObjects), 5 operation list.
 */
public final class PageSelectedListener implements ViewPager.OnPageChangeListener {
    public final int mode;
    public final Object owner;

    public PageSelectedListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        switch (mode) {
            case 0:
                ActivityMain3.mode = position;
                ((ActivityMain3) owner).updateTabState();
                return;
            case 1:
                WalletSettingsFragment.currentTab = position;
                ((WalletSettingsFragment) owner).updateTabSelection();
                return;
            case 2: {
                Activity_choiceIconGroup activity = (Activity_choiceIconGroup) owner;
                activity.selectedTab = position;
                activity.updateTabIndicators();
                return;
            }
            case 3: {
                Activity_choiceIconWallet activity = (Activity_choiceIconWallet) owner;
                activity.currentTab = position;
                activity.updateTabs();
                return;
            }
            case 4:
                ((ActivityReportObjects) owner).updateModeButtons();
                return;
            case 5: {
                // the page's wallet tab is the position-th wallet tab of the strip
                ActivityOperation activity = (ActivityOperation) owner;
                // Only children that are wallet tabs with a currency are counted, so other
                // children do not shift the index. For example, with children [header, tab A, tab
                // B], page 1 selects tab B.
                int page = 0;
                for (int i = 0; i < activity.gridContainer.getChildCount(); i++) {
                    View child = activity.gridContainer.getChildAt(i);
                    if (child instanceof WalletTabView && ((WalletTabView) child).currency != null) {
                        if (page == position) {
                            // The loop continues after the match, but page then exceeds position,
                            // so only one wallet is selected.
                            activity.selectWallet(((WalletTabView) child).currency.id);
                        }
                        page++;
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
