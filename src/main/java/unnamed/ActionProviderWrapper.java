/*
 * Adapts a platform ActionProvider to the ActionProviderBase contract by forwarding visibility and
 * action-view queries to the wrapped provider. Once a holder is registered, it becomes the
 * platform visibility listener, and each visibility change marks the owning menu's visible items
 * stale and tells the menu its items changed.
 */
package unnamed;

import android.view.ActionProvider;
import android.view.MenuItem;
import android.view.View;

public final class ActionProviderWrapper extends ActionProviderBase implements ActionProvider.VisibilityListener {
    /**
     * Stays null until setVisibilityListener runs; while it is null, visibility changes are
     * ignored.
     */
    public WebBridge menuItemHolder;

    public ActionProviderWrapper(MenuItemWrapper wrapper, ActionProvider actionProvider) {
        super(wrapper, actionProvider);
    }

    @Override // unnamed.ActionProviderBase
    public final boolean isVisible() {
        return provider.isVisible();
    }

    @Override // unnamed.ActionProviderBase
    public final View onCreateActionView(MenuItem menuItem) {
        return provider.onCreateActionView(menuItem);
    }

    @Override // unnamed.ActionProviderBase
    public final boolean overridesItemVisibility() {
        return provider.overridesItemVisibility();
    }

    @Override // unnamed.ActionProviderBase
    public final void setVisibilityListener(WebBridge holder) {
        this.menuItemHolder = holder;
        provider.setVisibilityListener(this);
    }

    @Override // android.view.ActionProvider.VisibilityListener
    public final void onActionProviderVisibilityChanged(boolean z) {
        WebBridge holder = this.menuItemHolder;
        if (holder != null) {
            // The holder's state is cast to MenuItemImpl to reach its menu, and staleness is
            // flagged before the change notification is sent.
            MenuBuilder menu = ((MenuItemImpl) holder.state).menu;
            menu.visibleItemsStale = true;
            menu.onItemsChanged(true);
        }
    }
}
