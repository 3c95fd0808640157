/*
 * Fills Android transitions with target views before they run and swaps those targets afterward.
 * addTargetsInto gives a TransitionSet every listed view plus all its descendants and the parent,
 * then pushes the extended list down to each nested transition that has no targets or target
 * filter; removeTargets walks the same tree and replaces a matching set of scene targets with new
 * views.
 */
package unnamed;

import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class TransitionTargets extends TransitionHandler {

    /**
     * A transition counts as filtered when any of its id, name or type target lists is non-empty;
     * both tree walks leave such transitions alone.
     */
    public static boolean hasTargetFilter(Transition transition) {
        return !isNullOrEmpty(transition.getTargetIds()) || !isNullOrEmpty(transition.getTargetNames())
                || !isNullOrEmpty(transition.getTargetTypes());
    }

    @Override
    public final void addTargetsInto(TransitionSet transitionSet, View targetsParent, ArrayList list) {
        int i;
        int k;
        List targets = transitionSet.getTargets();
        // Clearing first discards targets left from an earlier call.
        targets.clear();
        int length = list.size();
        for (int j = 0; j < length; j++) {
            View view = (View) list.get(j);
            // Views are compared by identity, so a view already added as a descendant of an
            // earlier one is skipped whole.
            int alreadyExists = 0;
            int size = targets.size();
            int existingIdx = 0;
            while (true) {
                if (existingIdx >= size) {
                    break;
                } else if (targets.get(existingIdx) == view) {
                    alreadyExists = 1;
                    break;
                } else {
                    existingIdx++;
                }
            }
            if (alreadyExists == 0) {
                targets.add(view);
                // The bound reads targets.size() on each pass, so children appended here are
                // visited too: for list [A] where A holds B and C and B holds D, targets becomes
                // A, B, C, D.
                for (i = size; i < targets.size(); i++) {
                    View view2 = (View) targets.get(i);
                    if (view2 instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) view2;
                        int childCount = viewGroup.getChildCount();
                        for (k = 0; k < childCount; k++) {
                            View child = viewGroup.getChildAt(k);
                            boolean childAlreadyExists = false;
                            // Children are checked only against the first size targets, those
                            // present before this view was added.
                            for (int l = 0; l < size; l++) {
                                if (targets.get(l) == child) {
                                    childAlreadyExists = true;
                                    break;
                                }
                            }
                            if (!childAlreadyExists) {
                                targets.add(child);
                            }
                        }
                    }
                }
            }
        }
        targets.add(targetsParent);
        // list is changed in place, so the caller's list also ends with targetsParent.
        list.add(targetsParent);
        addTargetsRecursive(transitionSet, list);
    }

    @Override
    public final void addTargetsRecursive(Object transition,
                                           ArrayList list) {
        Transition transition2 = (Transition) transition;
        int i = 0;
        if (transition2 != null) {
            int i2;
            if (transition2 instanceof TransitionSet) {
                TransitionSet transitionSet = (TransitionSet) transition2;
                int transitionCount = transitionSet.getTransitionCount();
                while (i < transitionCount) {
                    addTargetsRecursive(transitionSet.getTransitionAt(i), list);
                    i++;
                }
            } else if (!hasTargetFilter(transition2) && isNullOrEmpty(transition2.getTargets())) {
                i2 = list.size();
                while (i < i2) {
                    transition2.addTarget((View) list.get(i));
                    i++;
                }
            }
        }
    }

    @Override
    public final void removeTargets(Object transition, ArrayList sceneRoot, ArrayList list) {
        Transition transition2 = (Transition) transition;
        int i;
        if (transition2 instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition2;
            int transitionCount = transitionSet.getTransitionCount();
            for (i = 0; i < transitionCount; i++) {
                removeTargets(transitionSet.getTransitionAt(i), sceneRoot, list);
            }
        } else if (!hasTargetFilter(transition2)) {
            List targets = transition2.getTargets();
            // The match needs the same size and containment of every sceneRoot view, so targets
            // [A, B] and sceneRoot [B, A] match.
            if (targets != null && targets.size() == sceneRoot.size() && targets.containsAll(sceneRoot)) {
                // A null list counts as empty, leaving the transition with none of the sceneRoot
                // targets.
                i = list == null ? 0 : list.size();
                for (int i2 = 0; i2 < i; i2++) {
                    transition2.addTarget((View) list.get(i2));
                }
                for (int i2 = sceneRoot.size() - 1; i2 >= 0; i2--) {
                    transition2.removeTarget((View) sceneRoot.get(i2));
                }
            }
        }
    }
}
