/*
 * Applies each frame of a ValueAnimator to a ScrollView's vertical position and keeps the
 * horizontal scroll unchanged. The animated value is cast to Integer, so the animator must produce
 * ints. For example, an animator running from 400 to 0 scrolls the page back to the top.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.ScrollView;

/**
 * Scrolls a page to each animated position while a group section collapses.
 */
public final class ScrollAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final ToggleExpandListener listener;
    public final ScrollView scrollView;

    public ScrollAnimationListener(int mode, ToggleExpandListener listener, ScrollView scrollView) {
        this.mode = mode;
        this.listener = listener;
        this.scrollView = scrollView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        scrollView.scrollTo(scrollView.getScrollX(), (Integer) animation.getAnimatedValue());
    }
}
