/*
 * Shows the step "4/4" tutorial overlay on the operation screen, pointing at the target button.
 * Its padding comes from the global screen metrics and from the ad helper's mode.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import my.wallets.lite.R;
import my.wallets.lite.transaction.ActivityOperation;

public final class PanelAddClickListener implements View.OnClickListener {

    public final ActivityOperation activity;
    public final Button targetButton;
    public final int tutorialStep;

    public PanelAddClickListener(ActivityOperation activity, Button targetButton, int tutorialStep) {
        this.activity = activity;
        this.targetButton = targetButton;
        this.tutorialStep = tutorialStep;
    }

    @Override
    public void onClick(View view) {
        String tutorialText = activity.getResources().getString(R.string.audit_step4);
        // The overlay is kept on the activity, so later code can reach it, and is added to
        // filterContainer before its padding is set.
        ItemView tutorialOverlay = new ItemView(activity, tutorialText, "4/4", targetButton, targetButton);
        activity.tutorialOverlay = tutorialOverlay;
        activity.filterContainer.addView(tutorialOverlay, -1, -2);
        // adHeight stays 0 when there is no layout helper or no ad helper, so the bottom padding
        // is then one paddingUnit.
        int adHeight = 0;
        if (activity.layoutHelper != null) {
            AdMobHelper admobHelper = activity.layoutHelper.adHelper;
            if (admobHelper != null) {
                adHeight = admobHelper.mode;
            }
        }
        // Example: paddingUnit 10, adHeight 50, screenHeight 800 and headerHeight 100 give a
        // bottom padding of 60. The remaining height is 800 − 50 − 100 = 650, and the top space is
        // 650 − 60 = 590. Math.max stops the top space going below 0 on short screens.
        int padding = WalletConstants.paddingUnit + adHeight;
        int padding2 = WalletConstants.paddingUnit;
        int statusBarHeight = WalletConstants.screenHeight;
        int remainingHeight = statusBarHeight - padding2 * 5;
        remainingHeight -= WalletConstants.headerHeight;
        int availableSpace = Math.max(remainingHeight - padding, 0);
        int topPadding = 0;
        // An overlay that is not wide gets one extra paddingUnit on top.
        if (!activity.tutorialOverlay.isWide()) {
            topPadding = WalletConstants.paddingUnit;
        }
        activity.tutorialOverlay.setPaddingRelative(WalletConstants.horizontalPadding, availableSpace + topPadding, WalletConstants.horizontalPadding, padding);
        // The offset is a quarter of the screen width minus tutorialStep, with integer division
        // done first: 1080 / 4 − 30 = 240.
        activity.tutorialOverlay.setOffset(WalletConstants.screenWidth / 4 - tutorialStep - 0);
        activity.tutorialOverlay.show();
    }
}
