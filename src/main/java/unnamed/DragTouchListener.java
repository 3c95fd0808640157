/*
 * Starts and continues a drag of one CashBalanceView row in a PurseListFragment, keeping all drag
 * state in the fragment's fields. The first touch records the row, its start Y and its child
 * index; later touches go to the fragment's handleTouch until the fragment marks the drag active.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class DragTouchListener implements View.OnTouchListener {
    public final Purse gesture;
    public final CashBalanceView locationTextView;
    public final PurseListFragment panel;

    public DragTouchListener(final PurseListFragment panel, final Purse gesture, CashBalanceView bytes) {
        this.panel = panel;
        this.gesture = gesture;
        this.locationTextView = bytes;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        PurseListFragment panel = this.panel;
        boolean z = panel.autoClickOnResume;
        boolean z2 = false;
        // Nothing happens unless autoClickOnResume is set and the Purse position is at least 1;
        // otherwise the listener returns false.
        if (z && this.gesture.position >= 1) {
            if (panel.dragStartY == null) {
                panel.dragView = null;
                panel.dragIndex = null;
                panel.dragViewHeight = null;
                panel.dragActive = false;
                // A drag only starts in the edge strip: in LTR, rawX must exceed screenWidth -
                // edgeWidth (1080 and 100 need rawX > 980); in RTL, rawX must be within edgeWidth
                // of the left.
                if ((DisplayHelper.isRtl() ? event.getRawX() > ((float) WalletConstants.edgeWidth.intValue()) : event.getRawX() <= ((float) (WalletConstants.screenWidth.intValue() - WalletConstants.edgeWidth.intValue())))) {
                    return z2;
                }
                CashBalanceView bytes = this.locationTextView;
                panel.dragView = bytes;
                bytes.setCompact(true);
                panel.dragStartY = Float.valueOf(event.getRawY());
                int i = 0;
                while (true) {
                    if (i >= panel.listContainer.getChildCount()) {
                        break;
                    }
                    if (panel.listContainer.getChildAt(i) != null && (panel.listContainer.getChildAt(i) instanceof CashBalanceView) && panel.listContainer.getChildAt(i).equals(bytes)) {
                        panel.dragIndex = Integer.valueOf(i);
                        break;
                    }
                    i++;
                }
            } else {
                // The starting touch returns false; later touches return true only once the
                // fragment has a placeholderView.
                if (z && !panel.dragActive) {
                    panel.handleTouch(event);
                }
                if (panel.placeholderView != null) {
                    z2 = true;
                }
            }
        }
        return z2;
    }
}
