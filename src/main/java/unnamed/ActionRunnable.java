/*
 * Runs one of three deferred steps on a WalletSettingsFragment, chosen by the action code given at
 * construction. Code 0 queues a code 1 runner on the tab pager and hides the hint panel, stopping
 * the loading icon's animation. Code 1 restores the tab from the static currentTab, rebuilds the
 * content and refreshes the progress helper. Any other code opens ARecovery_file for a result.
 * Every branch does nothing unless the target's viewDestroyed flag is true.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import my.wallets.lite.backup.ARecovery_file;

public final class ActionRunnable
        implements Runnable {

    public final int action;
    
    public final WalletSettingsFragment target;

    public ActionRunnable(final WalletSettingsFragment context, final int action) {
        this.action = action;
        target = context;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                if (target.viewDestroyed) {
                    // Posting to the pager runs the tab restore in a later message-loop pass
                    // rather than inline, after this runner has hidden the hint panel.
                    target.tabPager.post(new ActionRunnable(target, 1));

                    if (target.hintPanel.getVisibility() == View.VISIBLE) {
                        target.loadingIcon.clearAnimation();
                        target.hintPanel.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case 1: {
                if (target.viewDestroyed) {
                    target.tabPager.setCurrentItem(
                            WalletSettingsFragment.currentTab);

                    target.setupContent();
                    target.progressHelper.refresh();
                }
                break;
            }
            default: {
                if (target.viewDestroyed) {
                    // Request code 0; the fragment receives the outcome in its result callback.
                    target.startActivityForResult(
                            new Intent(target.getHostActivity(), ARecovery_file.class),
                            0);
                }
                break;
            }
        }
    }
}
