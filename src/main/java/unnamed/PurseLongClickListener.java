package unnamed;

import android.content.Intent;
import android.view.View;

import my.wallets.lite.Activity_choicePurse;
import my.wallets.lite.Activity_editPurse;

/**
 * Long press on a purse row. Mode 0 (purse page) switches the page into sort mode through its
 * footer button; mode 1 (purse chooser) opens the purse for editing.
 */
public final class PurseLongClickListener implements View.OnLongClickListener {
    public final Object host;
    public final Purse purse;
    public final int mode;

    public PurseLongClickListener(Object host, Object purse, int mode) {
        this.host = host;
        this.purse = (Purse) purse;
        this.mode = mode;
    }

    @Override
    public boolean onLongClick(View view) {
        if (mode == 0) {
            PurseListFragment fragment = (PurseListFragment) host;
            if (!fragment.autoClickOnResume && fragment.footerButton != null) {
                fragment.footerButton.performClick();
            }
            return true;
        }
        Activity_choicePurse activity = (Activity_choicePurse) host;
        if (purse == null || purse.id < 1) {
            return false;
        }
        activity.startActivityForResult(new Intent(activity, Activity_editPurse.class).putExtra("id", purse.id), 0);
        return true;
    }
}
