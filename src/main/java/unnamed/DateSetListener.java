/*
 * Writes a picked date into the host screen's start or end calendar and refreshes its date
 * display; the mode chooses the host type, and the host's own field chooses which calendar
 * changes.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import my.wallets.lite.ActivityBase;
import my.wallets.lite.ActivityFilterOperation;
import my.wallets.lite.report.ActivityReportFilter;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final ActivityBase host;
    public final int mode;

    public DateSetListener(ActivityBase activityBase, int mode) {
        this.mode = mode;
        this.host = activityBase;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        int mode = this.mode;
        ActivityBase activityBase = this.host;
        // Mode 0 requires the host to be an ActivityFilterOperation; any other mode requires an
        // ActivityReportFilter, or the cast fails.
        switch (mode) {
            case 0:
                ActivityFilterOperation activityFilterOperation = (ActivityFilterOperation) activityBase;
                int filterMode = activityFilterOperation.state;
                // State 0 sets the start to the first second of the day and state 1 sets the end
                // to its last second, so a one-day range spans the whole day; other states change
                // neither calendar but still refresh the text. The month passes through unchanged
                // because both the picker and Calendar count from zero, and milliseconds keep
                // their previous value.
                if (filterMode == 0) {
                    activityFilterOperation.dateFrom.set(year, month, dayOfMonth, 0, 0, 0);
                } else if (filterMode == 1) {
                    activityFilterOperation.dateTo.set(year, month, dayOfMonth, 23, 59, 59);
                }
                TextView textView = activityFilterOperation.dateFromText;
                if (textView != null && activityFilterOperation.dateToText != null) {
                    textView.setText(activityFilterOperation.dateFormat.format(activityFilterOperation.dateFrom.getTime()));
                    activityFilterOperation.dateToText.setText(activityFilterOperation.dateFormat.format(activityFilterOperation.dateTo.getTime()));
                    return;
                }
                return;
            default:
                ActivityReportFilter activityReportFilter = (ActivityReportFilter) activityBase;
                int periodIndex = activityReportFilter.periodShift;
                if (periodIndex == 0) {
                    activityReportFilter.startCalendar.set(year, month, dayOfMonth, 0, 0, 0);
                } else if (periodIndex == 1) {
                    activityReportFilter.endCalendar.set(year, month, dayOfMonth, 23, 59, 59);
                }
                activityReportFilter.updateDateViews();
                return;
        }
    }
}
