package unnamed;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * IME "done" (or Enter) in a rate field stores the typed rate, as the row's info button does.
 */
public final class AmountEditorListener implements TextView.OnEditorActionListener {
    public final RateInputView row;
    public final Activity activity;

    public AmountEditorListener(RateInputView row, Activity activity) {
        this.row = row;
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            row.infoButton.performClick();
            return true;
        }
        return false;
    }
}
