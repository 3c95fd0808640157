/*
 * Handles clicks on the report period screen. Mode 0 forwards the click to the host's filter
 * button. Any other mode opens ActivityReportFilter with whichever of the static start date, end
 * date and period kind are set, and requests a result with code 0.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import java.util.Date;

import my.wallets.lite.report.ActivityReportFilter;
import my.wallets.lite.report.Activity_reportPeriod_2;

public final class ReportFilterClickListener implements View.OnClickListener {

    public final int mode;
    public final Activity_reportPeriod_2 host;

    public ReportFilterClickListener(Activity_reportPeriod_2 host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        Activity_reportPeriod_2 reportSettings = this.host;
        switch (i) {
        case 0:
            // Forwarding via performClick sends this click through the filter button's own
            // listener.
            reportSettings.buttonFilter.performClick();
            return;
        default:

        new ActivityReportFilter();
        Intent intent2 = new Intent(reportSettings.getHostActivity(), ActivityReportFilter.class);
        Date date = Activity_reportPeriod_2.startDate;
        // A null value is left out entirely, so the filter screen sees no extra at all rather than
        // a default.
        if (date != null) {
            intent2.putExtra("date_1", date.getTime());
        }
        Date date2 = Activity_reportPeriod_2.endDate;
        if (date2 != null) {
            intent2.putExtra("date_2", date2.getTime());
        }
        Integer num = Activity_reportPeriod_2.periodKind;
        if (num != null) {
            intent2.putExtra("period_kind", num);
        }
        // The chosen filter comes back through the host's onActivityResult with request code 0.
        reportSettings.startActivityForResult(intent2, 0);
        return;
        }
    }
}
