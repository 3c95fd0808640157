/*
 * Routes clicks on the transfer-editing screen by an action code fixed at construction; each case
 * calls into the activity's keypads, rate loading, dialogs, purse pickers or save flow. Several
 * actions call hideAllKeyboards first, so a dialog or new screen does not open over a keypad.
 * Action 8 collects the current values into an intent, saves through an EditTransferClickListener,
 * then opens the add screen with them.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import my.wallets.lite.Activity_addTransfer;
import my.wallets.lite.Activity_choicePurse;
import my.wallets.lite.Activity_editTransfer;

/**
 * Buttons of the edit-transfer screen: 14/1/0 calculator toggles of the source amount, commission
 * and target amount; 2 reloads the rate; 3/4 date and time dialogs; 5/6 source and target purse
 * choosers; 7 close; 8 save, then a new transfer with the same values; 9-11 keypad opening
 * (closes the other keypads); 12/13 title field focusable again / not focusable.
 */
public final class ClickListener implements View.OnClickListener {
    public final Activity_editTransfer activity;
    public final int action;

    public ClickListener(Activity_editTransfer activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        Activity_editTransfer a = activity;
        switch (action) {
            case 14:
                // The same toggleCalculator call serves all three amount keypads, each with its
                // own input and display views.
                Activity_editTransfer.toggleCalculator(a, a.fromCalculator, a.amountFromInput, a.amountFromView);
                break;
            case 1:
                Activity_editTransfer.toggleCalculator(a, a.commissionCalculator, a.commissionInput, a.commissionView);
                break;
            case 0:
                Activity_editTransfer.toggleCalculator(a, a.toCalculator, a.amountToInput, a.amountToView);
                break;
            case 2:
                a.hideAllKeyboards();
                // Rates are reloaded from the database first, so the recalculation uses them.
                a.updateRate(WalletDbUtils.loadAllRates(a));
                a.recalculate(0);
                break;
            case 3:
                a.hideAllKeyboards();
                a.showDialog(1);
                break;
            case 4:
                a.hideAllKeyboards();
                a.showDialog(2);
                break;
            case 5:
            case 6: {
                a.hideAllKeyboards();
                Intent intent = new Intent(a, Activity_choicePurse.class);
                intent.setAction(Intent.ACTION_VIEW);
                // Separate request codes, 2000 for the source and 2001 for the target, let the
                // result handler tell the two choosers apart.
                a.startActivityForResult(intent, action == 5 ? 2000 : 2001);
                break;
            }
            case 7:
                a.hideAllKeyboards();
                a.finish();
                break;
            case 8: {
                a.hideAllKeyboards();
                Intent intent = new Intent(a, Activity_addTransfer.class);
                // Only a parsed amount is added; a null result leaves COST_FROM out.
                Double cost = DisplayHelper.parseDoubleOrNull(a.amountFromView.getText().toString());
                if (cost != null) {
                    intent.putExtra("COST_FROM", cost);
                }
                intent.putExtra("TITLE", a.descriptionInput.getText().toString());
                intent.putExtra("DATE", a.date.getTimeInMillis());
                if (a.fromPurse != null) {
                    intent.putExtra("purse_from_id", a.fromPurse.id);
                }
                // fromWalletId is an index into fromCurrencyItems and is checked for null and
                // bounds before get; the extra carries that account's id.
                if (a.fromWalletId != null && a.fromCurrencyItems != null && a.fromWalletId >= 0 && a.fromWalletId < a.fromCurrencyItems.size()) {
                    intent.putExtra("currency_wallet_from_id", ((Account) a.fromCurrencyItems.get(a.fromWalletId)).id.intValue());
                }
                // saves this transfer, then opens a new one with the same values
                new EditTransferClickListener(a, 0).onClick(v);
                // The new transfer opens only when saving left this screen finishing, so nothing
                // opens while the activity stays open.
                if (a.isFinishing()) {
                    a.startActivity(intent);
                }
                break;
            }
            case 9:
                a.hideKeyboard();
                // Each of actions 9 to 11 hides the soft keyboard and two of the three keypads,
                // leaving one open.
                a.toCalculator.hide();
                a.commissionCalculator.hide();
                break;
            case 10:
                a.hideKeyboard();
                a.fromCalculator.hide();
                a.toCalculator.hide();
                break;
            case 11:
                a.hideKeyboard();
                a.fromCalculator.hide();
                a.commissionCalculator.hide();
                break;
            case 12:
                a.setFieldsFocusable(true);
                break;
            // Action 13 and any unlisted code land here.
            default:
                a.setFieldsFocusable(false);
                break;
        }
    }
}
