package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One operation in the report's operation list: purse badge, group icon, group name and note on
 * the left, the amount and its wallet on the right. The icons and the group name are bound only
 * while the row is near the viewport (Activity_reportOperation.updateVisibleItems).
 */
public final class SingleTransactionView extends LinearLayout {
    public final Activity activity;
    public final Transaction transaction;
    public final boolean showIcon;
    public final Category category;
    public final LinearLayout badgeView;
    public final LinearLayout background;
    public final TextView labelView;
    public boolean highlighted;

    public SingleTransactionView(Activity activity, Transaction transaction, Boolean showIcon, ArrayList wallets) {
        super(activity);
        this.activity = activity;
        this.transaction = transaction;
        this.showIcon = showIcon != null && showIcon;
        this.category = transaction.groupId != null
                ? ItemUtils.getNodeById(transaction.groupId, WalletConstants.categoriesById) : null;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(WalletConstants.dp5, WalletConstants.dp5, WalletConstants.dp5, WalletConstants.dp5);
        int icon = WalletConstants.dp25;
        badgeView = new LinearLayout(activity);
        addView(badgeView, icon, icon);
        background = new LinearLayout(activity);
        addView(background, icon, icon);
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(VERTICAL);
        texts.setPadding(WalletConstants.dp5, 0, WalletConstants.dp5, 0);
        labelView = new TextView(activity);
        texts.addView(labelView);
        if (transaction.description != null && transaction.description.length() > 0) {
            TextView note = new TextView(activity);
            note.setText(transaction.description);
            texts.addView(note);
        }
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView amount = new TextView(activity);
        double cash = transaction.cash != null ? transaction.cash : 0.0;
        Account wallet = AppHelper.findItemById(transaction.currencyWalletId, wallets);
        amount.setText(WalletConstants.amountFormat.format(cash)
                + (wallet != null && wallet.title != null ? " " + wallet.title : ""));
        amount.setTextColor(cash < 0 ? Color.rgb(200, 0, 0) : Color.rgb(0, 140, 0));
        addView(amount);
    }

    /** True while the operation has not reached the sync server yet. */
    public final boolean hasPending() {
        return transaction.serverId == null;
    }
}
