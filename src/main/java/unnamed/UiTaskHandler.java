/*
 * Runs one of six UI updates on the handler's thread, chosen by type; the message content is
 * ignored. Each type expects a specific Activity subclass, payload and extra. Type 0 updates a
 * filter progress dialog and type 3 a sync progress dialog; types 1, 2, 4 and any other value
 * shift a date on a transfer or operation screen, with payload and extra as two Integers.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import java.text.NumberFormat;
import java.util.Timer;

import my.wallets.lite.ActivityFilterOperation;
import my.wallets.lite.Activity_addTransfer;
import my.wallets.lite.Activity_editTransfer;
import my.wallets.lite.sync.Activity_syncLogin;
import my.wallets.lite.transaction.ActivityAddOperation;
import my.wallets.lite.transaction.ActivityEditOperation;
import my.wallets.lite.R;

public final class UiTaskHandler extends Handler {
    public final Activity activity;
    public final Object extra;
    public final Object payload;
    public final int type;

    /**
     * All fields are final, so one handler instance always performs the same update; a mismatched
     * Activity, payload or extra fails with ClassCastException when a message is handled.
     */
    public UiTaskHandler(Activity activity, Object obj, Object obj2, int i) {
        this.type = i;
        this.activity = activity;
        this.payload = obj;
        this.extra = obj2;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        // string resource shown as the progress text
        Integer progressTextId = R.string.msg_loading;
        int i = this.type;
        Object obj = this.extra;
        Object obj2 = this.payload;
        Activity activity = this.activity;
        switch (i) {
            case 0:
                final ActivityFilterOperation activityFilterOperation = (ActivityFilterOperation) activity;
                // The helper is created and attached only while dialogHelper is null, so later
                // messages reuse the same dialog.
                if (activityFilterOperation.dialogHelper == null) {
                    ProgressHelper progressHelper = activityFilterOperation.dialogHelper;
                    if (progressHelper == null) {
                        activityFilterOperation.dialogHelper = new ProgressHelper(20, 0);
                    }
                    activityFilterOperation.dialogHelper.attach(activityFilterOperation);
                    activityFilterOperation.dialogHelper.setCancelable(false);
                }
                // The text is the loading string, a space, payload[0] formatted by
                // WalletConstants.percentFormat, then %; a payload of 42.5 gives the loading
                // string, a space, the formatted 42.5 and %.
                StringBuilder sb = new StringBuilder();
                sb.append(DisplayHelper.getStringResource(activityFilterOperation, progressTextId));
                sb.append(" ");
                NumberFormat percentFormat = WalletConstants.percentFormat;
                double[] dArr = (double[]) obj2;
                sb.append(percentFormat.format(dArr[0]));
                sb.append("%");
                ProgressHelper progressHelper2 = activityFilterOperation.dialogHelper;
                if (progressHelper2 != null) {
                    AlertDialog filterDialog = progressHelper2.dialog;
                    if (filterDialog != null) {
                        filterDialog.setMessage(sb.toString());
                    }
                }
                // At 100 or more, the Timer in extra is cancelled and the dialog dismissed; below
                // 100, the dialog stays open for the next update.
                if (dArr[0] >= 100.0d) {
                    ((Timer) obj).cancel();
                    ProgressHelper doneHelper = activityFilterOperation.dialogHelper;
                    if (doneHelper != null) {
                        doneHelper.dismiss();
                    }
                    return;
                }
                return;
            case 1:
                Activity_addTransfer activity_addTransfer = (Activity_addTransfer) activity;
                // Payload and extra are the two Integers passed to addToDate, in that order.
                Integer num = (Integer) obj2;
                Integer num2 = (Integer) obj;
                int i2 = Activity_addTransfer.DEFAULT_MODE;
                activity_addTransfer.addToDate(num, num2);
                return;
            case 2:
                Activity_editTransfer.shiftDate((Activity_editTransfer) activity, (Integer) obj2, (Integer) obj);
                return;
            case 3:
                SyncManager syncManager = (SyncManager) obj2;
                Integer[] numArr = syncManager.statuses;
                // The first entry must be missing or not -1, and there must be at least two
                // entries; otherwise the extra is a Button and gets clicked.
                if (numArr != null && numArr.length >= 2 && (numArr[0] == null || numArr[0].intValue() != -1)) {
                    Activity_syncLogin activity_syncLogin = (Activity_syncLogin) activity;
                    // startSync is called only while no syncHelper exists; the steps below show
                    // nothing if syncHelper is still null.
                    if (activity_syncLogin.syncHelper == null) {
                        activity_syncLogin.startSync();
                    }
                    Integer[] numArr2 = syncManager.statuses;
                    // If either count is missing, or statuses[1] is 0, only the plain loading text
                    // is shown.
                    if (numArr2[0] == null || numArr2[1] == null || numArr2[1].intValue() == 0) {
                        ProgressHelper progressHelper3 = activity_syncLogin.syncHelper;
                        if (progressHelper3 == null) {
                            return;
                        }
                        String stringResource = DisplayHelper.getStringResource(activity_syncLogin, progressTextId);
                        AlertDialog progressAlertDialog = progressHelper3.dialog;
                        if (progressAlertDialog == null) {
                            return;
                        }
                        progressAlertDialog.setMessage(stringResource);
                        return;
                    }
                    // Uses the manager's message when present, otherwise the loading text.
                    String syncMessage = syncManager.message;
                    if (syncMessage == null) {
                        syncMessage = DisplayHelper.getStringResource(activity_syncLogin, progressTextId);
                    }
                    // The counter reads statuses[0] / statuses[1], e.g. {3, 10} gives 3 / 10;
                    // Amounts.join combines it with the message and a space.
                    String str = syncManager.statuses[0] + " / " + syncManager.statuses[1];
                    ProgressHelper progressHelper4 = activity_syncLogin.syncHelper;
                    if (progressHelper4 == null) {
                        return;
                    }
                    String join = Amounts.join(syncMessage, " ", str);
                    AlertDialog progressAlertDialog2 = progressHelper4.dialog;
                    if (progressAlertDialog2 == null) {
                        return;
                    }
                    progressAlertDialog2.setMessage(join);
                    return;
                }
                ((Button) obj).performClick();
                return;
            case 4:
                ActivityAddOperation activityAddOperation = (ActivityAddOperation) activity;
                Integer num3 = (Integer) obj2;
                Integer num4 = (Integer) obj;
                int i3 = ActivityAddOperation.NONE;
                activityAddOperation.shiftDate(num3, num4);
                return;
            // Type 5 and any other unmatched value land here, and the activity must be an
            // ActivityEditOperation.
            default:
                ActivityEditOperation.shiftDate((ActivityEditOperation) activity, (Integer) obj2, (Integer) obj);
                return;
        }
    }
}
