package unnamed;

import android.view.MotionEvent;
import android.view.View;

import my.wallets.lite.transaction.ActivityAddOperation;

/** Touches on the add-operation screen: 0 step key released (stops the repeat), 1 name field, 2 wallet spinner. */
public final class TouchHandler implements View.OnTouchListener {
    public final ActivityAddOperation activity;
    public final int kind;

    public TouchHandler(ActivityAddOperation activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (kind == 0) {
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && activity.repeatTimer != null) {
                activity.repeatTimer.cancel();
                activity.repeatTimer = null;
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            // the name field and the spinner close the keypad
            activity.calculator.hide();
            if (kind == 2) {
                activity.hideKeyboard();
            }
        }
        return false;
    }
}
