package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import my.wallets.lite.Activity_addTransfer;

/** The IME "done" of an amount field of the add-transfer screen (0 target, 1 source, 2 commission) closes the keyboard. */
public final class AmountEditorActionListener implements TextView.OnEditorActionListener {
    public final Activity_addTransfer activity;
    public final int field;

    public AmountEditorActionListener(Activity_addTransfer activity, int field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean enter = event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        if (actionId == 6 || enter) {
            activity.closeKeypads();
            return true;
        }
        return false;
    }
}
