package unnamed;

import android.view.View;

import my.wallets.lite.Activity_editTransfer;

/**
 * Both ids are fixed at construction. Every click passes them, boxed as Integer, to
 * shiftDate (field, step); the clicked view is ignored.
 */
public final class TransferDateStepListener
        implements View.OnClickListener {

    public final Activity_editTransfer activity;
    public final int firstId;
    public final int secondId;

    public TransferDateStepListener(Activity_editTransfer activity, int firstId, int secondId) {
        this.activity = activity;
        this.firstId = firstId;
        this.secondId = secondId;
    }

    @Override
    public final void onClick(View v) {
        Integer i = firstId;
        Integer i2 = secondId;
        Activity_editTransfer.shiftDate(activity, i, i2);
    }
}
