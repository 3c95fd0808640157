/*
 * Closes the keyboard of the add-operation screen when the IME reports Search or Done, or a
 * hardware Enter key goes down, and consumes that event; any other editor action returns false so
 * it is passed on unhandled.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import my.wallets.lite.transaction.ActivityAddOperation;

public final class AddOperationEditorActionListener implements TextView.OnEditorActionListener {
    /**
     * Chooses the switch branch in onEditorAction, but both branches run the same test and act the
     * same, so any value gives the same result.
     */
    public final int actionId;
    public final ActivityAddOperation activity;

    public AddOperationEditorActionListener(ActivityAddOperation paramActivityAddOperation, int actionId) {
        this.actionId = actionId;
        this.activity = paramActivityAddOperation;
    }

    @Override
    public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent) {
        switch (this.actionId) {
            case 0:
                int dstr = ActivityAddOperation.NONE;
                boolean bool = false;
                activity.getClass();
                bool = false;
                // The event is checked for null first because an IME action can arrive without a
                // KeyEvent; a key-up of Enter does not count.
                if (paramInt == EditorInfo.IME_ACTION_SEARCH || paramInt == EditorInfo.IME_ACTION_DONE || (paramKeyEvent != null && (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN) && (paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)))
                    bool = true;
                else
                    return bool;

                activity.hideKeyboard();
                // Returning true tells the TextView the action is handled, so its default action
                // does not run as well.
                return true;
            default:
                int str = ActivityAddOperation.NONE;
                boolean bln = false;
                activity.getClass();
                bln = false;
                if (paramInt == EditorInfo.IME_ACTION_SEARCH || paramInt == EditorInfo.IME_ACTION_DONE || (paramKeyEvent != null && (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN) && (paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)))
                    bln = true;
                else
                    return bln;

                activity.hideKeyboard();
                return true;
        }

    }
}
