package unnamed;

import android.view.View;

import my.wallets.lite.report.Activity_reportPeriod_2;

/**
 * A task posted after views were added. Mode 7: the period report's rows are laid out, so its
 * loading view and progress dialog go away.
 */
public final class DelayedAction implements Runnable {
    public final int mode;
    public final Object owner;
    public final View view;

    public DelayedAction(int mode, Object owner, View view) {
        this.mode = mode;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 7:
                Activity_reportPeriod_2.hideLoading((Activity_reportPeriod_2) owner);
                Activity_reportPeriod_2.stopLoader((Activity_reportPeriod_2) owner);
                return;
            default:
                throw new IllegalStateException("mode " + mode);
        }
    }
}
