/*
 * Builds the row in code: a horizontal line holding two square icon slots, a weighted middle
 * column of three texts, and an end-aligned column of two texts. A 1dp divider view follows the
 * line. transactionId is set from outside, and refresh uses it to look up the transaction and set
 * the background from its sync state.
 */
package unnamed;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One income/expense row of the operation list: purse and group icons, group name, title and time,
 * amount and currency code, and a divider under it. The adapter binds the values.
 */
public final class TransactionView extends RowView {
    // background of a row whose operation is not yet on the sync server
    static final int NOT_SYNCED_COLOR = 0xFFFFF3E0;

    public final Activity activity;
    /**
     * Key into WalletConstants.transactionsById read by refresh. It stays 0 until the binder sets
     * it.
     */
    public int transactionId;
    public final TextView dateView;
    public final TextView descriptionView;
    public final TextView categoryView;
    public final LinearLayout purseIconLayout;
    public final LinearLayout categoryIconLayout;
    public final TextView amountView;
    public final TextView accountView;
    public final View dividerView;

    public TransactionView(Activity activity, SparseArray accountsById) {
        super(activity, accountsById);
        this.activity = activity;
        // Side of each icon slot in pixels, from 36dp through dp; at density 2.0 that is 72.
        int icon = dp(activity, 36);
        LinearLayout line = new LinearLayout(activity);
        line.setGravity(Gravity.CENTER_VERTICAL);
        line.setPadding(dp(activity, 6), dp(activity, 4), dp(activity, 6), dp(activity, 4));
        purseIconLayout = new LinearLayout(activity);
        categoryIconLayout = new LinearLayout(activity);
        // Both icon slots get the same width and height, so each stays a square of icon pixels.
        line.addView(purseIconLayout, icon, icon);
        line.addView(categoryIconLayout, icon, icon);

        LinearLayout middle = new LinearLayout(activity);
        middle.setOrientation(VERTICAL);
        middle.setPaddingRelative(dp(activity, 8), 0, 0, 0);
        categoryView = new TextView(activity);
        descriptionView = new TextView(activity);
        dateView = new TextView(activity);
        middle.addView(categoryView);
        middle.addView(descriptionView);
        middle.addView(dateView);
        // Width 0 with weight 1 gives the middle column all the space left after the icon slots
        // and the end column.
        line.addView(middle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        LinearLayout end = new LinearLayout(activity);
        end.setOrientation(VERTICAL);
        // Gravity END keeps the amount and currency texts aligned to the row's end edge.
        end.setGravity(Gravity.END);
        amountView = new TextView(activity);
        accountView = new TextView(activity);
        end.addView(amountView);
        end.addView(accountView);
        line.addView(end);

        addView(line, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dividerView = new View(activity);
        // The divider is added after the line, so it comes second among this row's children. It is
        // 1dp high: at density 1.5 that is 2 pixels.
        addView(dividerView, LayoutParams.MATCH_PARENT, dp(activity, 1));
        DisplayHelper.applyTextSize(categoryView, 16);
        DisplayHelper.applyTextSize(amountView, 18);
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before the int cast
     * truncates. At density 2.0, 36 gives 72.5 and then 72. At 1.5, 6 gives 9.5 and then 9.
     */
    static int dp(Activity activity, int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Marks the row while its operation is not synced (only when logged in for sync). */
    public final void refresh() {
        boolean synced = true;
        // Without login data, synced stays true and no lookup is made, so every row gets the clear
        // background.
        if (DisplayHelper.hasLoginData()) {
            Transaction transaction = WalletConstants.transactionsById.get(transactionId);
            synced = SyncManager.isTransactionSynced(transaction, WalletConstants.syncStatuses);
        }
        // Colour 0 is fully transparent, which removes the marking when a row is reused for a
        // synced operation.
        setBackgroundColor(synced ? 0 : NOT_SYNCED_COLOR);
    }
}
