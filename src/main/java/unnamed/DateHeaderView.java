/*
 * Shows a day's date in the DisplayHelper date format, followed by ", " and the weekday when
 * DisplayHelper returns a non-empty weekday name, for example "<date>, Monday".
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import java.util.Date;

/**
 * The day heading above a day's operations: the date and the weekday.
 */
public final class DateHeaderView extends TextView {
    public DateHeaderView(Context context, Date date) {
        super(context);
        String weekday = DisplayHelper.getWeekdayName(context, date);
        setText(DisplayHelper.getDateFormat(context).format(date)
                + (weekday != null && weekday.length() > 0 ? ", " + weekday : ""));
        setPadding(WalletConstants.dp5, WalletConstants.dp5, WalletConstants.dp5, WalletConstants.dp5);
        DisplayHelper.applyTextSize(this, 14);
    }
}
