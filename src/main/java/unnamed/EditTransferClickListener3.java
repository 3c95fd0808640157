package unnamed;

import android.view.View;

import java.util.ArrayList;

import my.wallets.lite.Activity_editTransfer;

/**
 * Applies a chosen purse to one side of the transfer being edited: kind 0 sets the source, and any
 * other kind sets the destination.
 */
public final class EditTransferClickListener3 implements View.OnClickListener {
    public final Activity_editTransfer transfer;
    public final Purse pendingTransfer;
    public final int kind;
    
    public EditTransferClickListener3(Activity_editTransfer transfer, Purse purse, int i) {
        this.kind = i;
        this.transfer = transfer;
        this.pendingTransfer = purse;
    }
    
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                final int mode = Activity_editTransfer.DEFAULT_MODE;
                this.transfer.beginUpdate();
                // Wallets and rates are loaded before the null check, so a null purse still loads
                // both lists.
                final ArrayList allWallets = WalletHelper.getAllWallets(this.transfer);
                final ArrayList loadAllRates = WalletDbUtils.loadAllRates(this.transfer);
                this.transfer.toPurse = this.pendingTransfer;
                this.transfer.toPurseView.setState(0);
                this.transfer.toPurseView.setLabel(2131624366);
                // A null purse leaves the view reset with its default label and no title or icon,
                // and refreshViews still runs.
                if (this.transfer.toPurse != null) {
                    this.transfer.toPurseView.setTitle(this.transfer.toPurse.name);
                    final AdImageLoader loader = this.transfer.imageLoader;
                    final int iconId = this.transfer.toPurse.iconId;
                    // Throws NullPointerException here if imageLoader is null, before any image
                    // work starts.
                    loader.getClass();
                    this.transfer.imageLoader.loadInto(this.transfer, AdImageLoader.fromId(iconId), this.transfer.toPurseView);
                    this.transfer.updateToPurse(null, allWallets, loadAllRates);
                }
                this.transfer.refreshViews();
                this.transfer.endUpdate();
                break;
            }
            case 0: {
                final int mode2 = Activity_editTransfer.DEFAULT_MODE;
                this.transfer.beginUpdate();
                final ArrayList allWallets2 = WalletHelper.getAllWallets(this.transfer);
                final ArrayList loadAllRates2 = WalletDbUtils.loadAllRates(this.transfer);
                this.transfer.fromPurse = this.pendingTransfer;
                this.transfer.fromPurseView.setState(0);
                this.transfer.fromPurseView.setLabel(2131624366);
                if (this.transfer.fromPurse != null) {
                    this.transfer.fromPurseView.setTitle(this.transfer.fromPurse.name);
                    final AdImageLoader loader2 = this.transfer.imageLoader;
                    final int iconId2 = this.transfer.fromPurse.iconId;
                    loader2.getClass();
                    this.transfer.imageLoader.loadInto(this.transfer, AdImageLoader.fromId(iconId2), this.transfer.fromPurseView);
                    this.transfer.updateFromPurse(null, allWallets2, loadAllRates2);
                }
                this.transfer.refreshViews();
                this.transfer.endUpdate();
                break;
            }
        }
    }
}
