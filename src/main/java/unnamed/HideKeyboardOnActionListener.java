/*
 * Editor action listener that hides the soft keyboard from the activity's name input when the user
 * submits with search, done, or the Enter key.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import my.wallets.lite.Activity_addGroup;

public final class HideKeyboardOnActionListener implements TextView.OnEditorActionListener {

    public final int identifier;
    public final Activity_addGroup activity;


    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Matches the search or done IME actions, or a hardware Enter key-down. Because event may
        // be null, it is checked before any key field is read, and an Enter key-up returns false.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH) ||
                (actionId == EditorInfo.IME_ACTION_DONE) ||
                ((event != null) &&
                        (event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            int defaultValue = Activity_addGroup.DEFAULT_VALUE;
            InputMethodManager hidden = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 requests hiding without the implicit-only restriction; the name input's
            // window token identifies the window to hide from.
            hidden.hideSoftInputFromWindow(activity.nameInput.getWindowToken(), 0);
            // Returning true consumes the action, so the editor skips its default handling.
            return true;
        }
        return false;
    }

    public HideKeyboardOnActionListener(Activity_addGroup activity, int identifier) {
        this.identifier = identifier;
        this.activity = activity;
    }

}
