/*
 * Handles the taps of the purse chooser's bar, choosing the effect by the mode fixed at
 * construction. Mode 0 finishes the activity, mode 1 starts the add-purse screen for a result, and
 * any other mode toggles the archived list.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import my.wallets.lite.Activity_addPurse;
import my.wallets.lite.Activity_choicePurse;

/**
 * Clicks of the purse chooser: 0 closes it, 1 opens the add-purse screen, 2 shows or hides the
 * archived purses.
 */
public final class TabClickListener implements View.OnClickListener {
    public final Activity_choicePurse activity;
    public final int mode;

    public TabClickListener(Activity_choicePurse activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                activity.finish();
                return;
            case 1:
                // Request code 0 is what the chooser's result handler sees when the add-purse
                // screen returns.
                activity.startActivityForResult(new Intent(activity, Activity_addPurse.class), 0);
                return;
            // Any mode other than 0 and 1 lands here, not just 2. Each click flips showArchived
            // before refreshPurseList runs, so two clicks restore the first state.
            default:
                activity.showArchived = !activity.showArchived;
                activity.refreshPurseList();
        }
    }
}
