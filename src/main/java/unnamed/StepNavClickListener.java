package unnamed;

import android.view.View;
import android.widget.Button;

import my.wallets.lite.ActivityMain3;
import my.wallets.lite.R;

/**
 * Shows the last tip of a first-time tour: 0 the settings tour (4/4), 1 the purses tour (6/6), 2
 * the groups tour (2/2). Both of its buttons end the tour through closeButton.
 */
public final class StepNavClickListener implements View.OnClickListener {
    public final ActivityMain3 activity;
    public final Button closeButton;
    public final Integer offset;
    public final int tour;

    public StepNavClickListener(ActivityMain3 activity, Button closeButton, Integer offset, int tour) {
        this.activity = activity;
        this.closeButton = closeButton;
        this.offset = offset;
        this.tour = tour;
    }

    @Override
    public final void onClick(View view) {
        String counter = tour == 0 ? "4/4" : tour == 1 ? "6/6" : "2/2";
        ItemView hint = activity.hintView = new ItemView(activity, activity.getString(R.string.messages_tip_thanks), counter, closeButton, closeButton);
        activity.tipContainer.addView(hint, -1, -2);
        hint.setPaddingRelative(WalletConstants.sidePadding, WalletConstants.verticalPadding, WalletConstants.sidePadding, 0);
        hint.setOffset(WalletConstants.screenWidth * 7 / 8 - offset - activity.alignHint(WalletConstants.screenWidth * 3 / 4));
        hint.show();
    }
}
