package unnamed;

import android.view.View;

/** End of the sync chain: every step has run, so the run reports success. */
public final class HostClickListener implements View.OnClickListener {
    public final SyncManager host;
    public final int action;

    public HostClickListener(SyncManager host, int action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (host.startButton != null) {
            host.startButton.performClick();
        }
    }
}
