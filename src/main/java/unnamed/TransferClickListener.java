/*
 * Fills one side of a transfer form with a chosen wallet: action 0 sets the source side and every
 * other value sets the destination side. Each tap closes the keypads, loads all wallets and
 * currency rates, and stores the wallet on the activity. It then resets that side's view to icon 0
 * and the generic wallet label and, when the wallet is not null, shows its name and icon and
 * refills that side's currencies. updatePurseHighlights runs last in both branches, whether or not
 * the wallet is null.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

import my.wallets.lite.Activity_addTransfer;
import my.wallets.lite.R;

public final class TransferClickListener
        implements View.OnClickListener {

    public final int action;
    public final Activity_addTransfer activity;
    /**
     * Wallet to assign; null leaves that side showing icon 0 and the generic wallet label.
     */
    public final Purse transfer;

    public TransferClickListener(Activity_addTransfer activity, Purse transfer, int action) {
        this.action = action;
        this.activity = activity;
        this.transfer = transfer;
    }

    @Override
    public final void onClick(View v) {
        Activity_addTransfer na = activity;
        switch (action) {

            case 0: { // From wallet

                int transferPurse = Activity_addTransfer.DEFAULT_MODE;

                na.closeKeypads();

                ArrayList<Account> purses = WalletHelper.getAllWallets(na);
                ArrayList<CurrencyRate> summaryResults = WalletDbUtils.loadAllRates(na);

                na.purseFrom = transfer;

                na.purseFromView.setIconResource(0);
                na.purseFromView.setLabelResource(R.string.wallet);

                // With a null wallet the loaded lists go unused and no currencies are filled.
                if (na.purseFrom != null) {

                    na.purseFromView.setLabel(na.purseFrom.name);

                    WalletIconType d = na.iconResolver.fromId(na.purseFrom.iconId);
                    na.iconResolver.loadIntoHolder(na, d, na.purseFromView);

                    na.fillFromCurrencies(null, null, purses, summaryResults);
                }

                na.updatePurseHighlights();
                break;
            }

            default: { // To wallet

                int transferPurse = Activity_addTransfer.DEFAULT_MODE;

                na.closeKeypads();

                ArrayList<Account> purses = WalletHelper.getAllWallets(na);
                ArrayList<CurrencyRate> summaryResults = WalletDbUtils.loadAllRates(na);

                na.purseTo = transfer;

                na.purseToView.setIconResource(0);
                na.purseToView.setLabelResource(R.string.wallet);

                if (na.purseTo != null) {

                    na.purseToView.setLabel(na.purseTo.name);

                    WalletIconType d = na.iconResolver.fromId(na.purseTo.iconId);
                    na.iconResolver.loadIntoHolder(na, d, na.purseToView);

                    na.fillToCurrencies(null, purses, summaryResults);
                }

                na.updatePurseHighlights();
                break;
            }
        }
    }
}
