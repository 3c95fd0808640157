/*
 * Handles taps that start password recovery, allowing a limited number of tries before handing off
 * to the submit button. The one-element attemptCount array is state shared with whoever created
 * the listener, and each started task receives the same credentials and buttons.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import my.wallets.lite.sync.Activity_syncRecoverPass;

public final class RecoverPassClickListener implements View.OnClickListener {
    public final Activity_syncRecoverPass activity;
    public final int[] attemptCount;
    public final Button firstButton;
    public final String password;
    public final Button secondButton;
    public final Button submitButton;
    public final Button thirdButton;
    public final String email;
    public final Button retryButton;

    public RecoverPassClickListener(Activity_syncRecoverPass activity, int[] attemptCount, Button submitButton, String email, String password, Button retryButton, Button firstButton, Button secondButton, Button thirdButton) {
        this.activity = activity;
        this.attemptCount = attemptCount;
        this.submitButton = submitButton;
        this.email = email;
        this.password = password;
        this.retryButton = retryButton;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int state = Activity_syncRecoverPass.MODE_DEFAULT;
        int attempts = this.attemptCount[0];
        Button button = this.submitButton;
        // After three attempts the submit button is clicked instead of starting another recovery.
        if (attempts > 2) {
            // With attempts at 0, 1 and 2 a task starts and the counter grows, so the fourth tap
            // reaches this branch; a null submit button makes that tap do nothing.
            if (button != null) {
                button.performClick();
                return;
            }
            return;
        }
        new PasswordRecoveryTask(this.activity, this.email, this.password, this.retryButton, button, this.firstButton, this.secondButton, this.thirdButton).execute(new String[0]);
        // The counter rises only after the task is started, and never on the hand-off path, so it
        // stays at 3.
        int[] counter = this.attemptCount;
        counter[0] = counter[0] + 1;
    }
}
