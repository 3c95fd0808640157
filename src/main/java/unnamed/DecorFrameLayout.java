/*
 * Content frame that routes input to a NetworkListener: a press outside its bounds selects the
 * listener's first item, and key events reach the listener before normal dispatch.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class DecorFrameLayout extends ContentFrameLayout {
    public final NetworkListener delegate;

    public DecorFrameLayout(NetworkListener networkListener, ThemedContext context) {
        super(context, null);
        this.delegate = networkListener;
    }

    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the initial press (ACTION_DOWN) is checked; for a view 200px wide, x = 203 stays
        // inside the slop, while x = 206 is intercepted and consumed.
        if (ev.getAction() == 0) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            // a touch outside the bounds (with a 5px slop) closes the panel
            if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
                NetworkListener networkListener = this.delegate;
                networkListener.select(networkListener.getItem(0), true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override // android.view.ViewGroup
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Super dispatch runs only when handleKey returns false.
        return this.delegate.handleKey(event) || super.dispatchKeyEvent(event);
    }

    @Override // android.view.View
    public final void setBackgroundResource(int resid) {
        // Resolves the drawable through DrawableLoader rather than the framework's lookup.
        setBackgroundDrawable(DrawableLoader.getDrawable(getContext(), resid));
    }
}
