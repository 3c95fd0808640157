/*
 * Builds one period-report row in its constructor. It first totals the cash of the given
 * transactions, then lays out the name column and a right-aligned column of three amounts.
 * Positive cash adds to income, and zero or negative cash adds to expense. Expense therefore stays
 * zero or negative, and the third amount, income plus expense, is the balance. When a wallet is
 * selected, only transactions whose currency wallet id is in the list stored for that wallet are
 * counted.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * One row of the period report: the period name (and weekday for days) on the left, the income,
 * expense and balance of its operations on the right. With a selected wallet only the operations
 * of the wallets grouped under it (walletsById) count.
 */
public final class PeriodView extends LinearLayout {
    public Double income = 0.0;
    public Double expense = 0.0;

    public PeriodView(Context context, String name, String details, List transactions, Integer fontSize,
                      SparseArray walletsById, Account selectedWallet) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(WalletConstants.dp10, WalletConstants.dp5, WalletConstants.dp10, WalletConstants.dp5);
        // Without a selected wallet, its id or the map, walletIds stays null and every transaction
        // counts. A wallet missing from the map also gives null.
        List walletIds = selectedWallet != null && selectedWallet.id != null && walletsById != null
                ? (List) walletsById.get(selectedWallet.id) : null;
        if (transactions != null) {
            for (Object item : transactions) {
                Transaction t = (Transaction) item;
                if (t == null || t.cash == null) continue;
                if (walletIds != null && !walletIds.contains(t.currencyWalletId)) continue;
                // For example, cash of 100, -30 and -20 gives income 100, expense -50 and balance
                // 50.
                if (t.cash > 0) income += t.cash;
                else expense += t.cash;
            }
        }
        LinearLayout names = new LinearLayout(context);
        names.setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText(name);
        DisplayHelper.applyTextSize(title, fontSize);
        names.addView(title);
        if (details != null) {
            TextView sub = new TextView(context);
            sub.setText(details);
            names.addView(sub);
        }
        // Width 0 with weight 1 lets the name column take the space left beside the amounts.
        addView(names, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        LinearLayout sums = new LinearLayout(context);
        sums.setOrientation(VERTICAL);
        sums.setGravity(Gravity.END);
        sums.addView(amount(context, income, Color.rgb(0, 140, 0)));
        sums.addView(amount(context, expense, Color.rgb(200, 0, 0)));
        sums.addView(amount(context, income + expense, Color.DKGRAY));
        addView(sums, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView amount(Context context, double value, int color) {
        TextView view = new TextView(context);
        view.setText(WalletConstants.amountFormat.format(value));
        view.setTextColor(color);
        view.setGravity(Gravity.END);
        return view;
    }
}
