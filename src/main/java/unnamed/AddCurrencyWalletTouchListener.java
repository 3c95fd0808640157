package unnamed;

import android.view.MotionEvent;
import android.view.View;

import my.wallets.lite.Activity_addCurrencyWallet;

/**
 * Touches on the add-wallet screen's scroll view (0) and wallet list (1) drive the row drag.
 */
public final class AddCurrencyWalletTouchListener implements View.OnTouchListener {
    public final Activity_addCurrencyWallet activity;
    public final int mode;

    public AddCurrencyWalletTouchListener(Activity_addCurrencyWallet activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.dragging = true;
        activity.onDragTouch(event);
        // Consumed only while a drag preview exists, so the list still scrolls otherwise.
        return activity.dragPreview != null;
    }
}
