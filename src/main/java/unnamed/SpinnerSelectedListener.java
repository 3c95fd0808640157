/*
 * Handles the report's wallet spinner. Positions inside the wallets array pick a wallet, and the
 * position one past its end opens the exchange-rate screen. A newly picked wallet becomes
 * selectedWallet and the progress overlay starts spinning. A ReportRunnable then rebuilds the
 * report 25 ms later from freshly loaded wallets and rates.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import my.wallets.lite.Activity_currency;
import my.wallets.lite.R;
import my.wallets.lite.report.ActivityReportObjects;

/**
 * Mode 6: the period report's wallet spinner. A wallet becomes the one the totals are converted
 * into and the report is rebuilt; the extra last entry opens the exchange rates.
 */
public final class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final ActivityReportObjects activity;

    public SpinnerSelectedListener(int mode, ActivityReportObjects activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ActivityReportObjects a = activity;
        if (a.wallets == null || a.wallets.length == 0) {
            return;
        }
        // The extra entry sits at index wallets.length. After the rate screen is launched, the
        // spinner is set back to the current wallet so the extra entry does not stay selected.
        if (position == a.wallets.length) {
            Intent intent = new Intent(a, Activity_currency.class);
            if (a.selectedWallet != null && a.selectedWallet.id != null) {
                intent.putExtra("CURRENCY_MAIN_ID", a.selectedWallet.id);
            }
            a.startActivityForResult(intent, 0);
            a.selectSpinnerWallet(a.selectedWallet);
        } else if (position >= 0 && position < a.wallets.length && a.wallets[position] != a.selectedWallet) {
            a.selectedWallet = a.wallets[position];
            a.progressImage.startAnimation(AnimationUtils.loadAnimation(a, R.anim.rotate));
            a.progressLayout.setVisibility(View.VISIBLE);
            // The short delay lets the progress overlay appear before the rebuild runs on this
            // thread's looper.
            new Handler().postDelayed(new ReportRunnable(a, WalletHelper.getAllWallets(a), WalletDbUtils.loadAllRates(a), 1), 25);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
