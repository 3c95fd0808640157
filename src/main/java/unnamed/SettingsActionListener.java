package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.Date;

import my.wallets.lite.ActivityFilterOperation;
import my.wallets.lite.backup.ARecovery_file;
import my.wallets.lite.sync.Activity_syncInformation;
import my.wallets.lite.sync.Activity_syncStart;
import my.wallets.lite.tasks.ReceiverScheduler;

/**
 * The settings screen's actions. 0 = back up the database now and tell where the file went.
 * 1 = the sync screen, 2 = restore from a backup file, 3 and 4 = reset of all data (progress,
 * then the reset), 7 = logout.
 * 5, 6, 8, 9, 10 = export kinds 0 (all data), 1 (by currencies), 2 (by wallets), 3 (by groups)
 * and 4: the filter screen opens with export_kind and runs the export when confirmed.
 */
public final class SettingsActionListener implements View.OnClickListener {
    public final WalletSettingsFragment host;
    public final int action;

    public SettingsActionListener(WalletSettingsFragment host, int action) {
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
                activity.startActivity(intent);
                return;
            }
            case 1:
                // the sync screen: its intro without a login, the account's state with one
                activity.startActivity(new Intent(activity, DisplayHelper.hasLoginData()
                        ? Activity_syncInformation.class : Activity_syncStart.class));
                return;
            case 2:
                if (DisplayHelper.checkStoragePermission(activity)) {
                    host.startActivityForResult(new Intent(activity, ARecovery_file.class), 0);
                }
                return;
            case 3:
                host.startSyncTask();
                return;
            case 4:
                // reset of all data: every table but the settings, then the caches
                AppHelper.resetDatabase(activity);
                DisplayHelper.reloadCaches(activity, true, false);
                activity.getSharedPreferences("MY_WALLET_SETTINGS", 0).edit()
                        .putLong("SETT_SYNCH_LAST_RECOVER_TIME", new Date().getTime()).apply();
                if (host.syncTask != null) {
                    host.syncTask.dismiss();
                }
                host.setupContent();
                return;
            case 7:
                // logout: the account's data goes, the alarm is cancelled
                SyncManager.clearSyncData(activity);
                new ReceiverScheduler().checkSyncEnabled(activity);
                host.setupContent();
                return;
            default:
                throw new IllegalStateException("action " + action);
        }
    }
}
