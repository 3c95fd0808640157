/*
 * Handles a purse choice on the transfer edit screen. Kind 0 sets the source purse and the left
 * banner. Any other kind sets the destination purse and the right banner. Each choice reloads
 * wallets and rates, refreshes the chosen side, and then updates both banners and the purse list.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

import my.wallets.lite.Activity_editTransfer;
import my.wallets.lite.R;

public final class TransferPurseChoiceListener implements View.OnClickListener {
    public final Activity_editTransfer transfer;
    public final Purse pendingTransfer;
    public final int kind;
    
    public TransferPurseChoiceListener(Activity_editTransfer transfer, Purse purse, int i) {
        this.kind = i;
        this.transfer = transfer;
        this.pendingTransfer = purse;
    }
    
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                final int mode = Activity_editTransfer.DEFAULT_INDEX;
                // Keyboards are hidden first so that the banner changes are not covered.
                this.transfer.hideAllKeyboards();
                // Wallets and rates are loaded before the purse changes and are used to refill the
                // currency choices.
                final ArrayList allWallets = WalletHelper.getAllWallets(this.transfer);
                final ArrayList loadAllRates = WalletDbUtils.loadAllRates(this.transfer);
                this.transfer.toPurse = this.pendingTransfer;
                // The banner is reset to no icon and the "choose purse" label first, so a null
                // purse leaves the placeholder showing.
                this.transfer.rightPurseBanner.setIconResource(0);
                this.transfer.rightPurseBanner.setLabelResource(R.string.choose_purse);
                // With a null purse, the icon load and the currency refill are skipped, but the
                // final updates still run.
                if (this.transfer.toPurse != null) {
                    this.transfer.rightPurseBanner.setLabel(this.transfer.toPurse.name);
                    final AdImageLoader loader = this.transfer.workbook;
                    final int iconId = this.transfer.toPurse.iconId;
                    // Throws NullPointerException here if workbook is null, before any image
                    // work starts.
                    loader.getClass();
                    this.transfer.workbook.loadIntoHolder(this.transfer, AdImageLoader.fromId(iconId), this.transfer.rightPurseBanner);
                    // Passing null as the first argument refills from the loaded wallets and
                    // rates.
                    this.transfer.fillToCurrencies(null, allWallets, loadAllRates);
                }
                // These run for every choice, null included, so both sides reflect the new state.
                this.transfer.updatePurseBanners();
                this.transfer.updatePurseItems();
                break;
            }
            case 0: {
                final int mode2 = Activity_editTransfer.DEFAULT_INDEX;
                this.transfer.hideAllKeyboards();
                final ArrayList allWallets2 = WalletHelper.getAllWallets(this.transfer);
                final ArrayList loadAllRates2 = WalletDbUtils.loadAllRates(this.transfer);
                // This mirrors the default branch, but writes fromPurse, the left banner and the
                // source currencies.
                this.transfer.fromPurse = this.pendingTransfer;
                this.transfer.leftPurseBanner.setIconResource(0);
                this.transfer.leftPurseBanner.setLabelResource(R.string.choose_purse);
                if (this.transfer.fromPurse != null) {
                    this.transfer.leftPurseBanner.setLabel(this.transfer.fromPurse.name);
                    final AdImageLoader loader2 = this.transfer.workbook;
                    final int iconId2 = this.transfer.fromPurse.iconId;
                    loader2.getClass();
                    this.transfer.workbook.loadIntoHolder(this.transfer, AdImageLoader.fromId(iconId2), this.transfer.leftPurseBanner);
                    this.transfer.fillFromCurrencies(null, allWallets2, loadAllRates2);
                }
                this.transfer.updatePurseBanners();
                this.transfer.updatePurseItems();
                break;
            }
        }
    }
}
