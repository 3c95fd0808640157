/*
 * Nested-scrolling parent contract that extends AndroidX NestedScrollingParent2 with its own
 * overloads of the start, accept, pre-scroll, scroll and stop callbacks.
 */
package unnamed;

import android.view.View;

public interface NestedScrollHost extends androidx.core.view.NestedScrollingParent2 {
    void onNestedPreScroll(int dx, int dy);

    void onNestedScroll(int dxConsumed, int dyConsumed, int[] consumed, int dxUnconsumed);

    boolean onStartNestedScroll(int nestedScrollAxes, int consumed);

    void onNestedScrollAccepted(View child, View target, int nestedScrollAxes, int consumed);

    void onStopNestedScroll(View target, int consumed);
}
