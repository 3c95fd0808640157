/*
 * Shows more period buttons in the report's button list. It stops the loader, raises the shared
 * page size by one, and swaps the clicked button for buttons built from the sorted map starting at
 * the given position. After 500 ms it posts DelayedAction 7 for the same layout.
 */
package unnamed;

import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.SortedMap;

import my.wallets.lite.report.Activity_reportPeriod_2;

public final class ViewRefreshTask implements Runnable {
    public final Button button;
    public final SortedMap map;
    public final int position;
    public final LinearLayout layout;
    public final Activity_reportPeriod_2 owner;

    @Override
    public final void run() {
        final SortedMap sortedMap = map;
        final Activity_reportPeriod_2 settings = owner;
        Activity_reportPeriod_2.stopLoader(settings);
        // The page size is static on the report activity, so the increment is seen by every later
        // call.
        Activity_reportPeriod_2.setPageSize(Amounts.add(Activity_reportPeriod_2.getPageSize(), 1));
        LinearLayout linearLayout = layout;
        // The button is removed before the new buttons are added, so they appear where it was.
        linearLayout.removeView(button);
        Activity_reportPeriod_2.addPeriodButtons(settings, linearLayout, sortedMap, position, 1);
        // A Handler made without a looper uses the current thread's looper, so run must be called
        // on a looper thread.
        new Handler().postDelayed(new DelayedAction(7, settings, layout), 500);
    }
    /**
     * The constructor argument i becomes position, the map index from which addPeriodButtons
     * continues.
     */
    public ViewRefreshTask(final Activity_reportPeriod_2 owner, LinearLayout linearLayout, Button button, SortedMap sortedMap, int i) {
        this.owner = owner;
        layout = linearLayout;
        this.button = button;
        map = sortedMap;
        position = i;
    }
}
