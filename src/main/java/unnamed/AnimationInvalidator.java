/*
 * On every animation frame update, invalidates the parent of the host target's contentView so that
 * it redraws. host.target must be an AnimatedView whose contentView has a View parent.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimationInvalidator implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatorHost host;
    public final View view;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ((View)((AnimatedView)this.host.target).contentView.getParent()).invalidate();
    }

    public AnimationInvalidator(AnimatorHost host, View view) {
        this.host = host;
        this.view = view;
    }
}
