/*
 * A paging horizontal scroller that moves in whole steps of its own measured width and tracks the
 * current page index, clamped to 0 through pageCount minus 1. setup wires a linked button, the
 * page count and swipe listeners built around this view. Every page change from scrollByPages
 * clicks the linked button and clears the touch start. Touch interception holds back drags shorter
 * than the slop so child views keep them.
 */
package my.wallets.lite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.HorizontalScrollView;

import unnamed.CommonUtils;
import unnamed.SwipeTouchListener;
import unnamed.SwipeGestureListener;

public class HorizontalScrollViewMW extends HorizontalScrollView {

    /**
     * Slop in dp; it is converted to pixels with CommonUtils.dpToPx before being compared with raw
     * X distances.
     */
    private final int swipeSlop = 60;
    private final int swipeDistance = 110;
    private GestureDetector gestureDetector;
    private int position = 0;
    private int pageCount = 4;
    private Button linkedButton = null;
    /**
     * Raw X where the current drag started; null until a down or first move event sets it.
     */
    private Integer touchStartX;

    public HorizontalScrollViewMW(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HorizontalScrollViewMW(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScrollViewMW(Context context) {
        super(context);
    }

    /**
     * Call before relying on swipes; it replaces any page count only if the given count is
     * positive.
     */
    public void setup(Button button, Integer pageCount) {

        setFadingEdgeLength(0);
        linkedButton = button;
        setCountPosition(pageCount);
        gestureDetector = new GestureDetector(new SwipeGestureListener(this));
        OnTouchListener mGestureListener = new SwipeTouchListener(this);
        setOnTouchListener(mGestureListener);

    }

    /**
     * The target is turned into a relative step, so clamping happens in scrollByPages; equal
     * positions give a zero step and nothing happens.
     */
    public void scrollToPosition(Integer pos) {
        if (pos != null && getActivePosition() != null) {
            int activeCalculatedPosition = getActivePosition();
            int newCalculatedPosition = pos;

            scrollByPages(newCalculatedPosition - activeCalculatedPosition);

        }
    }

    public void scrollByPages(Integer pages) {

        if (pages == null || pages.equals(0))
            return;

        if (pages > 0) {

            // With pageCount 4, position 2 and pages 3, 2 < 1 fails, so position becomes 3.
            if (position < pageCount - pages) {
                position += pages;
            } else {
                position = pageCount - 1;
            }
            // Each page spans one view width, so page 2 at width 1080 scrolls to x 2160.
            smoothScrollTo(getMeasuredWidth() * position, 0);

            if (linkedButton != null)
                linkedButton.performClick();

            touchStartX = null;

        } else {
            // With position 1 and pages -3, 1 >= 3 fails, so position becomes 0.
            if (position >= -pages) {
                position += pages;
            } else {
                position = 0;
            }

            smoothScrollTo(getMeasuredWidth() * position, 0);

            if (linkedButton != null)
                linkedButton.performClick();

            touchStartX = null;
        }
    }

    public Integer getActivePosition() {
        return position;
    }

    /**
     * Only stores the index; no scroll or button click follows.
     */
    public void setActivePosition(Integer pos) {
        if (pos != null)
            this.position = pos;
    }

    public void setCountPosition(Integer count) {
        if (count != null && count > 0)
            this.pageCount = count;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.touchStartX = (int) event.getRawX();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A move can arrive without an intercepted down, so its own X becomes the start.
                if (this.touchStartX == null) {
                    this.touchStartX = (int) event.getRawX();
                }

                int touchMoveX = (int) event.getRawX();

                // Movements shorter than the slop are left to the child views
                if (Math.abs(this.touchStartX - touchMoveX) < CommonUtils.dpToPx(swipeSlop, getContext()))
                    return false;
            }
        }

        // Past the slop, the start moves to the current X, so each further check measures from the
        // last intercepted event.
        this.touchStartX = (int) event.getRawX();

        return super.onInterceptTouchEvent(event);
    }

}
