package unnamed;

import android.view.MotionEvent;
import android.view.View;

import my.wallets.lite.Activity_addCurrencyWallet;
import my.wallets.lite.Activity_editCurrencyWallet;

/**
 * Touch on a row of an orderable wallet list (1 add-wallet screen, 2 wallet editor): a press in
 * the row's end strip picks the row up, and the list's own touch handler then moves it. Other
 * touches are left to the list.
 */
public final class ScrollTouchListener implements View.OnTouchListener {
    public final int mode;
    public final Object view;
    public final Object owner;

    public ScrollTouchListener(int mode, Object view, Object owner) {
        this.mode = mode;
        this.view = view;
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN || !(view instanceof WalletRowView)) {
            return false;
        }
        WalletRowView row = (WalletRowView) view;
        // The grip is the row's end strip, one row height wide (the start strip in RTL).
        float x = event.getX();
        int strip = Math.max(row.getHeight(), 1);
        boolean inStrip = DisplayHelper.isRtl() ? x <= strip : x >= row.getWidth() - strip;
        if (!inStrip || row.account == null || row.account.id == null) {
            return false;
        }
        switch (mode) {
            case 1: {
                Activity_addCurrencyWallet activity = (Activity_addCurrencyWallet) owner;
                activity.dragView = row;
                activity.dragStartIndex = activity.walletList.indexOfChild(row);
                break;
            }
            case 2: {
                Activity_editCurrencyWallet activity = (Activity_editCurrencyWallet) owner;
                activity.draggedItem = row;
                activity.dragIndex = activity.walletsLayout.indexOfChild(row);
                break;
            }
            default:
                return false;
        }
        row.setSelectedState(true);
        return false;
    }
}
