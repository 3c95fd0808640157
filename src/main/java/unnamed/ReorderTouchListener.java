package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the groups page (0 the scroll view, 1 the list) go to the drag handling and are
 * consumed while a row is being dragged.
 */
public final class ReorderTouchListener implements View.OnTouchListener {
    public final ReorderFragment fragment;
    public final int mode;

    public ReorderTouchListener(ReorderFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean dragging = fragment.dragItem != null;
        fragment.handleTouch(event);
        return dragging;
    }
}
