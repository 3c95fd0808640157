package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import my.wallets.lite.R;

/**
 * The "add group" row at the end of a group list; its owner sets the click listener.
 */
public final class AddRowView extends LinearLayout {
    public final TextView titleView;

    public AddRowView(Activity activity) {
        super(activity);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(WalletConstants.rowHeight);
        titleView = new TextView(activity);
        titleView.setText("+ " + activity.getString(R.string.title_add_group));
        AppHelper.setTextColorFor(activity, titleView);
        DisplayHelper.applyTextSize(titleView, 16);
        addView(titleView);
    }
}
