/*
 * Rebuilds the operation list from all wallets when run, passing on whether only selected items
 * are shown; kind is not read.
 */
package unnamed;

import my.wallets.lite.transaction.ActivityOperation;

/** The delayed rebuild of the operation list after the search text changed. */
public final class RefreshRunnable implements Runnable {
    public final ActivityOperation activity;
    public final boolean selectedOnly;
    public final int kind;

    public RefreshRunnable(ActivityOperation activity, boolean selectedOnly, int kind) {
        this.activity = activity;
        this.selectedOnly = selectedOnly;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Does nothing while activity.started is false, so a delayed run arriving after that is
        // dropped.
        if (activity.started) {
            activity.rebuildViews(WalletHelper.getAllWallets(activity), selectedOnly);
        }
    }
}
