package unnamed;

import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.SortedMap;

/**
 * Loads the next page of report rows into the layout in place of the button that asked for it.
 */
public final class ViewRefreshTask implements Runnable {
    public final Button button;
    public final SortedMap map;
    public final int position;
    public final LinearLayout layout;
    public final ReportSettings owner;

    @Override
    public final void run() {
        final SortedMap sortedMap = map;
        final ReportSettings settings = owner;
        settings.resetState();
        // The page counter rises by one on each run.
        ReportSettings.loadedPages = StringUtils.add(ReportSettings.loadedPages, 1);
        LinearLayout linearLayout = layout;
        // The button is removed before the new rows are added below.
        linearLayout.removeView(button);
        ArrayList purseRefList = EntryStorage.getCurrencies(settings.J());
        ArrayList currencyRateList = AppUtils.getRates(settings.J());
        settings.addRows(linearLayout, sortedMap, position, 1, purseRefList, currencyRateList);
        // DelayedAction 7 runs 500 ms after the rows are added.
        new Handler().postDelayed(new DelayedAction(7, settings, layout), 500);
    }
    public ViewRefreshTask(final ReportSettings owner, LinearLayout linearLayout, Button button, SortedMap sortedMap, int i) {
        this.owner = owner;
        layout = linearLayout;
        this.button = button;
        map = sortedMap;
        position = i;
    }
}
