package unnamed;

import android.widget.Button;

import java.util.TimerTask;

/**
 * Asks the handler to show the sync progress on the UI thread; after the run has ended
 * (statuses[0] == -1) it sends one last message, which clicks the finish button, and stops.
 */
public final class SyncWatchTask extends TimerTask {
    public final UiTaskHandler handler;
    public final SyncManager manager;

    public SyncWatchTask(UiTaskHandler handler, SyncManager manager, Button finishButton) {
        this.handler = handler;
        this.manager = manager;
    }

    @Override
    public final void run() {
        Integer status = manager.statuses[0];
        handler.sendMessage(handler.obtainMessage());
        if (status != null && status == -1) {
            cancel();
        }
    }
}
