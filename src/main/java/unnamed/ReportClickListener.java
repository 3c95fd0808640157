/*
 * One listener type serves two screens, and the filter field decides which one. Built with an
 * ActivityReportFilter, its action code drives the period filter: pick either date, cancel, or
 * return the chosen range. Built with an ActivityReportObjects, the code switches the report mode
 * and pager page in step, closes the screen, triggers or dismisses the hint panel, or tries to
 * navigate back with freshly loaded wallets and rates.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import my.wallets.lite.report.ActivityReportFilter;
import my.wallets.lite.report.ActivityReportObjects;

public final class ReportClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityReportObjects reportActivity;
    public final ActivityReportFilter filter;

    /**
     * Leaves filter null, so onClick takes the report branch.
     */
    public ReportClickListener(ActivityReportObjects reportObjects, int action) {
        this.action = action;
        this.reportActivity = reportObjects;
        this.filter = null;
    }

    /**
     * The period filter's controls: 0 / 1 pick the start / end date, 2 cancels, 3 hands the range
     * and the period kind back to the report.
     */
    public ReportClickListener(ActivityReportFilter filter, int action) {
        this.action = action;
        this.reportActivity = null;
        this.filter = filter;
    }

    private void onFilterClick() {
        switch (action) {
            case 0:
            case 1:
                // periodShift records which end of the range is being edited (0 start, 1 end), and
                // the matching dialog ids are 1 and 2.
                filter.periodShift = action;
                filter.showDialog(action + 1);
                return;
            case 2:
                filter.setResult(Activity.RESULT_CANCELED);
                filter.finish();
                return;
            default:
                Intent result = new Intent();
                // Both dates go back as epoch milliseconds under date_1 and date_2, with the
                // period kind beside them; the caller reads these keys from the result.
                result.putExtra("date_1", filter.startCalendar.getTimeInMillis());
                result.putExtra("date_2", filter.endCalendar.getTimeInMillis());
                result.putExtra("period_kind", filter.periodKind);
                filter.setResult(Activity.RESULT_OK, result);
                filter.finish();
        }
    }

    @Override
    public final void onClick(View view) {
        if (filter != null) {
            onFilterClick();
            return;
        }
        int idx = this.action;
        ActivityReportObjects instance = this.reportActivity;
        int i2;
        switch (idx) {
            case 0:
                i2 = ActivityReportObjects.DEFAULT_MODE;
                // Action 0 only refreshes the mode buttons and leaves the mode and page unchanged.
                instance.updateModeButtons();
                return;
            case 1:
                i2 = ActivityReportObjects.DEFAULT_MODE;
                instance.finish();
                return;
            case 2:
                // Actions 2 to 4 set mode and pager page to the same index, 0, 1 or 2, with an
                // animated page change, so the buttons reflect the visible page.
                instance.mode = 0;
                instance.pager.setCurrentItem(0, true);
                instance.updateModeButtons();
                return;
            case 3:
                instance.mode = 1;
                instance.pager.setCurrentItem(1, true);
                instance.updateModeButtons();
                return;
            case 4:
                instance.mode = 2;
                instance.pager.setCurrentItem(2, true);
                instance.updateModeButtons();
                return;
            case 5:
                // With no hint panel, the click has no effect.
                if (instance.hintPanel != null) {
                    instance.hintPanel.targetView.performClick();
                    return;
                }
                return;
            case 6:
                // Dropping the panel reference makes later action 5 clicks do nothing, and the
                // toolbar icon is removed from the layout.
                instance.hintPanel = null;
                instance.toolbarIcon.setVisibility(View.GONE);
                return;
            case 7:
                i2 = ActivityReportObjects.DEFAULT_MODE;
                // Action 7 and any unknown code behave the same: wallets and rates are reloaded on
                // every click before trying to navigate back.
                instance.tryNavigateBack(WalletHelper.getAllWallets(instance), WalletDbUtils.loadAllRates(instance));
                return;
            default:
                i2 = ActivityReportObjects.DEFAULT_MODE;
                instance.tryNavigateBack(WalletHelper.getAllWallets(instance), WalletDbUtils.loadAllRates(instance));
                return;
        }
    }
}
