package unnamed;

import android.view.View;

import my.wallets.lite.Activity_addTransfer;

/** A date/time step key of the add-transfer screen: one step of field dof by sign. */
public final class StepClickListener implements View.OnClickListener {
    public final Activity_addTransfer activity;
    public final int dof;
    public final int sign;

    public StepClickListener(Activity_addTransfer activity, int dof, int sign) {
        this.activity = activity;
        this.dof = dof;
        this.sign = sign;
    }

    @Override
    public final void onClick(View v) {
        activity.addToDate(dof, sign);
    }
}
