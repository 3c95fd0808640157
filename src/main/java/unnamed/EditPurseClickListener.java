/*
 * A single listener class drives the purse edit screen. The integer given at construction picks
 * the action. Actions forward clicks to the activity's other buttons, open the currency, icon and
 * info screens, finish the screen, check for unsaved edits before leaving, save the purse, or ask
 * for confirmation. The confirmation is wired to a new listener with action 8.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import my.wallets.lite.Activity_addCurrencyWallet;
import my.wallets.lite.Activity_choiceIconWallet;
import my.wallets.lite.Activity_editPurse;
import my.wallets.lite.Activity_infoPurse;
import my.wallets.lite.R;

public final class EditPurseClickListener implements View.OnClickListener {
    // Selects which of the edit screen's actions this listener performs.
    public final int actionId;
    public final Activity_editPurse activity;

    public EditPurseClickListener(Activity_editPurse activity_editPurse, int i) {
        this.actionId = i;
        this.activity = activity_editPurse;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.actionId;
        // Stays true in action 3 when no stored purse has this id, so the screen leaves without
        // asking.
        boolean unchanged = true;
        Activity_editPurse activity_editPurse = this.activity;
        switch (i) {
            case 0:
                // Action 0 only performs a click on extraButton, so that button's own listener
                // does the work.
                activity_editPurse.extraButton.performClick();
                return;
            case 1:
                int i2 = Activity_editPurse.defaultId;
                activity_editPurse.hideKeyboard();
                Intent intent = new Intent(activity_editPurse, (Class<?>) Activity_addCurrencyWallet.class);
                // The currency screen gets the purse id and is started without waiting for a
                // result, unlike actions 4 and 5.
                intent.putExtra("purse_id", activity_editPurse.purseId);
                activity_editPurse.startActivity(intent);
                return;
            case 2:
                int i3 = Activity_editPurse.defaultId;
                activity_editPurse.finish();
                return;
            case 3:
                int i4 = Activity_editPurse.defaultId;
                activity_editPurse.hideKeyboard();
                // Action 3 finds the purse by id in the in-memory map. It compares the name and
                // note fields with the saved values, and a null on either side counts as an empty
                // string. For example, a saved name of null and an empty field count as equal.
                Purse purse = DispatchWrapper.getById(activity_editPurse.purseId, WalletConstants.pursesById);
                if (purse != null) {
                    String name = activity_editPurse.nameEdit.getText() != null ? activity_editPurse.nameEdit.getText().toString() : "";
                    String savedName = purse.name;
                    if (savedName == null) {
                        savedName = "";
                    }
                    String note = activity_editPurse.noteEdit.getText() != null ? activity_editPurse.noteEdit.getText().toString() : "";
                    String savedNote = purse.description;
                    if (savedNote == null) {
                        savedNote = "";
                    }
                    unchanged = name.equals(savedName) && note.equals(savedNote);
                }
                if (unchanged) {
                    // With no edits, the cancel button's click is performed directly and no dialog
                    // is shown.
                    activity_editPurse.cancelButton.performClick();
                    return;
                } else {
                    // With edits, a dialog with the lose-edits text and the exit label is shown,
                    // with cancelButton passed for both button arguments. The dialog is kept in
                    // the activity's dialog field.
                    activity_editPurse.dialog = DisplayHelper.showDialogByResId(activity_editPurse, Integer.valueOf(R.string.loseEdits), Integer.valueOf(R.string.exit), activity_editPurse.cancelButton, activity_editPurse.cancelButton);
                    return;
                }
            case 4:
                int i5 = Activity_editPurse.defaultId;
                activity_editPurse.hideKeyboard();
                Intent intent2 = new Intent(activity_editPurse, (Class<?>) Activity_choiceIconWallet.class);
                intent2.putExtra("icon_id", activity_editPurse.iconId);
                // The icon screen and the info screen both use request code 0.
                activity_editPurse.startActivityForResult(intent2, 0);
                return;
            case 5:
                int i6 = Activity_editPurse.defaultId;
                activity_editPurse.hideKeyboard();
                Intent intent3 = new Intent(activity_editPurse, (Class<?>) Activity_infoPurse.class);
                intent3.putExtra("purse_id", activity_editPurse.purseId);
                activity_editPurse.startActivityForResult(intent3, 0);
                return;
            case 6:
                int i7 = Activity_editPurse.defaultId;
                activity_editPurse.hideKeyboard();
                // The stored purse takes the fields, so its position and first cash are kept.
                Purse purse2 = AbstractStyleHolder.getPurse(activity_editPurse, activity_editPurse.purseId);
                if (purse2 == null) {
                    // When storage has no purse for the id, a new one is built, so saving still
                    // goes ahead.
                    purse2 = new Purse();
                }
                purse2.id = activity_editPurse.purseId;
                purse2.description = activity_editPurse.noteEdit.getText().toString();
                purse2.name = activity_editPurse.nameEdit.getText().toString();
                purse2.hidden = activity_editPurse.isHidden();
                purse2.setIconId(activity_editPurse.iconId);
                // The update is made with Boolean.TRUE, then reload runs, and only after that does
                // the cancel click leave the screen.
                AbstractStyleHolder.updatePurse(purse2, Boolean.TRUE, activity_editPurse);
                AbstractStyleHolder.reload(activity_editPurse);
                activity_editPurse.cancelButton.performClick();
                return;
            case 7:
                int i8 = Activity_editPurse.defaultId;
                activity_editPurse.hideKeyboard();
                // The button is created off-screen and only carries the action 8 listener into the
                // titled dialog that asks the forget question.
                Button button2 = new Button(activity_editPurse);
                button2.setOnClickListener(new EditPurseClickListener(activity_editPurse, 8));
                activity_editPurse.dialog = DisplayHelper.showTitledDialog(activity_editPurse, activity_editPurse.getString(R.string.forgetTrueQuest), button2);
                return;
            default:
                // Any other action, which here means 8, runs only for a purse id of 1 or more. It
                // posts DelayedRunnable kind 3 after 100 ms on a Handler bound to the current
                // thread's looper.
                if (activity_editPurse.purseId >= 1) {
                    new Handler().postDelayed(new DelayedRunnable(3, activity_editPurse), 100L);
                }
                return;
        }
    }
}
