package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the purse page: 0 the wallet spinner (left to the spinner), 1 the scroll view and 2
 * the list go to the drag handling, and are consumed while a row is being dragged.
 */
public final class PurseTouchListener implements View.OnTouchListener {
    public final PurseListFragment fragment;
    public final int mode;

    public PurseTouchListener(PurseListFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (mode == 0) {
            return false;
        }
        boolean dragging = fragment.dragView != null;
        fragment.handleTouch(event);
        return dragging;
    }
}
