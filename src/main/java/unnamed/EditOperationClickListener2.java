/*
 * Handles clicks on the operation-editing screen, choosing its behavior from the integer action
 * fixed at construction, so that one listener class serves many controls. It reads and changes
 * ActivityEditOperation's public fields directly: the selected category, wallet and account, the
 * calendar, the name and amount fields, and the custom keyboard. Saving validates the form,
 * applies it to a clone of the record, writes the result and closes the screen. The delete and
 * discard prompts give a dialog button a DeferredClickListener built with action 7 or 6 and this
 * listener, so the final step runs only when that button is clicked.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import java.util.Calendar;

import my.wallets.lite.Activity_choiceGroup;
import my.wallets.lite.transaction.ActivityEditOperation;
import my.wallets.lite.R;

public final class EditOperationClickListener2 implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; values 0 to 23 have their own cases, and any other
     * value runs the discard-changes check.
     */
    public final int action;
    public final ActivityEditOperation operation;

    @Override
    public final void onClick(View v) {
        ActivityEditOperation activity = operation;

        boolean wasVisible = false;
        switch (action) {

            // Opens the category picker for a result with request code 0. A missing selection is
            // replaced by a new Category first, so that the id extra can be read from it.
            case 0: {
                activity.keyboard.hide();
                activity.hideKeyboard();
                if (activity.selectedGroup == null) {
                    activity.selectedGroup = new Category();
                }
                Intent intent = new Intent(activity, Activity_choiceGroup.class);
                intent.putExtra("id", activity.selectedGroup.id);
                intent.putExtra("position", true);
                activity.startActivityForResult(intent, 0);
                break;
            }

            case 1: {

                int index2 = ActivityEditOperation.ZERO;

                activity.hideKeyboard();
                activity.keyboard.hide();
                String sFirstItem = activity.nameEdit.getText().toString();
                String errString = null;
                // Validation stops at the first failure, checked in the order date, amount,
                // wallet. A wallet id below 1 counts as no wallet, and the error is shown in a
                // dialog without saving.
                if(activity.calendar == null){
                    errString = DisplayHelper.getStringResource(activity, R.string.err_no_date);
                }else if ((activity.costLabel.getText() == null) ||
                        (activity.costLabel.getText().toString().length() == 0)) {
                    errString = DisplayHelper.getStringResource(activity, R.string.err_no_amount);
                }else if ((activity.selectedPurse == null) || (activity.selectedPurse.id < 1)) {
                    errString = DisplayHelper.getStringResource(activity, R.string.err_no_purse);
                }
                if(errString != null){
                    activity.dialog = DisplayHelper.showMessageDialog(activity, errString, null, true);
                }else {
                    // Milliseconds are zeroed so that the stored time has whole-second precision.
                    activity.calendar.set(Calendar.MILLISECOND, 0);
                    // The form values are written onto the object returned by clone rather than
                    // onto editedRecord itself.
                    Transaction edited = activity.editedRecord.clone();
                    edited.title = sFirstItem;
                    edited.dof = activity.calendar.getTimeInMillis();
                    // Category and account are cleared first and set again only when a valid
                    // selection exists, so the clone's earlier ids are not carried over.
                    edited.groupId = null;
                    edited.purseId = activity.selectedPurse.id;
                    edited.currencyWalletId = null;
                    // The index must lie within accountList; for example, index 2 with three
                    // accounts takes the third account's id, while null or -1 leaves no account.
                    if ((activity.selectedIndex != null) &&
                            (activity.selectedIndex > -1) && (activity.selectedIndex < activity.accountList.size())) {
                        edited.currencyWalletId = ((Account) activity.accountList.get(activity.selectedIndex.intValue())).id;
                    }

                    if (activity.selectedGroup != null){
                        edited.groupId = activity.selectedGroup.id;
                    }
                    if ((activity.costLabel.getText() != null) && (activity.costLabel.getText().toString().length() > 0)) {
                        try {
                            // A null or unparsable value throws inside the try, and the amount is
                            // cleared there so the record is not saved.
                            Double inputValueOrNull = DisplayHelper.parseDoubleOrNull(activity.costLabel.getText().toString());
                            boolean isCashPayment = activity.isCashPayment();
                            // The stored sign follows isCashPayment, not what was typed: a false
                            // result makes the amount negative and a true one makes it positive.
                            // Typing 50 with false stores -50.0, and typing -50 with true stores
                            // 50.0.
                            if ( ((inputValueOrNull.doubleValue()) >= 0) && (isCashPayment == false)){
                                inputValueOrNull = inputValueOrNull.doubleValue() * (-1.0);
                            }else if((inputValueOrNull.doubleValue() < 0) && (isCashPayment == true)){
                                inputValueOrNull = inputValueOrNull.doubleValue() * (-1.0);
                            }
                            edited.cash = inputValueOrNull;
                        } catch (Exception ex3) {
                            ex3.printStackTrace();
                            edited.cash = null;
                            activity.dialog = DisplayHelper.showMessageDialog(activity,
                                    DisplayHelper.getStringResource(activity, R.string.err_no_amount), null, true);
                        }
                    }
                    // Only a parsed amount reaches the database; after the update, all operations
                    // are reloaded and the screen closes.
                    if (edited.cash != null) {
                        WalletDbUtils.updateOperationWithSync(edited, activity);
                        WalletDbUtils.loadAllOperations(activity);
                        activity.finish();
                    }
                }

                break;
            }

            case 2: {

                int index2 = ActivityEditOperation.ZERO;

                activity.hideKeyboard();
                activity.keyboard.hide();
                Button btn = new Button(activity);
                // The confirmation button forwards to a DeferredClickListener built with action 7
                // and this listener; nothing is deleted in this branch itself.
                btn.setOnClickListener(new DeferredClickListener(7, this));
                activity.dialog = DisplayHelper.showTitledDialog(activity,
                        activity.getString(R.string.confirm_delete_operation), btn);
                break;
            }

            case 3: {
                // Cases 3 to 13, except 11, pass shiftDate a selector from 0 to 4 and a step of +1
                // or -1.
                ActivityEditOperation.shiftDate(activity, 0, 1);
                break;
            }

            case 4: {
                ActivityEditOperation.shiftDate(activity, 0, -1);
                break;
            }

            case 5: {
                ActivityEditOperation.shiftDate(activity, 1, 1);
                break;
            }

            case 6: {
                ActivityEditOperation.shiftDate(activity, 1, -1);
                break;
            }

            case 7: {
                ActivityEditOperation.shiftDate(activity, 2, 1);
                break;
            }

            case 8: {
                ActivityEditOperation.shiftDate(activity, 2, -1);
                break;
            }

            case 9: {
                ActivityEditOperation.shiftDate(activity, 3, 1);
                break;
            }

            case 10: {
                ActivityEditOperation.shiftDate(activity, 3, -1);
                break;
            }

            case 11: {
                activity.keyboard.hide();
                activity.hideKeyboard();
                break;
            }

            case 12: {
                ActivityEditOperation.shiftDate(activity, 4, 1);
                break;
            }

            case 13: {
                ActivityEditOperation.shiftDate(activity, 4, -1);
                break;
            }

            case 14: {
                activity.keyboard.hide();
                break;
            }

            case 15: {
                int index2 = ActivityEditOperation.ZERO;
                activity.updateCashStyle();
                break;
            }

            case 16: {
                int index2 = ActivityEditOperation.ZERO;
                activity.hideKeyboard();
                break;
            }

            // Cases 17 and 18 switch whether the name field can take focus, both normally and in
            // touch mode.
            case 17: {
                activity.nameEdit.setFocusable(true);
                activity.nameEdit.setFocusableInTouchMode(true);
                break;
            }

            case 18: {
                activity.nameEdit.setFocusable(false);
                activity.nameEdit.setFocusableInTouchMode(false);
                break;
            }

            case 19: {
                // Scrolls only on short screens: with rowHeight 100 the threshold is 370, so a
                // screenHeight of 360 scrolls to scrollTopOffset and 400 does not.
                if (WalletConstants.screenHeight.intValue() < (WalletConstants.rowHeight.intValue() * 3.7)) {
                    activity.scrollViewW.smoothScrollTo(0, WalletConstants.scrollTopOffset);
                }
                break;
            }

            case 20: {
                // The name is cleared and focused, and the custom keyboard is hidden in favor of
                // the system soft input, requested with flag 1 (SHOW_IMPLICIT). A missing
                // InputMethodManager just skips that request.
                activity.nameEdit.setText("");
                activity.nameEdit.requestFocus();
                activity.keyboard.hide();

                InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(activity.nameEdit, 1);
                }
                break;
            }

            case 21: {
                // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the amount field and the
                // cost label swap places and exactly one of them shows.
                if (activity.amountEdit.getVisibility() == 0) {
                    wasVisible = true;
                }
                activity.amountEdit.setVisibility(wasVisible ? 8 : 0);
                activity.costLabel.setVisibility(wasVisible ? 0 : 8);
                activity.calcToggleButton.setBackgroundResource(wasVisible ? R.drawable.calc_toggle_on : R.drawable.calc_toggle_off);
                // remember whether the calculator is shown
                SharedPreferences.Editor editor = activity.getSharedPreferences("MY_WALLET_SETTINGS", 0).edit();
                editor.putBoolean("SETT_CALCULATOR_SHOW", wasVisible);
                editor.apply();
                // When the cost label becomes visible, the custom keyboard takes over. Otherwise
                // the amount field gets focus and the system input, a lone "0" is cleared so
                // typing starts fresh, and the cursor moves to the end of the text.
                if (wasVisible) {
                    activity.hideKeyboard();
                    activity.keyboard.show();
                } else {
                    activity.keyboard.hide();
                    if (activity.amountEdit.getText() != null && activity.amountEdit.getText().toString().equals("0")) {
                        activity.amountEdit.setText(null);
                    }
                    activity.amountEdit.requestFocus();
                    InputMethodManager imm2 = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm2 != null) {
                        imm2.showSoftInput(activity.amountEdit, 1);
                    }
                    activity.amountEdit.setSelection(activity.amountEdit.getText() != null ? activity.amountEdit.getText().length() : 0);
                }
                break;
            }

            case 22: {
                activity.keyboard.hide();
                // Cases 22 and 23 hide the custom keyboard and then open the activity's managed
                // dialogs with ids 1 and 2.
                activity.showDialog(1);
                break;
            }

            case 23: {
                activity.keyboard.hide();
                activity.showDialog(2);
                break;
            }

            // Any action not listed above compares the form with editedRecord field by field,
            // treating missing values as empty text, 0.0 or 0. It then either leaves at once or
            // asks before discarding.
            default: {
                boolean isNameUnchanged;
                boolean isCostUnchanged = false;
                boolean isCategoryUnchanged = false;
                boolean isPurseUnchanged = false;
                boolean isDateUnchanged = false;

                activity.keyboard.hide();
                activity.hideKeyboard();

                String oldName1 = "";
                String oldItem3 = null;
                if (activity.editedRecord != null) {
                    oldItem3 = activity.editedRecord.title;
                }
                if (oldItem3 != null) {
                    oldName1 = oldItem3;
                }
                String sampleText = "";
                String oldItem = null;
                if (activity.nameEdit.getText() != null) {
                    oldItem = activity.nameEdit.getText().toString();
                }
                if (oldItem != null) {
                    sampleText = oldItem;
                }
                // costPayed is the stored amount or 0.0. The typed amount gets the same sign rule
                // as in the save case, and an empty or unparsable value counts as 0.0.
                Double costPayed = 0.0;
                Double oldItem2 = null;
                if (activity.editedRecord != null) {
                    oldItem2 = activity.editedRecord.cash;
                }
                if (oldItem2 != null) {
                    costPayed = oldItem2.doubleValue();
                }
                Double isCashDouble = null;
                if ((activity.costLabel.getText() != null) && (activity.costLabel.getText().toString().length() > 0)) {
                    try {
                        isCashDouble = DisplayHelper.parseDoubleOrNull(activity.costLabel.getText().toString());
                        boolean isCash = activity.isCashPayment();
                        if ( ((isCashDouble.doubleValue()) >= 0) && (isCash == false)){
                            isCashDouble = isCashDouble.doubleValue() * (-1.0);
                        }else if((isCashDouble.doubleValue() < 0) && (isCash == true)){
                            isCashDouble = isCashDouble.doubleValue() * (-1.0);
                        }
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                }
                if (isCashDouble == null) {
                    isCashDouble = 0.0;
                }
                // Double.equals compares exact bit patterns, so the sign-adjusted value must match
                // the stored one exactly.
                if (isCashDouble.equals(costPayed)) {
                    isCostUnchanged = true;
                }

                Integer oldItem6 = null;
                if (activity.selectedGroup != null) {
                    oldItem6 = activity.selectedGroup.id;
                }
                // A missing category on either side counts as id 0, so "no category" before and
                // after compare as equal.
                Integer currentIndex = oldItem6 == null ? 0 : oldItem6.intValue();
                Integer index = activity.editedRecord.groupId;
                Integer oldIndex = index == null ? 0 : index.intValue();
                if (currentIndex.equals(oldIndex)) {
                    isCategoryUnchanged = true;
                }

                Integer objItem5 = null;

                if (activity.selectedPurse != null) {
                    objItem5 = activity.selectedPurse.id;
                }
                Integer purseId = objItem5 == null ? 0 : objItem5.intValue();
                // A missing wallet selection counts as 0, and because the comparison uses equals,
                // a null purseId on the record never matches.
                Integer oldPurseId = activity.editedRecord.purseId;
                if (purseId.equals(oldPurseId)) {
                    isPurseUnchanged = true;
                }

                Long dateLong = activity.editedRecord.dof;
                Calendar calendarDb = Calendar.getInstance();
                calendarDb.setTimeInMillis(dateLong);
                Calendar calendarUI = activity.calendar;
                if (calendarUI == null) {
                    calendarUI =  Calendar.getInstance();
                }
                // Calendar.equals compares the time value together with the calendar settings, so
                // any difference, down to milliseconds, counts as a change. A missing UI calendar
                // is replaced by the current time.
                if (calendarDb.equals(calendarUI)) {
                    isDateUnchanged = true;
                }

                // The name comparison ignores case, so changing only letter case is not treated as
                // an edit.
                isNameUnchanged = oldName1.equalsIgnoreCase(sampleText);

                Button doneBtnView = new Button(activity);
                // The same button serves both dialog choices. When nothing changed it is clicked
                // directly, so the action-6 listener runs without a prompt.
                doneBtnView.setOnClickListener(new DeferredClickListener(6, this));
                // nothing was changed: leave without asking
                if ((isDateUnchanged == true) && (isCostUnchanged == true) && (isNameUnchanged == true) &&
                        (isCategoryUnchanged == true) && (isPurseUnchanged == true)) {
                    doneBtnView.performClick();
                }else{
                    activity.dialog = DisplayHelper.showDialogByResId(activity, R.string.title_discard_changes, R.string.msg_discard_changes,
                            doneBtnView, doneBtnView);
                }

                break;
            }

        }
    }

    public EditOperationClickListener2(ActivityEditOperation ob, int id) {
        this.action = id;
        this.operation = ob;
    }
}
