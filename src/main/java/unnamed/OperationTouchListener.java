/*
 * Handles touches on the edit-operation screen by kind. Kind 1 cancels and clears the activity's
 * repeat timer when the touch ends or is cancelled. Other kinds hide the custom keyboard on
 * touch-down, and kind 0 also calls hideKeyboard.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import my.wallets.lite.transaction.ActivityEditOperation;

/** Touches on the edit-operation screen: 0 wallet spinner, 1 step key released (stops the repeat), 2 name field. */
public final class OperationTouchListener implements View.OnTouchListener {
    public final ActivityEditOperation activity;
    public final int kind;

    public OperationTouchListener(ActivityEditOperation activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (kind == 1) {
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && activity.scheduleTimer != null) {
                activity.scheduleTimer.cancel();
                activity.scheduleTimer = null;
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            activity.keyboard.hide();
            if (kind == 0) {
                activity.hideKeyboard();
            }
        }
        // Returns false so the view still receives the touch and does its normal handling.
        return false;
    }
}
