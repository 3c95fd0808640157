/*
 * Builds a centred horizontal row of at least the standard row height holding one label, whose
 * selected state and trailing arrow follow whether the archived purses are shown.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import my.wallets.lite.R;

/**
 * The row that shows or hides the archived (hidden) purses; selected while they are shown.
 */
public final class ArchivedPurseView extends LinearLayout {
    public final TextView titleView;

    public ArchivedPurseView(Activity activity, boolean shown) {
        super(activity);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(WalletConstants.rowHeight);
        // Selected exactly while the archived purses are shown, so state-dependent drawing of the
        // row can follow it.
        setSelected(shown);
        titleView = new TextView(activity);
        // An up triangle follows the show-more text when the purses are shown, a down triangle
        // when they are hidden.
        titleView.setText(activity.getString(R.string.show_more) + (shown ? " \u25B2" : " \u25BC"));
        AppHelper.setTextColorFor(activity, titleView);
        DisplayHelper.applyTextSize(titleView, 14);
        addView(titleView);
    }
}
