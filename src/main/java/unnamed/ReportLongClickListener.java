package unnamed;

import android.view.View;

/**
 * Long press on a transfer row of the report's operation list: opens it like a tap.
 */
public final class ReportLongClickListener implements View.OnLongClickListener {
    public final Object owner;
    public final int mode;

    public ReportLongClickListener(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public boolean onLongClick(View view) {
        return view.performClick();
    }
}
