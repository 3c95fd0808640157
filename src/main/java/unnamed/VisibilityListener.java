/*
 * Animation listener whose constructor picks one of two modes. Kind 0 counts end callbacks for an
 * AnimationGroup and resets the group once every animation has ended. Kind 1 makes a view visible
 * at start and applies a stored visibility at end, unless a repeat callback came first. started
 * and counter mean different things in each mode.
 */
package unnamed;

import android.view.View;

public final class VisibilityListener extends ArgumentResolver {
    public final int kind;
    public boolean started = false;
    /**
     * In kind 0, the number of animations that have ended; in kind 1, the visibility to apply at
     * the end.
     */
    public int counter;
    public final Object target;

    public VisibilityListener(AnimationGroup group) {
        super();
        kind = 0;
        target = group;
        counter = 0;
    }

    public VisibilityListener(androidx.appcompat.widget.h h, int visibility) {
        super();
        kind = 1;
        target = h;
        counter = visibility;
    }

    @Override
    public final void onAnimationEnd() {
        switch (kind) {
            case 0:
                counter += 1;
                AnimationGroup group = (AnimationGroup)target;
                // When the count reaches the group's size, for example 3 ends for 3 animations,
                // the listener is told and counter, started and running are reset so the group can
                // run again.
                if (counter == group.animations.size()) {
                    ViewStateListener listener = group.listener;
                    if (listener != null) {
                        listener.onReset();
                    }
                    counter = 0;
                    started = false;
                    group.running = false;
                }
                break;
            default:
                // A repeat callback sets started, and after that the end no longer changes
                // visibility.
                if (!started) {
                    ((androidx.appcompat.widget.h)target).a.setVisibility(counter);
                } else {
                    return;
                }
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(View view) {
        switch (kind) {
            case 1:
                started = true;
                break;
        }
    }

    @Override
    public final void onAnimationStart() {
        switch (kind) {
            case 0:
                // Only the first start in a run calls onRelease; started stays true until all
                // animations have ended.
                if (!started) {
                    started = true;
                    ViewStateListener listener = ((AnimationGroup)target).listener;
                    if (listener != null) {
                        listener.onRelease();
                    } else {
                        return;
                    }
                }
                break;
            default:
                ((androidx.appcompat.widget.h)target).a.setVisibility(0);
                break;
        }
    }
}
