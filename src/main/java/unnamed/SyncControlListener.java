package unnamed;

import android.view.View;

/**
 * Stop (1: a step failed or ran out of attempts) and close (2: timeout or no login) buttons of a
 * sync run: the run ends without saving a success time.
 */
public final class SyncControlListener implements View.OnClickListener {
    public final SyncManager host;
    public final int action;

    public SyncControlListener(SyncManager host, int action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        SyncManager.running = false;
        SyncManager.queued = false;
        host.statuses[0] = -1;
    }
}
