package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import my.wallets.lite.ActivityFilterOperation;

/**
 * The settings screen's actions. 0 = back up the database now and tell where the file went.
 * 5, 6, 8, 9, 10 = export kinds 0 (all data), 1 (by currencies), 2 (by wallets), 3 (by groups)
 * and 4: the filter screen opens with export_kind and runs the export when confirmed.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    public final WalletSettingsFragment host;
    public final int action;

    public ActionClickListener2(WalletSettingsFragment host, int action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = host.getHostActivity();
        switch (action) {
            case 0:
                if (!DisplayHelper.checkStoragePermission(activity)) {
                    return;
                }
                String result = new WebBridge(18, 0).backupDatabase(activity);
                DisplayHelper.showMessageDialog(activity, result, null, true);
                return;
            case 5:
            case 6:
            case 8:
            case 9:
            case 10: {
                int kind = action < 7 ? action - 5 : action - 6;
                Intent intent = new Intent(activity, ActivityFilterOperation.class);
                intent.putExtra("export_kind", kind);
                host.startActivity(intent);
                return;
            }
            default:
                throw new IllegalStateException("action " + action);
        }
    }
}
