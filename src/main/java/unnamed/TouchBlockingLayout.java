/*
 * RelativeLayout that passes each intercepted touch event to its AdViewHolder unless touchBlocked
 * is set. It never intercepts, so events still reach its children.
 */
package unnamed;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public final class TouchBlockingLayout extends RelativeLayout {
    /**
     * Starts false, so touches are forwarded until it is set.
     */
    public boolean touchBlocked;
    public final AdViewHolder adView;

    /**
     * Note the argument order: the third argument becomes tertiaryText and the fourth becomes
     * secondaryText.
     */
    public TouchBlockingLayout(Activity activity, String primaryText, String tertiaryText, String secondaryText) {
        super(activity);
        final AdViewHolder holder = new AdViewHolder(activity);
        holder.primaryText = primaryText;
        this.adView = holder;
        holder.tertiaryText = tertiaryText;
        holder.secondaryText = secondaryText;
    }

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
        if (!this.touchBlocked) {
            this.adView.handleTouch(motionEvent);
        }
        // Always false, so forwarding to the holder never steals the gesture from child views.
        return false;
    }
}
