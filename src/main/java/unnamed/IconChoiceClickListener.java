/*
 * Handles taps on the wallet icon picker's tab bar. Codes 0 to 4 each make that tab current and
 * scroll the pager to the same page; any other code closes the picker.
 */
package unnamed;

import android.view.View;

import my.wallets.lite.Activity_choiceIconWallet;

public final class IconChoiceClickListener implements View.OnClickListener {
    public final int index;
    public final Activity_choiceIconWallet activity;

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                Activity_choiceIconWallet activity0 = activity;
                // currentTab is set before updateTabs runs, and the pager page always matches the
                // tab number.
                activity0.currentTab = 0;
                // true animates the scroll to that page.
                activity0.viewPager.setCurrentItem(0, true);
                activity0.updateTabs();
                return;
            case 1:
                Activity_choiceIconWallet activity1 = activity;
                activity1.currentTab = 1;
                activity1.viewPager.setCurrentItem(1, true);
                activity1.updateTabs();
                return;
            case 2:
                Activity_choiceIconWallet activity2 = activity;
                activity2.currentTab = 2;
                activity2.viewPager.setCurrentItem(2, true);
                activity2.updateTabs();
                return;
            case 3:
                Activity_choiceIconWallet activity3 = activity;
                activity3.currentTab = 3;
                activity3.viewPager.setCurrentItem(3, true);
                activity3.updateTabs();
                return;
            case 4:
                Activity_choiceIconWallet activity4 = activity;
                activity4.currentTab = 4;
                activity4.viewPager.setCurrentItem(4, true);
                activity4.updateTabs();
                return;
            default:
                // Any code other than 0 to 4 finishes the picker without setting a result.
                Activity_choiceIconWallet activity = this.activity;
                activity.finish();
                return;
        }

    }

    /**
     * The item argument becomes the index switched on in onClick.
     */
    public IconChoiceClickListener(Activity_choiceIconWallet activity, int item) {
        this.index = item;
        this.activity = activity;
    }
}
