package unnamed;

import android.view.View;

import java.util.Timer;

import my.wallets.lite.ActivityFilterOperation;

/**
 * The export's end on the filter screen. 0 = the export finished: the progress timer stops and
 * the progress dialog closes. 1 = the result message was confirmed: the filter screen closes.
 */
public final class MostReliableActionClickListener implements View.OnClickListener {
    public final ActivityFilterOperation activity;
    public final Timer timer;
    public final int mode;

    public MostReliableActionClickListener(ActivityFilterOperation activity, Timer timer, int mode) {
        this.activity = activity;
        this.timer = timer;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            timer.cancel();
            if (activity.dialogHelper != null) {
                activity.dialogHelper.dismiss();
            }
            return;
        }
        activity.finish();
    }
}
