package unnamed;

import android.view.View;
import android.widget.AdapterView;

import my.wallets.lite.report.Activity_reportPeriod_2;

/**
 * The period report's spinners. Mode 0 = wallet spinner: the chosen wallet group becomes the
 * selected one. Mode 1 = period spinner: the position is the grouping (day, week, month, year).
 * Either change reloads the list from the first page.
 */
public final class CurrencySelectListener implements AdapterView.OnItemSelectedListener {
    public final Activity_reportPeriod_2 owner;
    public final int mode;

    public CurrencySelectListener(Activity_reportPeriod_2 owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (mode == 0) {
            Account[] wallets = Activity_reportPeriod_2.getWallets(owner);
            Account selected = Activity_reportPeriod_2.selectedWallet;
            // Reloads re-select the same wallet (as a new copy); only a change of id reloads.
            if (wallets == null || position >= wallets.length
                    || (selected != null && java.util.Objects.equals(selected.id, wallets[position].id))) {
                return;
            }
            Activity_reportPeriod_2.selectedWallet = wallets[position];
        } else {
            if (Activity_reportPeriod_2.periodType != null && Activity_reportPeriod_2.periodType == position) {
                return;
            }
            Activity_reportPeriod_2.setPeriodType(position);
        }
        Activity_reportPeriod_2.setPageSize(1);
        Activity_reportPeriod_2.startReload(owner);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
