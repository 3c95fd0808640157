/*
 * Builds the report's pages on the activity and then hides its progress overlay. Mode 1 loads the
 * operations between startTime and endTime into transactions, sets the header, rebuilds keyedItems
 * from the wallets and fills the purse and summary pages; every mode then calls buildReportList.
 * fillSummary reads transactions and keyedItems, so both are set before it runs.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import my.wallets.lite.R;
import my.wallets.lite.report.ActivityReportObjects;

/**
 * Builds the period report. Mode 1 loads the period's operations and fills all three pages:
 * one card per purse (page 0), the summary rows that open the pie charts (page 1) and the group
 * list (page 2). Mode 0 rebuilds only the group list, after moving through the groups.
 */
public final class ReportRunnable implements Runnable {
    /** Titles of the summary rows; row i opens pie mode i (modes 0 and 1 split by the listed groups). */
    private static final int[] TITLES = {R.string.outcomes, R.string.incomes, R.string.outcomes_balance,
            R.string.incomes_balance, R.string.total_balance, R.string.amount_down, R.string.amount_up};

    public final ActivityReportObjects activity;
    public final ArrayList wallets;
    public final ArrayList rates;
    public final int mode;

    public ReportRunnable(ActivityReportObjects activity, ArrayList wallets, ArrayList rates, int mode) {
        this.activity = activity;
        this.wallets = wallets;
        this.rates = rates;
        this.mode = mode;
    }

    @Override
    public final void run() {
        ActivityReportObjects a = activity;
        // Only mode 1 loads data; mode 0 reuses the transactions and keyedItems left on the
        // activity.
        if (mode == 1) {
            WalletDbUtils.loadAllOperations(a);
            ArrayList loaded = WalletDbUtils.loadOperationsBetween(a, a.startTime, a.endTime);
            // A null load becomes an empty list, so the loops below can iterate it.
            a.transactions = loaded != null ? loaded : new ArrayList();
            // The header view is made once and reused; later runs only change its text.
            if (a.headerText == null) {
                a.headerText = new TextView(a);
                a.headerText.setTextColor(a.getResources().getColor(R.color.primaryTextColor));
                DisplayHelper.applyTextSize(a.headerText, 18);
            }
            a.headerText.setText(DisplayHelper.getStringResource(a, R.string.groups) + ": "
                    + (a.periodName != null ? a.periodName : ""));
            a.keyedItems = AppHelper.buildSparseGroupMap(wallets);
            // Replaced by an empty map, so keyedItems is never null after a mode 1 run.
            if (a.keyedItems == null) {
                a.keyedItems = new SparseArray();
            }
            fillPurses(a);
            fillSummary(a);
        }
        a.buildReportList(wallets, rates);
        // Stops the spinner's animation before its layout is hidden.
        a.progressImage.clearAnimation();
        a.progressLayout.setVisibility(View.GONE);
    }

    private void fillPurses(ActivityReportObjects a) {
        // Cleared first so a rerun does not stack duplicate cards.
        a.pageLayoutOne.removeAllViews();
        for (Purse purse : WalletConstants.purses) {
            ArrayList items = new ArrayList();
            for (Object item : a.transactions) {
                // Each purse scans every loaded operation, keeping those whose purseId matches.
                if (((Transaction) item).purseId == purse.id) {
                    items.add(item);
                }
            }
            // Purses with no operations in the period get no card.
            if (items.isEmpty()) continue;
            ReportSummaryView card = new ReportSummaryView(a, purse, items, null, wallets);
            // Totals are only updated when a wallet is selected.
            if (a.selectedWallet != null) {
                card.updateTotals(a.selectedWallet, wallets, rates);
            }
            a.pageLayoutOne.addView(card);
        }
    }

    private void fillSummary(ActivityReportObjects a) {
        a.pageLayoutTwo.removeAllViews();
        for (int i = 0; i < TITLES.length; i++) {
            List source = rowSource(i, a.transactions);
            // Rows with nothing to sum are left out, so a row's place on the page can differ from
            // its index; the pie mode still follows the index.
            if (source.isEmpty()) continue;
            ReportHolder holder = a.createSummaryView(TITLES[i], wallets, null, a.keyedItems, source);
            // A copy of the loop index, since the lambda can only capture an effectively final
            // local.
            final int index = i;
            // Only rows 0 and 1 pass the group id list to the pie chart; the others pass null.
            holder.clickView.setOnClickListener(v -> a.openGraphPie(index, index < 2 ? a.groupIdList : null));
            holder.setOnLongClickListener(new LongClickPerformer(holder, 0));
            a.pageLayoutTwo.addView(holder);
        }
    }

    /** The operations a summary row sums: by sign (modes 0-3, 5, 6; 0 and 1 leave out transfers) or all (4). */
    static List rowSource(int index, List transactions) {
        ArrayList result = new ArrayList();
        for (Object item : transactions) {
            Transaction t = (Transaction) item;
            if (t == null || t.cash == null) continue;
            // An operation counts as a transfer when it has a group and that group's node is of
            // the special type.
            boolean transfer = t.groupId != null
                    && ItemUtils.isSpecialType(ItemUtils.getNodeById(t.groupId, WalletConstants.categoriesById));
            boolean keep;
            switch (index) {
                // Example: cash 100 in a plain group is kept for rows 0, 2, 6 and 4; as a transfer
                // it is kept for rows 2, 6 and 4 only.
                case 0: keep = t.cash > 0 && !transfer; break;
                case 1: keep = t.cash < 0 && !transfer; break;
                case 2: case 6: keep = t.cash > 0; break;
                case 3: case 5: keep = t.cash < 0; break;
                // Row 4, and any index above 6, keeps every operation that has a cash value.
                default: keep = true;
            }
            if (keep) result.add(t);
        }
        return result;
    }
}
