package unnamed;

import android.content.Intent;
import android.view.View;

import java.util.Date;

import my.wallets.lite.report.ActivityReportFilter;

public final class ReportFilterClickListener implements View.OnClickListener {

    public final int mode;
    public final ReportSettings host;

    public ReportFilterClickListener(ReportSettings host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 only forwards to filterButton. Every other mode opens the report filter screen.
        int i = this.mode;
        ReportSettings reportSettings = this.host;
        switch (i) {
        case 0:
            reportSettings.filterButton.performClick();
            return;
        default:

        new ActivityReportFilter();
        Intent intent2 = new Intent(reportSettings.getHostContext(), ActivityReportFilter.class);
        Date date = ReportSettings.dateFrom;
        // Each extra is added only when its static value is set. Dates travel as epoch
        // milliseconds.
        if (date != null) {
            intent2.putExtra("date_1", date.getTime());
        }
        Date date2 = ReportSettings.dateTo;
        if (date2 != null) {
            intent2.putExtra("date_2", date2.getTime());
        }
        Integer num = ReportSettings.periodKind;
        if (num != null) {
            intent2.putExtra("period_kind", num);
        }
        // Request code 0. The result comes back through host's onActivityResult.
        reportSettings.startActivityForResult(intent2, 0);
        return;
        }
    }
}
