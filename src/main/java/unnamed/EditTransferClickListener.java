package unnamed;

import android.content.Intent;
import android.view.View;

import my.wallets.lite.Activity_currency;
import my.wallets.lite.Activity_editTransfer;

/**
 * actionId 0 saves the edited transfer; any other value opens currency selection.
 */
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
                String card = this.activity.descriptionEdit.getText().toString();
                String message = null;
                // Checks run in order and only the first failing one is reported.
                if (this.activity.calendar == null) {
                    message = DisplayHelper.getStringResource(this.activity, 2131624285);
                } else if (this.activity.costFromEdit.getText() == null
                        || this.activity.costFromEdit.getText().toString().length() == 0) {
                    message = DisplayHelper.getStringResource(this.activity, 2131624286);
                } else if (this.activity.costToEdit.getText() == null
                        || this.activity.costToEdit.getText().toString().length() == 0) {
                    message = DisplayHelper.getStringResource(this.activity, 2131624287);
                } else if (this.activity.purseFrom == null || this.activity.purseFrom.id < 1) {
                    message = DisplayHelper.getStringResource(this.activity, 2131624491);
                } else if (this.activity.purseTo == null || this.activity.purseTo.id < 1) {
                    message = DisplayHelper.getStringResource(this.activity, 2131624492);
                }
                if (message != null) {
                    this.activity.dialog = DisplayHelper.showMessageDialog(this.activity,
                            message, null, true);
                    return;
                } else {
                    // The from and to legs take their groups from the categories found by
                    // identifiers 2 and 3.
                    Category categoryFrom = ItemUtils.findByIdentifier(2,
                            WalletConstants.categories);
                    Category categoryTo = ItemUtils.findByIdentifier(3, WalletConstants.categories);
                    // Field 14 is Calendar.MILLISECOND; zeroing it stores whole seconds.
                    this.activity.calendar.set(14, 0);
                    // Edits are made on clones, so the activity's originals stay unchanged if
                    // saving stops below.
                    Transaction opFrom =
                            (Transaction) this.activity.transactionFrom.clone();
                    opFrom.name = card;
                    opFrom.purseId = this.activity.purseFrom.id;
                    opFrom.date = this.activity.calendar.getTimeInMillis();
                    opFrom.currencyId = null;
                    // currencyId stays null unless the index lies inside the list.
                    if (!(this.activity.currencyFromIndex == null
                            || this.activity.currencyFromList == null
                            || this.activity.currencyFromList.size() <= 0)) {
                        if (this.activity.currencyFromList.size() > this.activity.currencyFromIndex.intValue()
                                && this.activity.currencyFromIndex.intValue() >= 0) {
                            opFrom.currencyId =
                                    ((Account) this.activity.currencyFromList.get(this.activity.currencyFromIndex)).currencyId;
                        }
                    }
                    opFrom.groupId = null;
                    if (!(categoryFrom == null || categoryFrom.id <= 0)) {
                        opFrom.groupId = Integer.valueOf(categoryFrom.id);
                    }
                    opFrom.amount = null;
                    // Any exception here, including unboxing a null parse result, leaves amount
                    // null for the check below.
                    try {
                        if (!(this.activity.costFromEdit.getText() == null
                                || this.activity.costFromEdit.getText().toString().length() <= 0)) {
                            // The from leg is stored negative: "12.5" becomes -12.5, while the to
                            // leg keeps its sign.
                            opFrom.amount = Double.valueOf(
                                    DisplayHelper.parseDoubleOrNull(this.activity.costFromEdit.getText().toString()) * -1.0d);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Transaction opTo = (Transaction) this.activity.transactionTo.clone();
                    opTo.name = card;
                    opTo.purseId = this.activity.purseTo.id;
                    opTo.date = this.activity.calendar.getTimeInMillis();
                    opTo.currencyId = null;
                    if (!(this.activity.currencyToIndex == null
                            || this.activity.currencyToList == null
                            || this.activity.currencyToList.size() <= 0)) {
                        if (this.activity.currencyToList.size() > this.activity.currencyToIndex.intValue()
                                && this.activity.currencyToIndex.intValue() >= 0) {
                            opTo.currencyId =
                                    ((Account) this.activity.currencyToList.get(this.activity.currencyToIndex)).currencyId;
                        }
                    }
                    opTo.groupId = null;
                    if (!(categoryTo == null || categoryTo.id <= 0)) {
                        opTo.groupId = Integer.valueOf(categoryTo.id);
                    }
                    opTo.amount = null;
                    try {
                        if (!(this.activity.costToEdit.getText() == null
                                || this.activity.costToEdit.getText().toString().length() <= 0)) {
                            opTo.amount = Double.valueOf(
                                    DisplayHelper.parseDoubleOrNull(this.activity.costToEdit.getText().toString()) * 1.0d);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    if (opTo.amount == null) {
                        message = DisplayHelper.getStringResource(this.activity, 2131624287);
                    }
                    // When both amounts are missing, the from message wins because it is set last.
                    if (opFrom.amount == null) {
                        message = DisplayHelper.getStringResource(this.activity, 2131624286);
                    }
                    if (message == null) {
                        // Both legs are updated before the operation record copies their ids.
                        WalletDbUtils.updateOperationWithSync(opTo, this.activity);
                        WalletDbUtils.updateOperationWithSync(opFrom, this.activity);
                        OperationData operationNew = (OperationData) this.activity.operation.clone();
                        operationNew.fromId = opFrom.id;
                        operationNew.toId = opTo.id;
                        operationNew.dofMode = this.activity.dofMode;
                        ExternalStorage.saveOperation(operationNew, Boolean.valueOf(true),
                                this.activity);
                        // Data is reloaded and views refreshed before the screen closes.
                        WalletDbUtils.loadAllOperations(this.activity);
                        ExternalStorage.refreshViews(this.activity);
                        this.activity.finish();
                        return;
                    }
                    this.activity.dialog = DisplayHelper.showMessageDialog(this.activity,
                            message, null, true);
                    return;
                }
            default:
                Account accountTo = null;
                // Currency selection opens only when both indexes are set; otherwise the click
                // does nothing.
                if (this.activity.currencyFromIndex != null && this.activity.currencyToIndex != null) {
                    // An out-of-range index leaves accountTo null, and then no main currency is
                    // passed.
                    if (this.activity.currencyToList != null
                            && this.activity.currencyToList.size() > 0
                            && this.activity.currencyToIndex != null
                            && this.activity.currencyToIndex.intValue() < this.activity.currencyToList.size()
                            && this.activity.currencyToIndex.intValue() >= 0) {
                        accountTo =
                                (Account) this.activity.currencyToList.get(this.activity.currencyToIndex);
                    }
                    Intent intent = new Intent(this.activity, Activity_currency.class);
                    if (!(accountTo == null || accountTo.currencyId == null)) {
                        new Activity_currency();
                        intent.putExtra("CURRENCY_MAIN_ID", accountTo.currencyId);
                    }
                    this.activity.startActivityForResult(intent, 0);
                    // The label updates at once, before the started screen has returned any
                    // result.
                    this.activity.updateCurrencyLabel();
                }
        }
    }
}
