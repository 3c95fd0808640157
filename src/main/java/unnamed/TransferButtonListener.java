/*
 * Maps each action to one call on Activity_addTransfer. Every branch except the three calculator
 * toggles first closes the keypads. A dialog, a purse chooser or leaving the screen therefore
 * always starts with the keypads shut.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import my.wallets.lite.Activity_addTransfer;
import my.wallets.lite.Activity_choicePurse;

/**
 * Buttons of the add-transfer screen: 7/8/0 calculator toggles of the source amount, commission and
 * target amount; 1 closes the keypads; 2/3 date and time dialogs; 4/5 source and target purse
 * choosers; 6 back.
 */
public final class TransferButtonListener implements View.OnClickListener {
    public final Activity_addTransfer activity;
    public final int action;

    public TransferButtonListener(Activity_addTransfer activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        Activity_addTransfer a = activity;
        switch (action) {
            case 7:
                // toggleCalculator is static and takes the activity plus one amount's keypad, edit
                // field and text view. The three toggle cases differ only in which triple they
                // pass.
                Activity_addTransfer.toggleCalculator(a, a.costFromKeypad, a.costFromEdit, a.costFromText);
                break;
            case 8:
                Activity_addTransfer.toggleCalculator(a, a.commissionKeypad, a.commissionEdit, a.commissionText);
                break;
            case 0:
                Activity_addTransfer.toggleCalculator(a, a.costToKeypad, a.costToEdit, a.costToText);
                break;
            case 1:
                a.closeKeypads();
                break;
            case 2:
                a.closeKeypads();
                // showDialog 1 is the date dialog and 2 the time dialog, matching actions 2 and 3.
                a.showDialog(1);
                break;
            case 3:
                a.closeKeypads();
                a.showDialog(2);
                break;
            case 4:
            case 5: {
                a.closeKeypads();
                // Both choosers start the same Activity_choicePurse with ACTION_VIEW. Only the
                // request code separates the results: action 4 uses 2000 for the source purse, and
                // action 5 uses 2001 for the target.
                Intent intent = new Intent(a, Activity_choicePurse.class);
                intent.setAction(Intent.ACTION_VIEW);
                a.startActivityForResult(intent, action == 4 ? 2000 : 2001);
                break;
            }
            // Action 6 and any other unlisted value close the keypads and finish the screen.
            default:
                a.closeKeypads();
                a.finish();
                break;
        }
    }
}
