package unnamed;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

/**
 * Applies each animated height to an icon grid while it grows.
 */
public final class LayoutHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final LinearLayout layout;

    public LayoutHeightUpdater(LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        layout.requestLayout();
    }
}
