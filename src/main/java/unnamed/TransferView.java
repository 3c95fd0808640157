/*
 * Builds the row as a horizontal line followed by a 1 dp divider. The line holds, in order, the
 * source icon box, the source amount/code column, a middle column with the title and time, the
 * destination amount/code column, and the destination icon box. After a caller sets operationId,
 * refresh looks up that transfer and its two transactions in WalletConstants to choose the
 * background tint.
 */
package unnamed;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One transfer row of the operation list: source and target purse icons with their amounts and
 * currency codes, the title and the time, and a divider under it. The adapter binds the values.
 */
public final class TransferView extends RowView {
    public final Activity activity;
    /** The Translation id, opened by a tap. */
    public int operationId;
    public final TextView dateView;
    public final LinearLayout fromIconLayout;
    public final LinearLayout toIconLayout;
    public final TextView descriptionView;
    public final TextView fromAmountView;
    public final TextView toAmountView;
    public final TextView fromAccountView;
    public final TextView toAccountView;
    public final View dividerView;

    public TransferView(Activity activity, SparseArray accountsById) {
        super(activity, accountsById);
        this.activity = activity;
        // 36 dp converted to pixels, used as both the width and the height of each icon box.
        int icon = TransactionView.dp(activity, 36);
        LinearLayout line = new LinearLayout(activity);
        line.setGravity(Gravity.CENTER_VERTICAL);
        // 6 dp of horizontal and 4 dp of vertical padding around the whole line.
        line.setPadding(TransactionView.dp(activity, 6), TransactionView.dp(activity, 4), TransactionView.dp(activity, 6), TransactionView.dp(activity, 4));

        fromIconLayout = new LinearLayout(activity);
        line.addView(fromIconLayout, icon, icon);
        LinearLayout from = column(activity);
        fromAmountView = new TextView(activity);
        fromAccountView = new TextView(activity);
        from.addView(fromAmountView);
        from.addView(fromAccountView);
        line.addView(from);

        LinearLayout middle = column(activity);
        middle.setGravity(Gravity.CENTER_HORIZONTAL);
        descriptionView = new TextView(activity);
        dateView = new TextView(activity);
        middle.addView(descriptionView);
        middle.addView(dateView);
        // Width 0 with weight 1 lets the middle column take all space left over. This pushes the
        // destination column and icon to the far end of the line.
        line.addView(middle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        LinearLayout to = column(activity);
        // End gravity aligns the destination amount and code to the trailing edge, mirroring the
        // source side.
        to.setGravity(Gravity.END);
        toAmountView = new TextView(activity);
        toAccountView = new TextView(activity);
        to.addView(toAmountView);
        to.addView(toAccountView);
        line.addView(to);
        toIconLayout = new LinearLayout(activity);
        line.addView(toIconLayout, icon, icon);

        // The line is added before the divider so the divider follows it.
        addView(line, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dividerView = new View(activity);
        addView(dividerView, LayoutParams.MATCH_PARENT, TransactionView.dp(activity, 1));
    }

    /**
     * Builds a vertical column with 6 dp start and end padding. Relative padding keeps the spacing
     * correct when the layout runs right to left.
     */
    private static LinearLayout column(Activity activity) {
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(VERTICAL);
        column.setPaddingRelative(TransactionView.dp(activity, 6), 0, TransactionView.dp(activity, 6), 0);
        return column;
    }

    /** Marks the row while the transfer or one of its operations is not synced (only when logged in). */
    public final void refresh() {
        // Starts as synced, so without login data the row is never tinted.
        boolean synced = true;
        if (DisplayHelper.hasLoginData()) {
            OperationData transfer = WalletConstants.operationData.get(operationId);
            // The row counts as synced only if the transfer exists, has a server id, and both its
            // from and to transactions pass the sync check. A missing transfer short-circuits to
            // false.
            synced = transfer != null && transfer.serverId != null
                    && SyncManager.isTransactionSynced(WalletConstants.transactionsById.get(transfer.fromId), WalletConstants.syncStatuses)
                    && SyncManager.isTransactionSynced(WalletConstants.transactionsById.get(transfer.toId), WalletConstants.syncStatuses);
        }
        // Color 0 is fully transparent, which clears a tint left by an earlier refresh.
        setBackgroundColor(synced ? 0 : TransactionView.NOT_SYNCED_COLOR);
    }
}
