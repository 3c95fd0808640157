package unnamed;

import android.view.View;

import my.wallets.lite.transaction.ActivityAddOperation;

/** Long press on a date/time step key of the add-operation screen: repeats the step (+/- pairs of fields 0-4). */
public final class LongClickListener implements View.OnLongClickListener {
    public final ActivityAddOperation activity;
    public final int key;

    public LongClickListener(ActivityAddOperation activity, int key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public final boolean onLongClick(View v) {
        activity.startRepeat(key / 2, key % 2 == 0 ? 1 : -1);
        return true;
    }
}
