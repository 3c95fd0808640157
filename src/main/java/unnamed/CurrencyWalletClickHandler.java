/*
 * Routes clicks on the currency-wallet edit screen by index: 0 opens the purse chooser, 1 the
 * currency chooser, 2 forwards to the delete button, 3 hides the keyboard and finishes, and every
 * other index checks for unsaved edits. That check reloads the stored account by id and compares
 * it with the on-screen values. It then either shows a discard dialog or clicks newButton itself.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

import my.wallets.lite.Activity_choiceCurrency;
import my.wallets.lite.Activity_choicePurse;
import my.wallets.lite.Activity_editCurrencyWallet;
import my.wallets.lite.R;

public final class CurrencyWalletClickHandler implements View.OnClickListener
{
    public final int index;
    public final Activity_editCurrencyWallet wallet;
    
    @Override
    public final void onClick(final View view) {
        final Activity_editCurrencyWallet wallet = this.wallet;
        switch (this.index) {
            default: {
                // Leaves directly when nothing was changed, otherwise asks for confirmation.
                final int n = Activity_editCurrencyWallet.NONE_ID;
                wallet.getClass();
                // Reloads every stored wallet, so the comparisons below use persisted values
                // rather than the edited currencyWallet held in memory.
                final ArrayList<Account> allWallets = WalletHelper.getAllWallets(wallet);
                Account findItemById;
                if ((findItemById = wallet.currencyWallet) != null) {
                    // When currencyWallet is null no stored account is found, so the typed name is
                    // compared with an empty string and both currency ids become 0.
                    findItemById = AppHelper.findItemById(findItemById.id, allWallets);
                }
                String s;
                // The name field depends on layout: titleEdit when singleCashRow is set, otherwise
                // designationEdit. A null text counts as an empty string.
                if ((wallet.singleCashRow ? wallet.titleEdit : wallet.designationEdit).getText() != null) {
                    s = (wallet.singleCashRow ? wallet.titleEdit : wallet.designationEdit).getText().toString();
                }
                else {
                    s = "";
                }
                String name;
                if (findItemById != null) {
                    name = findItemById.title;
                }
                else {
                    name = null;
                }
                String s2 = name;
                if (name == null) {
                    s2 = "";
                }
                // Stored currency id versus the in-memory one. A missing id on either side is
                // taken as 0, so null and 0 count as equal.
                Integer z;
                if (findItemById != null) {
                    z = findItemById.currencyId;
                }
                else {
                    z = null;
                }
                Integer value;
                if ((value = z) == null) {
                    value = 0;
                }
                final Account currencyWallet = wallet.currencyWallet;
                Integer z2;
                if (currencyWallet != null) {
                    z2 = currencyWallet.currencyId;
                }
                else {
                    z2 = null;
                }
                Integer value2;
                if ((value2 = z2) == null) {
                    value2 = 0;
                }
                final ArrayList<NumericInputRow> cashRows = wallet.cashRows;
                // b stays true only while every cash row matches its stored starting balance, and
                // the first mismatch ends the loop.
                boolean b = true;
                if (cashRows != null) {
                    for (final NumericInputRow numericInputRow : cashRows) {
                        if (numericInputRow != null) {
                            // Each row's maxValue serves as the account id to look up. A row with
                            // no value and an account with no firstCash both become 0.0 and match.
                            // Example: a row of 100.0 against a stored 100.0 is unchanged, but
                            // 100.0 against a stored null (0.0) is a change.
                            final Account findItemById2 = AppHelper.findItemById(numericInputRow.maxValue, allWallets);
                            final Double value3 = numericInputRow.getValue();
                            Double value4;
                            if (value3 == null) {
                                value4 = 0.0;
                            }
                            else {
                                value4 = value3;
                            }
                            Double balance;
                            if (findItemById2 != null) {
                                balance = findItemById2.firstCash;
                            }
                            else {
                                balance = null;
                            }
                            Double value5;
                            if ((value5 = balance) == null) {
                                value5 = 0.0;
                            }
                            // Double.equals compares bit patterns, so 0.0 and -0.0 count as
                            // different while NaN equals NaN.
                            if (!value5.equals(value4)) {
                                b = false;
                                break;
                            }
                        }
                    }
                }
                // The name comparison ignores case, so a stored "Cash" and a typed "cash" count as
                // unchanged.
                final boolean b3 = s.equalsIgnoreCase(s2) && b;
                if (!value2.equals(value) || !b3) {
                    final int n2 = R.string.title_discard_changes;
                    final int n3 = R.string.msg_discard_changes;
                    final Button newButton = wallet.newButton;
                    // newButton is passed twice to showDialogByResId, and the resulting dialog is
                    // kept in wallet.dialog.
                    wallet.dialog = DisplayHelper.showDialogByResId(wallet, n2, n3, newButton, newButton);
                    return;
                }
                // Nothing differs, so newButton is clicked directly without asking.
                wallet.newButton.performClick();
                return;
            }
            case 3: {
                final int n4 = Activity_editCurrencyWallet.NONE_ID;
                wallet.hideKeyboard();
                wallet.finish();
                return;
            }
            case 2: {
                wallet.deleteButton.performClick();
                return;
            }
            case 1: {
                final int n1 = Activity_editCurrencyWallet.NONE_ID;
                wallet.getClass();
                final Intent intent = new Intent(wallet, Activity_choiceCurrency.class);
                intent.setAction("android.intent.action.VIEW");
                wallet.startActivityForResult(intent, 0);
                return;
            }
            case 0: {
                final Purse purse = wallet.purse;
                // From here on wallet.purse is non-null, before the chooser opens with request
                // code 2004.
                wallet.purse = ((purse == null) ? new Purse() : purse);
                final Intent intent2 = new Intent(wallet.getBaseContext(), Activity_choicePurse.class);
                intent2.setAction("android.intent.action.VIEW");
                wallet.startActivityForResult(intent2, 2004);
                return;
            }
        }
    }

    public CurrencyWalletClickHandler(final Activity_editCurrencyWallet wallet, final int index) {
        this.index = index;
        this.wallet = wallet;
    }
}
