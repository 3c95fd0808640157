package unnamed;

import android.view.View;

import java.util.Timer;

import my.wallets.lite.Activity_addTransfer;

/** Long press on a date/time step key of the add-transfer screen: repeats the step every 150 ms until released. */
public final class StepLongClickListener implements View.OnLongClickListener {
    public final Activity_addTransfer activity;
    public final int dof;
    public final int sign;

    public StepLongClickListener(Activity_addTransfer activity, int dof, int sign) {
        this.activity = activity;
        this.dof = dof;
        this.sign = sign;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (activity.secondaryTimer != null) {
            activity.secondaryTimer.cancel();
        }
        activity.secondaryTimer = new Timer();
        UiTaskHandler step = new UiTaskHandler(activity, dof, sign, 1);
        activity.secondaryTimer.schedule(new DelayedMessageTask(activity, step, 1), 150, 150);
        return true;
    }
}
