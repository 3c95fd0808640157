package androidx.appcompat.widget;

import android.view.Window;

/**
 * Stand-in: the toolbar wrapper's home-button state as ClickHandler2 reads it: the toolbar, its
 * title, the window callback and whether the menu is prepared (ToolbarWidgetWrapper keeps these
 * package-private).
 */
public class h {
    public Toolbar a;
    public CharSequence h;
    public Window.Callback k;
    public boolean l;
}
