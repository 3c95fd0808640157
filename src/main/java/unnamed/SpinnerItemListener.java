package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Adapter;

import my.wallets.lite.Activity_currency;
import my.wallets.lite.Activity_editTransfer;

/** Wallet spinners of the edit-transfer screen (0 source, 1 target): the rate and the target amount follow the chosen wallet. */
public final class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
    public final Activity_editTransfer activity;
    public final int side;
    private Adapter adapter;

    public SpinnerItemListener(Activity_editTransfer activity, int side) {
        this.activity = activity;
        this.side = side;
        this.rates = null;
    }

    // Mode 3: the exchange-rate screen's main currency.
    public final Activity_currency rates;

    public SpinnerItemListener(int mode, Activity_currency rates) {
        this.activity = null;
        this.side = mode;
        this.rates = rates;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (rates != null) {
            // The chosen wallet's currency becomes the main one and the rate rows are rebuilt.
            if (rates.currencies != null && position >= 0 && position < rates.currencies.length) {
                rates.selectedCurrency = rates.currencies[position];
                rates.buildRows(WalletHelper.getAllWallets(rates), WalletDbUtils.loadAllRates(rates));
            }
            return;
        }
        activity.hideAllKeyboards();
        // the selection that comes with a new adapter is the one already set
        if (adapter != parent.getAdapter()) {
            adapter = parent.getAdapter();
            return;
        }
        if (side == 0) {
            boolean valid = position >= 0 && activity.fromCurrencyItems != null && position < activity.fromCurrencyItems.size();
            activity.fromWalletId = valid ? position : 0;
        } else {
            boolean valid = position >= 0 && activity.toCurrencyItems != null && position < activity.toCurrencyItems.size();
            activity.toWalletId = valid ? position : 0;
        }
        activity.updateRate(WalletDbUtils.loadAllRates(activity));
        activity.recalculate(0);
        activity.updateFieldColors();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
