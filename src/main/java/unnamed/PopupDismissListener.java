/*
 * Forwards a PopupWindow dismissal to the owning popup's onPopupDismissed.
 */
package unnamed;

import android.widget.PopupWindow;

public final class PopupDismissListener implements
        PopupWindow.OnDismissListener {
    public final BasePopup owner;

    public PopupDismissListener(BasePopup basePopup) {
        owner = basePopup;
    }

    @Override
    public final void onDismiss() {
        owner.onPopupDismissed();
    }
}
