package unnamed;

import android.animation.ValueAnimator;

/**
 * Applies each animated height to the icon rows of a group section (0 while expanding, 1 while
 * collapsing).
 */
public final class HeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ToggleExpandListener listener;
    public final int mode;

    public HeightAnimationListener(ToggleExpandListener listener, int mode) {
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        listener.layout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        listener.layout.requestLayout();
    }
}
