/*
 * A deferred task that passes the stored view, the animate flag and flags to the owner's delegate,
 * together with the host's asset, click and extra views. Those views and the owner's mode are read
 * when run executes, not when the runnable is created.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

public final class ViewLayoutRunnable implements Runnable {
    public final AdListener owner;
    public final View view;
    public final boolean animate;
    public final int flags;

    public ViewLayoutRunnable(AdListener owner, FrameLayout view, boolean animate, int flags) {
        this.owner = owner;
        this.view = view;
        this.animate = animate;
        this.flags = flags;
    }

    @Override
    public void run() {
        View view = this.view;
        boolean animate = this.animate;
        int flags = this.flags;
        AdListener owner = this.owner;
        owner.delegate.handleView(view, owner.host.getAssetViews(), owner.host.getClickViews(), owner.host.getExtraViews(), animate, owner.getMode(), flags);
    }
}
