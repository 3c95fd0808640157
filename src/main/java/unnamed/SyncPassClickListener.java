/*
 * Handles the password recovery button of the change-password screen, counting attempts in a
 * one-element array passed in by the caller, so the count lives outside this listener. While the
 * count is at most 2, each click starts a PasswordRecoveryTask with the cached sync login and
 * recovery email and then adds one. From then on, clicks are forwarded to the first button.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import my.wallets.lite.sync.Activity_syncChangePass;

public final class SyncPassClickListener implements View.OnClickListener {
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final Button fourthButton;
    public final Button fifthButton;
    public final Activity_syncChangePass activity;
    public final int[] attempts;

    public SyncPassClickListener(Activity_syncChangePass syncPassActivity, int[] attempts, Button button, Button button2, Button button3, Button button4, Button button5) {
        this.activity = syncPassActivity;
        this.attempts = attempts;
        this.firstButton = button;
        this.secondButton = button2;
        this.thirdButton = button3;
        this.fourthButton = button4;
        this.fifthButton = button5;
    }

    @Override
    public final void onClick(View view) {
        // Starting from 0, clicks one to three run the task and the fourth click is redirected; a
        // null first button makes the redirect do nothing.
        if (this.attempts[0] > 2) {
            Button nextButton = this.firstButton;

            if (nextButton != null)
                nextButton.performClick();
            return;
        }

        // The task gets the buttons in the order second, first, third, fourth, fifth.
        new PasswordRecoveryTask(this.activity, WalletConstants.syncLogin, WalletConstants.recoveryEmail, this.secondButton, this.firstButton, this.thirdButton, this.fourthButton, this.fifthButton).execute(new String[0]);
        // The attempt is counted as soon as the task starts, whatever its outcome.
        this.attempts[0]++;
    }
};
