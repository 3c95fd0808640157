/*
 * Dispatches every click on the add-operation screen through one switch on an action number fixed
 * at construction, calling the activity's own date, keypad and focus helpers. Saving validates the
 * date, amount and purse and builds a Transaction with a signed amount and an optional group and
 * wallet. It inserts the row, reloads the operations and closes the screen only on a non-negative
 * id. The calculator toggle swaps the amount field between the keypad-fed text view and the
 * editable field and stores the choice in shared preferences.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Calendar;

import my.wallets.lite.Activity_addTransfer;
import my.wallets.lite.Activity_choiceGroup;
import my.wallets.lite.Activity_choicePurse;
import my.wallets.lite.transaction.ActivityAddOperation;
import my.wallets.lite.R;

/**
 * Clicks of the add-operation screen: 0-4 and 6-10 date/time steps, 5 hide keypads, 11 name tap,
 * 12-16 calculator callbacks, 17 calculator toggle, 18 save, 19 group chooser, 20 purse chooser,
 * 21 turn into a transfer.
 */
public final class AddOperationClickListener implements View.OnClickListener {
    public final ActivityAddOperation activity;
    public final int action;

    public AddOperationClickListener(ActivityAddOperation activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        ActivityAddOperation a = activity;
        // Date steps come in up and down pairs for each first argument of shiftDate: 0/1, 2/3,
        // 4/6, 7/8 and 9/10, because 5 is taken by the keypad hide.
        switch (action) {
            case 0: a.shiftDate(0, 1); break;
            case 1: a.shiftDate(0, -1); break;
            case 2: a.shiftDate(1, 1); break;
            case 3: a.shiftDate(1, -1); break;
            case 4: a.shiftDate(2, 1); break;
            case 6: a.shiftDate(2, -1); break;
            case 7: a.shiftDate(3, 1); break;
            case 8: a.shiftDate(3, -1); break;
            case 9: a.shiftDate(4, 1); break;
            case 10: a.shiftDate(4, -1); break;
            case 5:
                a.calculator.hide();
                a.hideKeyboard();
                break;
            case 11:
                a.calculator.hide();
                break;
            case 12:
                a.updateSignView();
                break;
            case 13:
                a.hideKeyboard();
                break;
            case 14:
                // Lets the name field take focus again; action 15 undoes this.
                a.nameEdit.setFocusable(true);
                a.nameEdit.setFocusableInTouchMode(true);
                break;
            case 15:
                a.nameEdit.setFocusable(false);
                a.nameEdit.setFocusableInTouchMode(false);
                break;
            case 16:
                // Scrolls so that the whole amount text view is on screen.
                a.costText.requestRectangleOnScreen(new Rect(0, 0, a.costText.getWidth(), a.costText.getHeight()));
                break;
            case 17:
                toggleCalculator(a);
                break;
            case 18:
                save(a);
                break;
            case 19: {
                a.calculator.hide();
                a.hideKeyboard();
                Intent intent = new Intent(a, Activity_choiceGroup.class);
                // Passes the current group id, or 0 with none, so the chooser can mark it.
                intent.putExtra("id", a.selectedGroup == null ? 0 : a.selectedGroup.id);
                intent.putExtra("position", true);
                a.startActivityForResult(intent, 0);
                break;
            }
            case 20: {
                a.calculator.hide();
                a.hideKeyboard();
                Intent intent = new Intent(a, Activity_choicePurse.class);
                intent.setAction(Intent.ACTION_VIEW);
                // The chosen purse comes back with request code 1934.
                a.startActivityForResult(intent, 1934);
                break;
            }
            // Action 21 and any unlisted number land here.
            default: {
                // the same entry as a transfer: amount, title, date, purse and wallet go along
                a.calculator.hide();
                Intent intent = new Intent(a, Activity_addTransfer.class);
                Double cost = DisplayHelper.parseDoubleOrNull(amountText(a));
                // An unparsable amount sends no COST_FROM extra; a parsed one is sent as its
                // absolute value.
                if (cost != null) {
                    intent.putExtra("COST_FROM", Math.abs(cost));
                }
                intent.putExtra("TITLE", a.nameEdit.getText().toString());
                intent.putExtra("DATE", a.calendar.getTimeInMillis());
                if (a.selectedPurse != null) {
                    intent.putExtra("purse_from_id", a.selectedPurse.id);
                }
                Account wallet = selectedWallet(a);
                if (wallet != null) {
                    intent.putExtra("currency_wallet_from_id", wallet.id.intValue());
                }
                a.startActivity(intent);
                // Finishing this screen means back from the transfer screen does not return here.
                a.finish();
                break;
            }
        }
    }

