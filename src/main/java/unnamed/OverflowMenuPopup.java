/*
 * Popup for an ActionMenuPresenter with two modes set by the constructor. Mode 1 shows the
 * overflow menu anchored to the overflow button, aligned to the end. Mode 0 shows an action
 * button's submenu and falls back to the overflow button, or else the menu view, when the given
 * anchor is not on screen. Both constructors copy the presenter's popup callback into
 * presenterCallback and onto the inner popup when one exists. dismiss clears the presenter's
 * reference for its own mode before the base dismissal, and mode 1 also closes the presenter's
 * menu.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.ActionMenuPresenter;

/**
 * A popup of an action menu presenter: either its overflow menu or the submenu of an action button.
 */
public final class OverflowMenuPopup extends BasePopup {
    public final int mode;
    public final ActionMenuPresenter presenter;

    public OverflowMenuPopup(ActionMenuPresenter presenter, Context context,
                             MenuData menu, OverflowButton overflowButton) {
        super(context, menu, overflowButton, true, AttrIds3.actionOverflowMenuStyle);
        this.mode = 1;
        this.presenter = presenter;
        gravity = Gravity.END;

        // The callback is stored in the inherited field as well as set on the popup, so later uses
        // of presenterCallback see the presenter's callback.
        MenuCallback callback = (MenuCallback) (presenterCallback = presenter.mPopupPresenterCallback);
        AnchoredPopup popup = this.popup;
        if (popup != null) {
            popup.setCallback(callback);
        }
    }

    @Override
    public final void dismiss() {
        switch (mode) {
            case 0:
                presenter.mActionButtonPopup = null;
                super.dismiss();
                return;
            default: {
                MenuData menu = presenter.mMenu;
                if (menu != null) {
                    menu.close(true);
                }
                presenter.mOverflowPopup = null;
                super.dismiss();
                return;
            }
        }
    }

    public OverflowMenuPopup(ActionMenuPresenter presenter, Context context,
                             MenuAnchorInfo adapter, View anchorView) {
        super(context, adapter, anchorView, false, AttrIds3.actionOverflowMenuStyle);
        this.mode = 0;
        this.presenter = presenter;
        
        // Keeps the given anchor only while it is shown; otherwise the popup attaches to the
        // overflow button, or to the menu view when there is none.
        if (!adapter.anchor.isShown()) {
            View overflowButton = presenter.mOverflowButton;
            this.anchorView = overflowButton == null ? (View) presenter.mMenuView : overflowButton;
        }
        
        MenuCallback callback = (MenuCallback) (presenterCallback = presenter.mPopupPresenterCallback);
        AnchoredPopup popup = this.popup;
        if (popup != null) {
            popup.setCallback(callback);
        }
    }
}
