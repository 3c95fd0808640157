/*
 * Registers one object as both a pre-draw and an attach-state listener on a view group. Whichever
 * comes first, the next draw or a detach, unhooks both listeners, and only the draw path runs the
 * task.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Runs a task once, right before the next draw of a view, then unregisters itself.
 */
public final class PreDrawRunner
  implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

public
  ViewTreeObserver viewTreeObserver;
public
  final Runnable runnable;
public
  final View view;

public final
  void onViewAttachedToWindow(View v) {
    // Refreshes the cached observer, since a reattached view can hand out a different one.
    viewTreeObserver = v.getViewTreeObserver();
}

public final
  void onViewDetachedFromWindow(View v) {

    // A stale observer can no longer be used, so removal falls back to the view's current
    // observer.
    if (viewTreeObserver.isAlive()) {
      viewTreeObserver.removeOnPreDrawListener(this);
    } else {
      view.getViewTreeObserver().removeOnPreDrawListener(this);
    }
    view.removeOnAttachStateChangeListener(this);
}

public final
  boolean onPreDraw() {

    if (viewTreeObserver.isAlive()) {
      viewTreeObserver.removeOnPreDrawListener(this);
    } else {
      view.getViewTreeObserver().removeOnPreDrawListener(this);
    }
    view.removeOnAttachStateChangeListener(this);

    // Runs only after both listeners are removed, so a later draw cannot trigger it again.
    runnable.run();

    // Returning true lets the current draw go ahead.
    return true;
}

public
  PreDrawRunner(ViewGroup v, Runnable r) {

    view = v;
    viewTreeObserver = v.getViewTreeObserver();
    runnable = r;
}

public static
  void a(ViewGroup v, Runnable r) {
    PreDrawRunner melody = new PreDrawRunner(v, r);
    v.getViewTreeObserver().addOnPreDrawListener(melody);

    // Detaching before the first draw removes both listeners, so the task then never runs.
    v.addOnAttachStateChangeListener(melody);
}
}
