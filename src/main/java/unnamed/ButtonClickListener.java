/*
 * Handles clicks for two owners, chosen by the constructor used: a dialog controller, whose click
 * is handed off as a message, or the backup-restore screen, whose clicks run onRecoveryClick keyed
 * by mode. Only one of holder and recovery is set, and onClick picks the path by whether recovery
 * is non-null.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import java.io.File;

import my.wallets.lite.backup.ARecovery_file;
import androidx.appcompat.app.AppCompatDialog;

/**
 * With an AlertDialogController: the dialog's buttons. With the backup list (ARecovery_file,
 * mode): 0 = a backup was restored, reload the data and close; 1 = close; 2 = a row's selection
 * changed, show the delete button while any row is selected; 3 = show where backups are kept;
 * 4 = delete the selected backup files.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final AlertDialogController holder;
    public final ARecovery_file recovery;
    public final int mode;

    public ButtonClickListener(AlertDialogController holder) {
        this.holder = holder;
        this.recovery = null;
        this.mode = 0;
    }

    public ButtonClickListener(ARecovery_file recovery, int mode) {
        this.holder = null;
        this.recovery = recovery;
        this.mode = mode;
    }

    private void onRecoveryClick() {
        ARecovery_file activity = recovery;
        switch (mode) {
            case 0:
                // App data is reloaded through AppHelper.refreshAll before RESULT_OK is set and
                // the screen closes.
                AppHelper.refreshAll(activity);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            case 1:
                activity.finish();
                return;
            case 2:
            case 4: {
                boolean anySelected = false;
                String dir = WebBridge.getBackupDir(activity);
                // Rows are walked from last to first, so removeViewAt(i) never shifts a row that
                // is still to be visited.
                for (int i = activity.recoveryListLayout.getChildCount() - 1; i >= 0; i--) {
                    View child = activity.recoveryListLayout.getChildAt(i);
                    // Only selected BackupFileRow children matter; other views and unselected rows
                    // are skipped.
                    if (!(child instanceof BackupFileRow) || !((BackupFileRow) child).selected) {
                        continue;
                    }
                    // In mode 4 a row is removed only when its file is actually deleted. A failed
                    // delete, a null backup directory, or mode 2 keeps the row and counts it as
                    // still selected. For example, three selected rows with one failed delete
                    // leave that row and a visible delete button.
                    if (mode == 4 && dir != null && new File(dir, ((BackupFileRow) child).fileName).delete()) {
                        activity.recoveryListLayout.removeViewAt(i);
                    } else {
                        anySelected = true;
                    }
                }
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                activity.deleteButton.setVisibility(anySelected ? View.VISIBLE : View.INVISIBLE);
                return;
            }
            case 3: {
                String dir = WebBridge.getBackupDir(activity);
                // A null backup directory is shown as an empty message.
                DisplayHelper.showMessageDialog(activity, dir != null ? dir : "", null, true);
                return;
            }
            default:
                throw new IllegalStateException("mode " + mode);
        }
    }

    @Override
    public void onClick(View view) {
        if (recovery != null) {
            onRecoveryClick();
            return;
        }
        Button btnPositive = this.holder.positiveButton;
        Button btnNegative = this.holder.negativeButton;
        Button btnNeutral = this.holder.neutralButton;
        AppCompatDialog dialog = this.holder.dialog;
        // The click does not act on the dialog directly; it sends message 1 carrying the dialog to
        // dialogHelper, and the work happens when that message is handled.
        this.holder.dialogHelper.obtainMessage(
                1, dialog).sendToTarget();
    }
}
