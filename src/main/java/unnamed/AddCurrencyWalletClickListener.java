/*
 * Handles clicks on the add-wallet screen, choosing the action by mode. Mode 0 opens the currency
 * chooser, mode 1 closes the screen, and any other mode either leaves or asks first. One activity
 * can share several of these listeners that differ only in mode, all working on its currentWallet,
 * input fields, extraButton and dialog.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import my.wallets.lite.Activity_addCurrencyWallet;
import my.wallets.lite.Activity_choiceCurrency;
import my.wallets.lite.R;

public final class AddCurrencyWalletClickListener implements View.OnClickListener {
    public final int mode;
    public final Activity_addCurrencyWallet activity;

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0: {
                Activity_addCurrencyWallet walletActivity = this.activity;
                // Creating the wallet here means currentWallet is non-null by the time the
                // currency chooser is open.
                if(walletActivity.currentWallet == null) {
                    walletActivity.currentWallet = new Account();
                }
                Intent intent = new Intent(walletActivity, Activity_choiceCurrency.class);
                intent.setAction("android.intent.action.VIEW");
                // It is started for a result with request code 0, so the reply comes back to this
                // activity's onActivityResult.
                walletActivity.startActivityForResult(intent, 0);
                return;
            }
            case 1: {
                this.activity.hideKeyboard();
                this.activity.finish();
                return;
            }
        }
        // Leaves at once only when nothing was entered yet; otherwise asks first.
        int nothingEntered;
        // Each later check can only clear the flag, so a name, an amount or a chosen currency is
        // enough on its own to bring up the dialog. Example: an empty name, amount "5" and no
        // currency give 0, so the dialog is shown.
        if(this.activity.nameEdit.getText() != null && this.activity.nameEdit.getText().length() > 0) {
            nothingEntered = 0;
        }
        else {
            nothingEntered = 1;
        }
        if(this.activity.amountEdit.getText() != null && this.activity.amountEdit.getText().toString().length() > 0) {
            nothingEntered = 0;
        }
        if(this.activity.currentWallet.currencyId != null) {
            nothingEntered = 0;
        }
        if(nothingEntered != 0) {
            this.activity.extraButton.performClick();
            return;
        }
        Integer titleId = R.string.title_discard_changes;
        Integer messageId = R.string.msg_discard_changes;
        // The same extraButton is passed for both button arguments of the dialog helper.
        Button button = this.activity.extraButton;
        this.activity.dialog = DisplayHelper.showDialogByResId(this.activity, titleId, messageId, button, button);
    }

    public AddCurrencyWalletClickListener(Activity_addCurrencyWallet activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
