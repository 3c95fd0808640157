/*
 * Moves keyboard focus to the start activity's password field in two steps chosen by mode, so the
 * field is focused and the soft keyboard opened only after a delay.
 */
package unnamed;

import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import my.wallets.lite.Activity_start;

public final class FocusShowRunnable implements Runnable {
    public final int mode;
    public final Activity_start activity;

    public FocusShowRunnable(Activity_start activity_start, int i) {
        this.mode = i;
        this.activity = activity_start;
    }

    // mode 0 schedules a delayed run in mode 1, which focuses the password field and shows the keyboard
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                Activity_start activity_start = this.activity;
                int i = Activity_start.ZERO;
                // Throws NullPointerException here, before anything is scheduled, if the activity
                // is null.
                activity_start.getClass();
                // new Handler() binds to the calling thread's Looper, so mode 0 must run on a
                // thread that has one. The mode 1 run is then delivered on that same thread 300 ms
                // later.
                new Handler().postDelayed(new FocusShowRunnable(this.activity, 1), 300L);
                return;
            default:
                this.activity.passwordInput.requestFocus();
                // getSystemService can return null. In that case the field still gets focus, but
                // no keyboard is requested.
                InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
                if (inputMethodManager != null) {
                    // A flag value of 1 is InputMethodManager.SHOW_IMPLICIT.
                    inputMethodManager.showSoftInput(this.activity.passwordInput, 1);
                }
                return;
        }
    }
}
