/*
 * On any touch, sets the owner's state.touched flag and performs a click on the view; returning
 * false leaves the event unconsumed for the view's own handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListener implements View.OnTouchListener {
    public final TouchOwner owner;

    public TouchListener(TouchOwner owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.owner.state.touched = true;
        if (v != null) {
            v.performClick();
        }
        return false;
    }
}
