/*
 * Horizontal bar item that shows either a white title or an icon for an Account, chosen from the
 * account's count. A positive count gives a single-line centred title and a count of 0 gives a
 * check mark. A null account or null count gives a back arrow, and a negative count adds no child.
 * Padding comes from WalletConstants, and text size 18 is applied through DisplayHelper.
 */
package unnamed;

import my.wallets.lite.R;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TabView extends LinearLayout {
    public final Account item;
    public ImageView iconView;
    public TextView titleView;

    public TabView(Context context, Account tabTabInfo) {
        super(context);
        this.item = tabTabInfo;
        // With a null context, the view keeps only the account and gets no children or background.
        if (context == null) {
            return;
        }

        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(R.drawable.action_item_selector);

        if (tabTabInfo != null && tabTabInfo.count != null) {
            if (tabTabInfo.count > 0) {
                titleView = new TextView(context);
                titleView.setTextColor(Color.WHITE);
                titleView.setSingleLine(true);
                titleView.setGravity(Gravity.CENTER);
                titleView.setTextColor(Color.WHITE);
                titleView.setText(tabTabInfo.title);
                titleView.setPaddingRelative(0, WalletConstants.textTopPadding, 0, 0);
            } else if (tabTabInfo.count.equals(0)) {
                iconView = new ImageView(context);
                iconView.setImageResource(R.drawable.check_mark_white);
                iconView.setPaddingRelative(WalletConstants.sidePadding, WalletConstants.topPadding,
                        WalletConstants.sidePadding, WalletConstants.bottomPadding);
            }
        } else {
            iconView = new ImageView(context);
            iconView.setImageResource(R.drawable.ic_arrow_back_white_24dp);
            // Both sides use topPadding. bottomPadding is added to the top and taken from the
            // bottom, which shifts the arrow downward.
            iconView.setPaddingRelative(
                    WalletConstants.topPadding,
                    WalletConstants.topPadding + WalletConstants.bottomPadding,
                    WalletConstants.topPadding,
                    WalletConstants.topPadding - WalletConstants.bottomPadding);
        }

        setBackgroundResource(R.drawable.action_item_selector);

        if (iconView != null) {
            addView(iconView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

        if (titleView != null) {
            DisplayHelper.applyTextSize(titleView, 18);
            addView(titleView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

        // This call runs in every branch, so when only an icon was made, or no child at all, the
        // argument is null.
        DisplayHelper.applyTextSize(titleView, 18);
    }
}
