/*
 * Acts only when an animation ends: in mode 2 it sets the owner's indicator view to GONE, taking
 * it out of the layout.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides a view once its fade-out ends: 2 the indicator of a purse card.
 */
public final class AnimationEndListener implements Animation.AnimationListener {
    public final int mode;
    public final Object owner;

    public AnimationEndListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Other modes do nothing; mode 2 needs a CashBalanceView owner or the cast fails.
        if (mode == 2) {
            ((CashBalanceView) owner).indicatorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
