/*
 * Writes the picked year, month and day into the calendar held by one of four screens, chosen by
 * kind, then asks that screen to redraw its date labels. Calendar.set with three values leaves the
 * hour and minute fields as they were.
 */
package unnamed;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import my.wallets.lite.Activity_addTransfer;
import my.wallets.lite.Activity_editTransfer;
import my.wallets.lite.transaction.ActivityAddOperation;
import my.wallets.lite.transaction.ActivityEditOperation;

/**
 * The date picked for an operation or a transfer; the time of day stays. Kinds as in
 * TimeSetListener: 0 add transfer, 1 edit transfer, 2 add operation, 3 edit operation.
 */
public final class EntryDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final Activity activity;
    public final int kind;

    public EntryDateSetListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        switch (kind) {
            case 0: {
                Activity_addTransfer a = (Activity_addTransfer) activity;
                // The picker gives a zero-based month, as Calendar expects, so it passes
                // unchanged; for example, March arrives as 2.
                a.date.set(year, month, dayOfMonth);
                a.updateDateTimeButtons();
                break;
            }
            case 1: {
                Activity_editTransfer a = (Activity_editTransfer) activity;
                a.date.set(year, month, dayOfMonth);
                a.updateDateButtons();
                break;
            }
            case 2: {
                ActivityAddOperation a = (ActivityAddOperation) activity;
                a.calendar.set(year, month, dayOfMonth);
                a.updateDateTimeButtons();
                break;
            }
            // Any kind other than 0 to 2 is treated as the edit-operation screen, so the activity
            // must be an ActivityEditOperation, or the cast throws ClassCastException.
            default: {
                ActivityEditOperation a = (ActivityEditOperation) activity;
                // This screen's calendar can be null here. A new one holding the current moment is
                // created so that set has a target, and the picked day then takes the current time
                // of day.
                if (a.calendar == null) {
                    a.calendar = Calendar.getInstance();
                }
                a.calendar.set(year, month, dayOfMonth);
                a.updateDateLabels();
                break;
            }
        }
    }
}
