/*
 * Runnable that retargets fragment transitions onto one view when it runs. It removes the view
 * from the main transition and adds the views TransitionUtils captures for it to targets. It then
 * makes that view the only shared element, after swapping it into the shared-element transition.
 */
package unnamed;

import android.transition.Transition;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class TransitionRunnable implements Runnable {

    public final Object transition;
    public final TransitionHandler handler;
    public final View view;
    public final Fragment manager;
    public final ArrayList views;
    public final ArrayList targets;
    public final ArrayList sharedElements;
    public final Object sharedTransition;

    @Override
    public final void run() {
        TransitionHandler handler = this.handler;
        View view = this.view;
        Object transition = this.transition;
        if (transition != null) {
            ((TransitionTargets) handler).getClass();
            if (transition != null) {
                ((Transition) transition).removeTarget(view);
            }
            // The captured views are appended, so targets keeps whatever it already held.
            ArrayList transitionViews = TransitionUtils.captureTransitioningViews(handler, transition, this.manager, this.views, view);
            this.targets.addAll(transitionViews);
        }
        if (this.sharedElements != null) {
            Object sharedTransition = this.sharedTransition;
            if (sharedTransition != null) {
                ArrayList tempViews = new ArrayList();
                tempViews.add(view);
                // replaceTargets must run before the clear below, because it reads the old shared
                // elements that are being replaced.
                handler.replaceTargets(sharedTransition, this.sharedElements, tempViews);
            }
            // Afterwards the list holds exactly the view, whether or not a shared transition was
            // set.
            this.sharedElements.clear();
            this.sharedElements.add(view);
        }
    }

    public TransitionRunnable(Transition transition, TransitionHandler handler, View view, Fragment fragment, ArrayList views, ArrayList targets, ArrayList sharedElements, Transition sharedTransition) {
        this.transition = transition;
        this.handler = handler;
        this.view = view;
        this.manager = fragment;
        this.views = views;
        this.targets = targets;
        this.sharedElements = sharedElements;
        this.sharedTransition = sharedTransition;
    }
}
