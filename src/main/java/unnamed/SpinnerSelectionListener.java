/*
 * Handles item selection for the two currency spinners of the add-transfer activity: index 0
 * handles the source currency, and any other index handles the target currency. Each callback
 * first closes the keypads. A callback whose adapter differs from the last one seen only records
 * that adapter and returns. Otherwise the position is stored, clamped and reapplied to the
 * spinner, and then the exchange rate, the amounts and the validation state are refreshed from
 * freshly loaded rates.
 */
package unnamed;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.ArrayList;

import my.wallets.lite.Activity_addTransfer;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    /**
     * Last adapter this listener has seen. It starts as null, so the first callback only records
     * the adapter and changes nothing else.
     */
    public Adapter adapter;
    public final int index;
    public final Activity_addTransfer activity;

    public SpinnerSelectionListener(Activity_addTransfer addTransferActivity, int i) {
        this.index = i;
        this.activity = addTransferActivity;
        this.adapter = null;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        switch (this.index) {
            case 0:
                Activity_addTransfer addTransferActivity2 = this.activity;
                int i3 = Activity_addTransfer.DEFAULT_MODE;
                addTransferActivity2.closeKeypads();
                // Compares by identity, so giving the spinner a new adapter object makes one
                // callback skip the recalculation.
                if (this.adapter != adapterView.getAdapter()) {
                    this.adapter = adapterView.getAdapter();
                    return;
                }
                ArrayList loadAllRates2 = WalletDbUtils.loadAllRates(this.activity);
                this.activity.currencyFromIndex = Integer.valueOf(i);
                // A position outside the option list falls back to 0. For example, with 5 options
                // a position of 7 or -1 becomes 0.
                if (this.activity.currencyFromOptions.size() <= this.activity.currencyFromIndex.intValue() || this.activity.currencyFromIndex.intValue() < 0) {
                    this.activity.currencyFromIndex = 0;
                }
                this.activity.currencyFromSpinner.setSelection(this.activity.currencyFromIndex.intValue());
                // The rates are loaded before the index changes and applied to the exchange rate
                // before recalculate and validValidation run.
                this.activity.updateExchangeRate(loadAllRates2);
                this.activity.recalculate(0);
                this.activity.validValidation();
                return;
            default:
                Activity_addTransfer addTransferActivity = this.activity;
                int i2 = Activity_addTransfer.DEFAULT_MODE;
                addTransferActivity.closeKeypads();
                if (this.adapter != adapterView.getAdapter()) {
                    this.adapter = adapterView.getAdapter();
                    return;
                }
                ArrayList loadAllRates = WalletDbUtils.loadAllRates(this.activity);
                this.activity.currencyToIndex = Integer.valueOf(i);
                // The target list gets the same clamping, so an out-of-range position selects its
                // first option.
                if (this.activity.currencyToOptions.size() <= this.activity.currencyToIndex.intValue() || this.activity.currencyToIndex.intValue() < 0) {
                    this.activity.currencyToIndex = 0;
                }
                this.activity.currencyToSpinner.setSelection(this.activity.currencyToIndex.intValue());
                this.activity.updateExchangeRate(loadAllRates);
                this.activity.recalculate(0);
                this.activity.validValidation();
                return;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
