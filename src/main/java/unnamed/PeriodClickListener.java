/*
 * Click listener that opens the period report screen for one row. It passes the row's name and its
 * start and end times as intent extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import my.wallets.lite.report.ActivityReportObjects;
import my.wallets.lite.report.Activity_reportPeriod_2;

/**
 * Opens the report of one period row (ActivityReportObjects) with its name and bounds in ms.
 */
public final class PeriodClickListener implements View.OnClickListener {
    public final Activity_reportPeriod_2 owner;
    public final String name;
    public final long start;
    public final long end;

    public PeriodClickListener(Activity_reportPeriod_2 owner, String name, Long start, long end) {
        this.owner = owner;
        this.name = name;
        // The boxed start is unboxed here, so a null start throws.
        this.start = start;
        this.end = end;
    }

    @Override
    public final void onClick(View view) {
        // The intent's context comes from the owner's host activity, while the owner starts it.
        Intent intent = new Intent(owner.getHostActivity(), ActivityReportObjects.class);
        intent.putExtra("name_period", name);
        intent.putExtra("time_1", start);
        intent.putExtra("time_2", end);
        owner.startActivity(intent);
    }
}
