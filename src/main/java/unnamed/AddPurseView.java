package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import my.wallets.lite.R;

/**
 * The "add purse" row at the end of a purse list; its owner sets the click listener.
 */
public final class AddPurseView extends LinearLayout {
    public final TextView titleView;

    public AddPurseView(Activity activity) {
        super(activity);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(WalletConstants.rowHeight);
        titleView = new TextView(activity);
        titleView.setText("+ " + activity.getString(R.string.add));
        AppHelper.setTextColorFor(activity, titleView);
        DisplayHelper.applyTextSize(titleView, 16);
        addView(titleView);
    }
}
