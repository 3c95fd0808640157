/*
 * Routes every touch on a view to an Activity_editCurrencyWallet's drag handling; both mode values
 * do the same work.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import my.wallets.lite.Activity_editCurrencyWallet;

public final class WalletTouchListener implements View.OnTouchListener {
    public final Activity_editCurrencyWallet activity;
    public final int mode;

    public WalletTouchListener(Activity_editCurrencyWallet activity_editCurrencyWallet, int i) {
        this.mode = i;
        this.activity = activity_editCurrencyWallet;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        int i = this.mode;
        Activity_editCurrencyWallet activity_editCurrencyWallet = this.activity;
        switch (i) {
            case 0:
                activity_editCurrencyWallet.dragging = true;
                activity_editCurrencyWallet.handleDragTouch(event);
                break;
            default:
                activity_editCurrencyWallet.dragging = true;
                activity_editCurrencyWallet.handleDragTouch(event);
                break;
        }
        // Consumes the touch only while the activity has a dragPreview after handling; otherwise
        // the view's own touch handling still receives the event.
        return activity_editCurrencyWallet.dragPreview != null;
    }
}