    /** The amount as shown: the calculator's text view, or the edit field in keyboard mode. */
    static String amountText(ActivityAddOperation a) {
        // Reads whichever field is visible; null text becomes "" and whitespace is trimmed.
        CharSequence text = a.costEdit.getVisibility() == View.VISIBLE ? a.costEdit.getText() : a.costText.getText();
        return text == null ? "" : text.toString().trim();
    }

    static Account selectedWallet(ActivityAddOperation a) {
        // A null or out-of-range index gives no wallet, e.g. index 2 with two wallets.
        if (a.currencyIndex == null || a.currencyWallets == null || a.currencyIndex < 0
                || a.currencyIndex >= a.currencyWallets.size()) {
            return null;
        }
        return (Account) a.currencyWallets.get(a.currencyIndex);
    }

    /** Checks date, amount and purse like the edit screen, then inserts one signed Operation row. */
    static void save(ActivityAddOperation a) {
        a.hideKeyboard();
        a.calculator.hide();
        String amount = amountText(a);
        String error = null;
        // Checks run in order and only the first failure is shown.
        if (a.calendar == null) {
            error = DisplayHelper.getStringResource(a, R.string.err_no_date);
        } else if (amount.length() == 0) {
            error = DisplayHelper.getStringResource(a, R.string.err_no_amount);
        } else if (a.selectedPurse == null || a.selectedPurse.id < 1) {
            error = DisplayHelper.getStringResource(a, R.string.err_no_purse);
        }
        // A non-numeric amount such as "abc" gives a null here and falls back to err_no_amount.
        Double cash = error == null ? DisplayHelper.parseDoubleOrNull(amount) : null;
        if (error == null && cash == null) {
            error = DisplayHelper.getStringResource(a, R.string.err_no_amount);
        }
        if (error != null) {
            a.dialog = DisplayHelper.showMessageDialog(a, error, null, true);
            return;
        }
        // Zeroing the milliseconds stores a whole-second timestamp.
        a.calendar.set(Calendar.MILLISECOND, 0);
        Transaction operation = new Transaction();
        operation.title = a.nameEdit.getText().toString();
        operation.dof = a.calendar.getTimeInMillis();
        operation.purseId = a.selectedPurse.id;
        // income is stored positive, expense negative
        operation.cash = a.isPlus() ? Math.abs(cash) : -Math.abs(cash);
        if (a.selectedGroup != null && a.selectedGroup.id > 0) {
            operation.groupId = a.selectedGroup.id;
        }
        Account wallet = selectedWallet(a);
        // The wallet is linked only when its id is positive.
        if (wallet != null && wallet.id != null && wallet.id > 0) {
            operation.currencyWalletId = wallet.id;
        }
        Long id = WalletDbUtils.insertOperation(operation, a);
        // The operations are reloaded even when the insert failed.
        WalletDbUtils.loadAllOperations(a);
        // A null or negative id keeps the screen open with the entered data.
        if (id != null && id >= 0) {
            a.finish();
        }
    }

    /** Switches between the soft keyboard and the calculator keypad and remembers the choice. */
    static void toggleCalculator(ActivityAddOperation a) {
        // True when the editable field is showing now, i.e. the switch goes to the keypad.
        boolean toKeypad = a.costEdit.getVisibility() == View.VISIBLE;
        a.costEdit.setVisibility(toKeypad ? View.GONE : View.VISIBLE);
        a.costText.setVisibility(toKeypad ? View.VISIBLE : View.GONE);
        a.calcButton.setBackgroundResource(toKeypad ? R.drawable.calc_toggle_on : R.drawable.calc_toggle_off);
        SharedPreferences.Editor editor = a.getSharedPreferences("MY_WALLET_SETTINGS", 0).edit();
        // Stores true when the keypad is chosen, so the mode is remembered.
        editor.putBoolean("SETT_CALCULATOR_SHOW", toKeypad);
        editor.apply();
        if (toKeypad) {
            a.hideKeyboard();
            a.calculator.show();
        } else {
            a.calculator.hide();
            // A lone "0" is cleared so that typing starts from an empty field.
            if (a.costEdit.getText() != null && a.costEdit.getText().toString().equals("0")) {
                a.costEdit.setText(null);
            }
            a.costEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(a.costEdit, InputMethodManager.SHOW_IMPLICIT);
            }
            // Puts the cursor after the last character.
            a.costEdit.setSelection(a.costEdit.getText() == null ? 0 : a.costEdit.getText().length());
        }
    }
}
