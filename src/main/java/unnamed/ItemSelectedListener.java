/*
 * Reacts to a spinner choice according to the mode fixed at construction, casting the owner to
 * that screen's activity. Modes 4 and 9 follow one pattern: positions below the wallet count pick
 * a wallet and redraw using all wallets and the stored rates, while the position just past the
 * last wallet opens the currency screen. Mode 5 stores the position as the period kind and applies
 * it, and other modes do nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import my.wallets.lite.Activity_currency;
import my.wallets.lite.Activity_infoPurse;
import my.wallets.lite.report.ActivityReportFilter;
import my.wallets.lite.report.Activity_reportGraph;

/**
 * Spinner selections. 4 (purse balances): a wallet entry becomes the currency the balances are
 * converted into; the extra last entry opens the exchange rates for that currency. 5 (report
 * period filter): the position is the period kind. 9 (report graph): like 4, for the wallet the
 * graph's series are converted into.
 */
public final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final Object owner;

    public ItemSelectedListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            case 4: {
                Activity_infoPurse activity = (Activity_infoPurse) owner;
                Account[] wallets = activity.purses;
                // Without wallets no position means anything, so the choice is ignored.
                if (wallets == null || wallets.length == 0) {
                    return;
                }
                // With three wallets, positions 0 to 2 pick a wallet and position 3 opens the
                // rates for the current wallet's id.
                if (position == wallets.length) {
                    Intent intent = new Intent(activity, Activity_currency.class);
                    if (activity.selectedPurse != null && activity.selectedPurse.id != null) {
                        intent.putExtra("CURRENCY_MAIN_ID", activity.selectedPurse.id);
                    }
                    activity.startActivityForResult(intent, 0);
                    // The current wallet is passed to selectPurse again, so choosing the extra
                    // entry leaves the chosen wallet unchanged.
                    activity.selectPurse(activity.selectedPurse);
                } else if (position >= 0 && position < wallets.length && wallets[position] != activity.selectedPurse) {
                    activity.selectedPurse = wallets[position];
                    activity.showTotals(WalletHelper.getAllWallets(activity), WalletDbUtils.loadAllRates(activity));
                }
                return;
            }
            case 5: {
                ActivityReportFilter filter = (ActivityReportFilter) owner;
                // The position is used directly as the period kind, so the spinner's entry order
                // must match the kinds that applyPeriod handles.
                filter.periodKind = position;
                filter.applyPeriod(position);
                return;
            }
            case 9: {
                Activity_reportGraph graph = (Activity_reportGraph) owner;
                Account[] wallets = graph.wallets;
                if (wallets == null || wallets.length == 0) {
                    return;
                }
                // As in mode 4, the entry after the last wallet opens the currency screen for the
                // graph's current wallet.
                if (position == wallets.length) {
                    Intent intent = new Intent(graph, Activity_currency.class);
                    if (graph.selectedWallet != null && graph.selectedWallet.id != null) {
                        intent.putExtra("CURRENCY_MAIN_ID", graph.selectedWallet.id);
                    }
                    graph.startActivityForResult(intent, 0);
                    graph.selectWalletInSpinner(graph.selectedWallet);
                } else if (position >= 0 && position < wallets.length && wallets[position] != graph.selectedWallet) {
                    graph.selectedWallet = wallets[position];
                    // The chart is rebuilt from the graph's own stored ids, amounts and dates,
                    // with the newly picked wallet selected.
                    graph.buildChart(graph.walletIds, graph.cashLists, graph.dateList,
                            WalletHelper.getAllWallets(graph), WalletDbUtils.loadAllRates(graph));
                }
                return;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
