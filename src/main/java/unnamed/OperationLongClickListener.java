package unnamed;

import android.view.View;

import my.wallets.lite.transaction.ActivityEditOperation;

/** Long press on a date/time step key of the edit-operation screen: repeats the step (+/- pairs of fields 0-4). */
public final class OperationLongClickListener implements View.OnLongClickListener {
    public final ActivityEditOperation activity;
    public final int key;

    public OperationLongClickListener(ActivityEditOperation activity, int key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public final boolean onLongClick(View v) {
        ActivityEditOperation.scheduleRefresh(activity, key / 2, key % 2 == 0 ? 1 : -1);
        return true;
    }
}
