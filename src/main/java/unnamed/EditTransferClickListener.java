/*
 * Handles the two buttons of the transfer editor: action 0 validates the form and saves the
 * transfer, and any other id opens the currency picker. A transfer is stored as two operations, an
 * outgoing one with a negated amount and an incoming one, plus a transfer record linking their ids
 * and the exchange rate. All input comes from the fields of the Activity_editTransfer instance,
 * and the screen closes only after a successful save.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import java.util.Calendar;

import my.wallets.lite.Activity_currency;
import my.wallets.lite.Activity_editTransfer;
import my.wallets.lite.R;

public final class EditTransferClickListener implements View.OnClickListener {
    public final int actionId;
    public final Activity_editTransfer activity;

    public EditTransferClickListener(Activity_editTransfer activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {
            case 0:
                // The description text becomes the title of both operations.
                String card = this.activity.descriptionInput.getText().toString();
                String message = null;
                // Checks run in order and stop at the first failure, so only one message is shown;
                // with no date and no amounts, only the missing-date error appears.
                if (this.activity.date == null) {
                    message = DisplayHelper.getStringResource(this.activity, R.string.err_no_date);
                } else if (this.activity.amountFromView.getText() == null
                        || this.activity.amountFromView.getText().toString().length() == 0) {
                    message = DisplayHelper.getStringResource(this.activity, R.string.err_no_amount_from);
                } else if (this.activity.amountToView.getText() == null
                        || this.activity.amountToView.getText().toString().length() == 0) {
                    message = DisplayHelper.getStringResource(this.activity, R.string.err_no_amount_to);
                } else if (this.activity.fromPurse == null || this.activity.fromPurse.id < 1) {
                    message = DisplayHelper.getStringResource(this.activity, R.string.err_no_purse_from);
                } else if (this.activity.toPurse == null || this.activity.toPurse.id < 1) {
                    message = DisplayHelper.getStringResource(this.activity, R.string.err_no_purse_to);
                }
                if (message != null) {
                    this.activity.dialog = DisplayHelper.showMessageDialog(this.activity,
                            message, null, true);
                    return;
                } else {
                    // Categories are looked up by identifiers 2 and 3 for the outgoing and
                    // incoming operations; a missing category, or one with a non-positive id,
                    // leaves groupId null.
                    Category categoryFrom = ItemUtils.findByIdentifier(2,
                            WalletConstants.categories);
                    Category categoryTo = ItemUtils.findByIdentifier(3, WalletConstants.categories);
                    // Zeroing the milliseconds stores whole seconds.
                    this.activity.date.set(Calendar.MILLISECOND, 0);
                    // Works on clones of the operations held by the activity, setting title,
                    // purse, date, currency wallet, group and amount on each.
                    Transaction opFrom =
                            this.activity.fromOperation.clone();
                    opFrom.title = card;
                    opFrom.purseId = this.activity.fromPurse.id;
                    opFrom.dof = this.activity.date.getTimeInMillis();
                    opFrom.currencyWalletId = null;
                    // The wallet id stays null unless the index lies inside the list.
                    if (!(this.activity.fromWalletId == null
                            || this.activity.fromCurrencyItems == null
                            || this.activity.fromCurrencyItems.size() <= 0)) {
                        if (this.activity.fromCurrencyItems.size() > this.activity.fromWalletId.intValue()
                                && this.activity.fromWalletId.intValue() >= 0) {
                            opFrom.currencyWalletId =
                                    ((Account) this.activity.fromCurrencyItems.get(this.activity.fromWalletId)).id;
                        }
                    }
                    opFrom.groupId = null;
                    if (!(categoryFrom == null || categoryFrom.id <= 0)) {
                        opFrom.groupId = Integer.valueOf(categoryFrom.id);
                    }
                    opFrom.cash = null;
                    try {
                        if (!(this.activity.amountFromView.getText() == null
                                || this.activity.amountFromView.getText().toString().length() <= 0)) {
                            // The outgoing amount is stored negated, so an entry of 12.5 is saved
                            // as -12.5; any exception while parsing is caught and leaves cash
                            // null.
                            opFrom.cash = Double.valueOf(
                                    DisplayHelper.parseDoubleOrNull(this.activity.amountFromView.getText().toString()) * -1.0d);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Transaction opTo = this.activity.toOperation.clone();
                    opTo.title = card;
                    opTo.purseId = this.activity.toPurse.id;
                    opTo.dof = this.activity.date.getTimeInMillis();
                    opTo.currencyWalletId = null;
                    if (!(this.activity.toWalletId == null
                            || this.activity.toCurrencyItems == null
                            || this.activity.toCurrencyItems.size() <= 0)) {
                        if (this.activity.toCurrencyItems.size() > this.activity.toWalletId.intValue()
                                && this.activity.toWalletId.intValue() >= 0) {
                            opTo.currencyWalletId =
                                    ((Account) this.activity.toCurrencyItems.get(this.activity.toWalletId)).id;
                        }
                    }
                    opTo.groupId = null;
                    if (!(categoryTo == null || categoryTo.id <= 0)) {
                        opTo.groupId = Integer.valueOf(categoryTo.id);
                    }
                    opTo.cash = null;
                    try {
                        if (!(this.activity.amountToView.getText() == null
                                || this.activity.amountToView.getText().toString().length() <= 0)) {
                            // The incoming amount keeps its sign; multiplying by 1.0 leaves the
                            // value unchanged.
                            opTo.cash = Double.valueOf(
                                    DisplayHelper.parseDoubleOrNull(this.activity.amountToView.getText().toString()) * 1.0d);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // The from-side check runs last, so when both amounts failed to parse, the
                    // from-amount message is the one shown.
                    if (opTo.cash == null) {
                        message = DisplayHelper.getStringResource(this.activity, R.string.err_no_amount_to);
                    }
                    if (opFrom.cash == null) {
                        message = DisplayHelper.getStringResource(this.activity, R.string.err_no_amount_from);
                    }
                    if (message == null) {
                        // Both operations are written before the transfer record is built, which
                        // then takes their ids as fromId and toId along with the activity's
                        // rateValue.
                        WalletDbUtils.updateOperationWithSync(opTo, this.activity);
                        WalletDbUtils.updateOperationWithSync(opFrom, this.activity);
                        OperationData operationNew = this.activity.account.clone();
                        operationNew.fromId = opFrom.id;
                        operationNew.toId = opTo.id;
                        operationNew.exchangeRate = this.activity.rateValue;
                        ExternalStorage.updateTransfer(operationNew, Boolean.valueOf(true),
                                this.activity);
                        // Operations and then transfers are reloaded before finish is called.
                        WalletDbUtils.loadAllOperations(this.activity);
                        ExternalStorage.reloadTransfers(this.activity);
                        this.activity.finish();
                        return;
                    }
                    // A parse failure that passed the earlier length checks ends here: the dialog
                    // is shown and nothing is saved.
                    this.activity.dialog = DisplayHelper.showMessageDialog(this.activity,
                            message, null, true);
                    return;
                }
            default:
                Account accountTo = null;
                // The picker opens only when both wallet indices are set; the to-side account
                // presets CURRENCY_MAIN_ID only if its index lies inside toCurrencyItems and it
                // has a currency.
                if (this.activity.fromWalletId != null && this.activity.toWalletId != null) {
                    if (this.activity.toCurrencyItems != null
                            && this.activity.toCurrencyItems.size() > 0
                            && this.activity.toWalletId != null
                            && this.activity.toWalletId.intValue() < this.activity.toCurrencyItems.size()
                            && this.activity.toWalletId.intValue() >= 0) {
                        accountTo =
                                (Account) this.activity.toCurrencyItems.get(this.activity.toWalletId);
                    }
                    Intent intent = new Intent(this.activity, Activity_currency.class);
                    if (!(accountTo == null || accountTo.currencyId == null)) {
                        new Activity_currency();
                        intent.putExtra("CURRENCY_MAIN_ID", accountTo.currencyId);
                    }
                    this.activity.startActivityForResult(intent, 0);
                    // startActivityForResult returns at once, so updateRate runs with the rates
                    // loaded now, before the picker has returned anything.
                    this.activity.updateRate(WalletDbUtils.loadAllRates(this.activity));
                }
        }
    }
}
