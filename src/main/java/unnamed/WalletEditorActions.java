package unnamed;

import android.content.Intent;
import android.widget.Button;

import java.util.ArrayList;

import my.wallets.lite.Activity_editCurrencyWallet;
import my.wallets.lite.Activity_infoPurse;
import my.wallets.lite.R;

/**
 * The wallet editor's action buttons (ActionClickListener with a CurrencyEditorHost owner):
 * 0 flips the sign of the amount, 1 saves, 2 deletes after a confirmation, 3 shows the purse's
 * balances converted into this wallet's currency.
 */
final class WalletEditorActions {

    private WalletEditorActions() {
    }

    static void onClick(ActionClickListener listener, Activity_editCurrencyWallet activity) {
        switch (listener.action) {
            case 0:
                activity.setPlusMode(!activity.plusMode);
                return;
            case 1:
                save(activity);
                return;
            case 2: {
                activity.hideKeyboard();
                Button confirm = new Button(activity);
                confirm.setOnClickListener(v -> new MessageDispatcher(10, listener).sendEmptyMessage(0));
                activity.dialog = DisplayHelper.showTitledDialog(activity, activity.getString(R.string.forgetTrueQuest), confirm);
                return;
            }
            default: {
                Intent intent = new Intent(activity, Activity_infoPurse.class);
                if (activity.purse != null && activity.purse.id > 0) {
                    intent.putExtra("purse_id", activity.purse.id);
                }
                if (activity.currencyWallet != null && activity.currencyWallet.id != null) {
                    intent.putExtra("currency_wallet_id", activity.currencyWallet.id.intValue());
                }
                activity.startActivityForResult(intent, 0);
            }
        }
    }

    /**
     * Writes the title, the currency and each row's first cash: a row with a wallet id updates that
     * wallet, a row without one adds a wallet to the row's purse, after the purse's others. Without
     * a chosen currency the currency chooser opens instead.
     */
    static void save(Activity_editCurrencyWallet activity) {
        activity.hideKeyboard();
        Account edited = activity.currencyWallet;
        if (edited == null || edited.currencyId == null) {
            activity.deleteButton.performClick();
            return;
        }
        String title = (activity.singleCashRow ? activity.titleEdit : activity.designationEdit).getText().toString();
        ArrayList<Account> all = WalletHelper.getAllWallets(activity);
        ArrayList<NumericInputRow> rows = activity.cashRows;
        if (rows == null || rows.size() == 0) {
            if (edited.id != null && edited.id > 0) {
                Account wallet = edited.clone();
                wallet.title = title;
                WalletHelper.updateWallet(wallet, Boolean.TRUE, activity);
            }
        } else {
            for (NumericInputRow row : rows) {
                Double cash = activity.singleCashRow ? singleAmount(activity) : row.getValue();
                Account stored = row.maxValue != null && row.maxValue > 0 ? AppHelper.findItemById(row.maxValue, all) : null;
                if (stored != null) {
                    Account wallet = stored.clone();
                    wallet.title = title;
                    wallet.currencyId = edited.currencyId;
                    wallet.firstCash = cash;
                    WalletHelper.updateWallet(wallet, Boolean.TRUE, activity);
                } else {
                    Account wallet = new Account();
                    wallet.purseId = row.minValue;
                    wallet.currencyId = edited.currencyId;
                    wallet.title = title;
                    wallet.firstCash = cash;
                    ArrayList inPurse = row.minValue == null ? null : AppHelper.filterByPeriod(row.minValue, all);
                    wallet.position = inPurse == null ? 0 : inPurse.size();
                    WalletHelper.insertWallet(activity, wallet);
                }
            }
        }
        AbstractStyleHolder.reload(activity);
        WalletDbUtils.loadAllOperations(activity);
        activity.newButton.performClick();
    }

    /** The single amount field with the editor's sign; an empty field is 0. */
    static Double singleAmount(Activity_editCurrencyWallet activity) {
        Double value = DisplayHelper.parseDoubleOrNull(activity.amountEdit.getText().toString());
        double amount = value == null ? 0.0 : Math.abs(value);
        return activity.plusMode ? amount : -amount;
    }
}
