package unnamed;

import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import my.wallets.lite.report.ActivityReportObjects;

/**
 * One summary row of the report's second page: a title and, for each wallet group (grouped: the
 * group's first wallet id to the ids of its wallets), the sum of the row's operations in that
 * group, shown with the group's name. clickView is what a tap (or a long press) opens.
 */
public final class ReportHolder extends LinearLayout {
    public final ActivityReportObjects activity;
    public final ArrayList groups;
    public final SparseArray pinned;
    public final SparseArray grouped;
    public final List source;
    public final LinearLayout clickView;

    public ReportHolder(ActivityReportObjects activity, String title, ArrayList groups, SparseArray pinned,
                        SparseArray grouped, List source) {
        super(activity);
        this.activity = activity;
        this.groups = groups;
        this.pinned = pinned;
        this.grouped = grouped;
        this.source = source;
        setOrientation(VERTICAL);
        clickView = new LinearLayout(activity);
        clickView.setOrientation(VERTICAL);
        clickView.setPadding(WalletConstants.dp10, WalletConstants.dp5, WalletConstants.dp10, WalletConstants.dp5);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        DisplayHelper.applyTextSize(titleView, 18);
        clickView.addView(titleView);
        for (int i = 0; grouped != null && i < grouped.size(); i++) {
            List walletIds = (List) grouped.valueAt(i);
            double sum = 0;
            boolean any = false;
            for (Object item : source) {
                Transaction t = (Transaction) item;
                if (t != null && t.cash != null && walletIds.contains(t.currencyWalletId)) {
                    sum += t.cash;
                    any = true;
                }
            }
            if (!any) continue;
            Account wallet = AppHelper.findItemById(grouped.keyAt(i), groups);
            TextView line = new TextView(activity);
            line.setGravity(Gravity.END);
            line.setText(WalletConstants.amountFormat.format(sum)
                    + (wallet != null && wallet.title != null ? " " + wallet.title : ""));
            line.setTextColor(sum < 0 ? Color.rgb(200, 0, 0) : Color.rgb(0, 140, 0));
            clickView.addView(line);
        }
        addView(clickView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}
