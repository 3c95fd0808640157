/*
 * A one-shot TimerTask. It cancels itself, then on the UI thread casts the activity by code to the
 * login, recovery or registration screen. It then takes that form's first field and opens the
 * keyboard on it.
 */
package unnamed;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

import my.wallets.lite.sync.Activity_syncLogin;
import my.wallets.lite.sync.Activity_syncRecoverPass;
import my.wallets.lite.sync.Activity_syncRegister;

/**
 * Once the form's window is up, puts the cursor in its first field and opens the keyboard, then
 * stops. Code 0 login, 1 password recovery, any other value registration.
 */
public final class SyncPollTask extends TimerTask {
    public final int code;
    public final Activity activity;

    public SyncPollTask(int code, Activity activity) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Cancelling first means that even a repeating schedule runs this only once.
        cancel();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EditText field;
                if (code == 0) {
                    field = ((Activity_syncLogin) activity).loginEmail;
                } else if (code == 1) {
                    field = ((Activity_syncRecoverPass) activity).recoverEmail;
                } else {
                    field = ((Activity_syncRegister) activity).formName;
                }
                showKeyboard(activity, field);
            }
        });
    }

    public static void showKeyboard(Activity activity, EditText field) {
        // The keyboard is requested only while the activity is not finishing and the field has
        // actually taken focus.
        if (activity.isFinishing() || field == null || !field.requestFocus()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and then nothing is shown.
        if (imm != null) {
            imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
