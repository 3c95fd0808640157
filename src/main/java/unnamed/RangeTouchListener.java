/*
 * On a press on the amount bar, clears focus from both amount fields and hides the keyboard, then
 * lets the bar handle the touch itself.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import my.wallets.lite.ActivityFilterOperation;

/** Touching the amount bar of the filter screen ends typing in the amount fields; the bar then moves. */
public final class RangeTouchListener implements View.OnTouchListener {
    public final ActivityFilterOperation activity;
    public final EditText fromEdit;
    public final RangeSeekBar bar;
    public final EditText toEdit;

    public RangeTouchListener(ActivityFilterOperation activity, EditText fromEdit, RangeSeekBar bar, EditText toEdit) {
        this.activity = activity;
        this.fromEdit = fromEdit;
        this.bar = bar;
        this.toEdit = toEdit;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only the press acts; moves and the release pass through untouched.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fromEdit.clearFocus();
            toEdit.clearFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        // Returning false leaves the event to the bar's own onTouchEvent, so the thumb still
        // moves.
        return false;
    }
}
