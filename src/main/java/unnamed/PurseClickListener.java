package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import my.wallets.lite.Activity_addCurrencyWallet;
import my.wallets.lite.Activity_addPurse;
import my.wallets.lite.R;

/**
 * Buttons of the add-purse screen: 0 adds a currency wallet to the new purse, 1 saves it, 2
 * cancels (the purse inserted on open is deleted again, after a confirmation when something was
 * typed), 3 is the icon-loaded callback of the icon button.
 */
public final class PurseClickListener implements View.OnClickListener {
    public final Activity_addPurse activity;
    public final int mode;

    public PurseClickListener(Activity_addPurse activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    static void hideKeyboard(Activity_addPurse activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.nameEdit.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                hideKeyboard(activity);
                Intent intent = new Intent(activity, Activity_addCurrencyWallet.class);
                intent.putExtra("purse_id", activity.purseId);
                activity.startActivity(intent);
                return;
            }
            case 1:
                activity.addButton.performClick();
                return;
            case 2: {
                hideKeyboard(activity);
                Button discard = new Button(activity);
                discard.setOnClickListener(new PurseClickListener(activity, 4));
                if (activity.nameEdit.length() == 0 && activity.noteEdit.length() == 0) {
                    discard.performClick();
                } else {
                    activity.dialog = DisplayHelper.showDialogByResId(activity, R.string.loseEdits, R.string.exit, discard, null);
                }
                return;
            }
            case 3:
                activity.saveButton.requestLayout();
                return;
            default:
                // Deletes the purse inserted on open, reloads the caches and closes.
                new MessageDispatcher(6, activity).sendEmptyMessage(0);
        }
    }
}
