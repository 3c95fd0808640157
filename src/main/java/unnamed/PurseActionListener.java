package unnamed;

import android.content.Intent;
import android.view.View;

import my.wallets.lite.Activity_addCurrencyWallet;
import my.wallets.lite.Activity_addPurse;
import my.wallets.lite.Activity_choiceIconWallet;

/**
 * Actions of the add-purse screen: 0 saves the purse (inserted on open) with the typed name,
 * note and icon and closes, 1 opens the icon chooser, 2 opens the screen's menu, 3 adds a
 * currency wallet to the purse.
 */
public final class PurseActionListener implements View.OnClickListener {
    public final Activity_addPurse activity;
    public final int mode;

    public PurseActionListener(Activity_addPurse activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        PurseClickListener.hideKeyboard(activity);
        switch (mode) {
            case 0: {
                // The stored row keeps its position and first cash.
                Purse purse = AbstractStyleHolder.getPurse(activity, activity.purseId);
                if (purse == null) {
                    purse = new Purse();
                    purse.id = activity.purseId;
                }
                purse.name = activity.nameEdit.getText().toString();
                purse.description = activity.noteEdit.getText().toString();
                purse.setIconId(activity.iconId);
                AbstractStyleHolder.updatePurse(purse, Boolean.TRUE, activity);
                AbstractStyleHolder.reload(activity);
                activity.finish();
                return;
            }
            case 1: {
                Intent intent = new Intent(activity, Activity_choiceIconWallet.class);
                intent.putExtra("icon_id", activity.iconId);
                activity.startActivityForResult(intent, 0);
                return;
            }
            case 2:
                activity.openContextMenu(activity.rootLayout);
                return;
            default: {
                Intent intent = new Intent(activity, Activity_addCurrencyWallet.class);
                intent.putExtra("purse_id", activity.purseId);
                activity.startActivity(intent);
            }
        }
    }
}
