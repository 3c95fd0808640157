/*
 * Click handler for the add-wallet screen. Saving reads the chosen currency, the name, the amount,
 * the sign and the purse from the activity and builds an Account from them. It stores the screen's
 * wallet order, inserts the new row and reloads the purse cache, then hands off by clicking
 * extraButton.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import my.wallets.lite.Activity_addCurrencyWallet;
import my.wallets.lite.Activity_choicePurse;

/**
 * Buttons of the add-wallet screen: 0 flips the sign of the first cash, 1 opens the purse
 * chooser, 2 saves the new wallet (without a currency the currency chooser opens instead).
 */
public final class AddCurrencyWalletButtonListener implements View.OnClickListener {
    public final Activity_addCurrencyWallet activity;
    public final int mode;

    public AddCurrencyWalletButtonListener(Activity_addCurrencyWallet activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                activity.firstCash = !activity.firstCash;
                activity.updateSignButton();
                return;
            case 1:
                activity.hideKeyboard();
                // The purse chooser's result comes back with request code 2003.
                activity.startActivityForResult(new Intent(activity, Activity_choicePurse.class), 2003);
                return;
            default:
                save(activity);
        }
    }

    static void save(Activity_addCurrencyWallet activity) {
        activity.hideKeyboard();
        Account current = activity.currentWallet;
        if (current == null || current.currencyId == null) {
            // With no currency chosen, the currency chooser opens and nothing is saved.
            activity.currencyChooser.performClick();
            return;
        }
        Account wallet = new Account();
        wallet.currencyId = current.currencyId;
        String name = activity.nameEdit.getText() == null ? "" : activity.nameEdit.getText().toString().trim();
        // An empty or blank name falls back to the current wallet's title.
        wallet.title = name.length() > 0 ? name : current.title;
        Double amount = DisplayHelper.parseDoubleOrNull(activity.amountEdit.getText().toString());
        // Only the magnitude is kept and the sign comes from the flag: "-25" with firstCash false
        // gives -25.0, and unparsable text gives 0.0.
        double cash = amount == null ? 0.0 : Math.abs(amount);
        wallet.firstCash = activity.firstCash ? cash : -cash;
        Purse purse = activity.purse;
        // A purse id of 0 or less is stored as no purse.
        wallet.purseId = purse != null && purse.id > 0 ? purse.id : null;
        // The order chosen in the list is written first; the new row's place becomes its position.
        activity.saveWalletList();
        if (activity.newWallet != null && activity.newWallet.position != null) {
            wallet.position = activity.newWallet.position;
        } else {
            // Without a position from the list, the new wallet goes at the count returned for its
            // purse, e.g. 3 entries gives position 3; with no purse it goes at 0.
            ArrayList inPurse = wallet.purseId == null ? null : AppHelper.filterByPeriod(wallet.purseId, WalletHelper.getAllWallets(activity));
            wallet.position = inPurse == null ? 0 : inPurse.size();
        }
        WalletHelper.insertWallet(activity, wallet);
        // Refreshes the shared purse list and id map after the insert.
        AbstractStyleHolder.reload(activity);
        activity.extraButton.performClick();
    }
}
