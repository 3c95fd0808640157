/*
 * A long press on a view in the transfer-editing screen starts a repeating step, using the
 * positions given at construction.
 */
package unnamed;

import android.view.View;

import java.util.Timer;

import my.wallets.lite.Activity_editTransfer;

public final class RepeatingLongClickListener implements View.OnLongClickListener {

    public final Activity_editTransfer transferScreen;
    public final int positionStart;
    public final int positionEnd;

    public RepeatingLongClickListener(Activity_editTransfer transferScreen, int positionStart, int positionEnd) {
        this.transferScreen = transferScreen;
        this.positionStart = positionStart;
        this.positionEnd = positionEnd;
    }

    @Override
    // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        Integer start = this.positionStart;
        Integer end = this.positionEnd;
        Activity_editTransfer transferScreen = this.transferScreen;
        UiTaskHandler step = new UiTaskHandler(transferScreen, start, end, 2);
        Timer repeatTimer = transferScreen.timer;
        // The screen holds one shared timer, so the old one is cancelled before a new one is
        // stored. Without this, two long presses would run two repeat loops.
        if (repeatTimer != null) {
            repeatTimer.cancel();
        }
        // repeat the step every 150 ms on a fresh timer
        (transferScreen.timer = new Timer()).schedule(new DelayedMessageTask(transferScreen, step, 1), 150L, 150L);
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
