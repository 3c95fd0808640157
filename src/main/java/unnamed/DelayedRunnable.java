package unnamed;

import my.wallets.lite.Activity_choiceIconWallet;
import my.wallets.lite.Activity_editPurse;

/**
 * A task posted for later: 2 rebuilds the wallet-icon pages once the pager has a width, 3 deletes
 * the edited purse, reloads the caches and closes the screen. Any other kind runs a Runnable
 * target.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((Activity_choiceIconWallet) target).refreshIcons();
                return;
            case 3: {
                Activity_editPurse activity = (Activity_editPurse) target;
                AbstractStyleHolder.deletePurse(activity.purseId, Boolean.TRUE, activity);
                AbstractStyleHolder.reload(activity);
                WalletDbUtils.loadAllOperations(activity);
                ExternalStorage.reloadTransfers(activity);
                activity.cancelButton.performClick();
                return;
            }
            default:
                if (target instanceof Runnable) {
                    ((Runnable) target).run();
                }
        }
    }
}
