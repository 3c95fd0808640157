/*
 * Handles the keyboard submit action for six screens from one class, with kind choosing the
 * screen: 0 is add-transfer, 1 is start, 2 is sync login, 3 is password recovery, 4 is operation
 * editing, and any other value is the operation list. On a submit action, the chosen case runs its
 * screen's response and returns true to consume the event. Any other action returns false, so the
 * text view's default handling continues.
 */
package unnamed;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import my.wallets.lite.Activity_addTransfer;
import my.wallets.lite.Activity_start;
import my.wallets.lite.sync.Activity_syncLogin;
import my.wallets.lite.sync.Activity_syncRecoverPass;
import my.wallets.lite.transaction.ActivityEditOperation;
import my.wallets.lite.transaction.ActivityOperation;

public final class EditorActionListener2 implements TextView.OnEditorActionListener {
    public final int kind;
    public final Activity target;

    public EditorActionListener2(Activity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // 3 and 6 are the search and done IME actions; 66 is the enter key going down (action 0)
    private static boolean isSubmitAction(int actionId, KeyEvent event) {
        return actionId == 3 || actionId == 6 || (event != null && event.getAction() == 0 && event.getKeyCode() == 66);
    }

    @Override
    public final boolean onEditorAction(TextView target, int actionId, KeyEvent event) {
        switch (this.kind) {
            case 0: {
                // target is cast to the activity for its kind before the action is checked. A
                // listener built with a mismatched kind therefore throws ClassCastException on any
                // editor action.
                Activity_addTransfer screen = (Activity_addTransfer) this.target;
                if (!isSubmitAction(actionId, event)) {
                    return false;
                }
                screen.hideKeyboard();
                return true;
            }
            case 1: {
                Activity_start screen = (Activity_start) this.target;
                if (!isSubmitAction(actionId, event)) {
                    return false;
                }
                // Clicking the confirm button sends a keyboard submit through the same handler as
                // a tap; the login and recovery cases below do the same.
                screen.confirmButton.performClick();
                return true;
            }
            case 2: {
                Activity_syncLogin screen = (Activity_syncLogin) this.target;
                if (!isSubmitAction(actionId, event)) {
                    return false;
                }
                screen.buttonLogin.performClick();
                return true;
            }
            case 3: {
                Activity_syncRecoverPass screen = (Activity_syncRecoverPass) this.target;
                if (!isSubmitAction(actionId, event)) {
                    return false;
                }
                screen.buttonSubmit.performClick();
                return true;
            }
            case 4: {
                ActivityEditOperation screen = (ActivityEditOperation) this.target;
                if (!isSubmitAction(actionId, event)) {
                    return false;
                }
                screen.hideKeyboard();
                return true;
            }
            default: {
                ActivityOperation screen = (ActivityOperation) this.target;
                if (!isSubmitAction(actionId, event)) {
                    return false;
                }
                // The search screen schedules a refresh, then hides the keyboard using the search
                // field's window token. getSystemService can return null, hence the check.
                screen.scheduleRefresh(25);
                InputMethodManager inputManager = (InputMethodManager) screen.getSystemService("input_method");
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(screen.searchField.getWindowToken(), 0);
                }
                return true;
            }
        }
    }
}
