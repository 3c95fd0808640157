/*
 * Writes a picked hour and minute into the Calendar of one of four activities, with pickerType
 * naming which one, then refreshes that activity's date or time labels. Calendar.set keeps year,
 * month and day and sets hour of day and minute; for example, picking 14 and 30 gives 14:30 on the
 * same day. The activity must be the class that matches pickerType, or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

import my.wallets.lite.Activity_addTransfer;
import my.wallets.lite.Activity_editTransfer;
import my.wallets.lite.transaction.ActivityAddOperation;
import my.wallets.lite.transaction.ActivityEditOperation;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

	public final int pickerType;
	public final Activity activity;

	public TimeSetListener(Activity activity, int flag) {
		this.pickerType = flag;
		this.activity = activity;
	}

	@Override
	public final void onTimeSet(TimePicker timePicker, int i, int i1) {
        Calendar calendar;
		switch (pickerType) {
			case 0: {
				Activity_addTransfer activity = (Activity_addTransfer)this.activity;
                Calendar date = activity.date;
				// Seconds and milliseconds stay as they were.
				date.set(date.get(Calendar.YEAR), activity.date.get(Calendar.MONTH), activity.date.get(Calendar.DAY_OF_MONTH), i, i1);
				activity.updateDateTimeButtons();
                return;
			}
            case 1:
                // Transfer editing uses the same update but refreshes through updateDateButtons.
                Activity_editTransfer activity = ((Activity_editTransfer)this.activity);
                calendar = activity.date;
                calendar.set(calendar.get(Calendar.YEAR), activity.date.get(Calendar.MONTH), activity.date.get(Calendar.DAY_OF_MONTH), i, i1);
                activity.updateDateButtons();
                break;
            case 2:
                // The add-operation activity keeps its value in a field named calendar, not date.
                ActivityAddOperation addOperation = (ActivityAddOperation)this.activity;
                calendar = addOperation.calendar;
                calendar.set(calendar.get(Calendar.YEAR), addOperation.calendar.get(Calendar.MONTH), addOperation.calendar.get(Calendar.DAY_OF_MONTH), i, i1);
                addOperation.updateDateTimeButtons();
                break;
            default:
                ActivityEditOperation editOperation = (ActivityEditOperation)this.activity;
                Calendar current = editOperation.calendar;
                // Only the edit-operation branch guards against null; a missing calendar starts
                // from the current time before the picked hour and minute are applied.
                if(current == null) {
                    current = Calendar.getInstance();
                }

                editOperation.calendar = current;
                calendar = editOperation.calendar;
                calendar.set(calendar.get(Calendar.YEAR), editOperation.calendar.get(Calendar.MONTH), editOperation.calendar.get(Calendar.DAY_OF_MONTH), i, i1);
                editOperation.updateDateLabels();
                break;
        }
	}
}
