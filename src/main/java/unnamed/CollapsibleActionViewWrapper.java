/*
 * Puts a platform collapsible action view inside a FrameLayout so it fits the AndroidX interface,
 * and passes expand and collapse straight through to it.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class CollapsibleActionViewWrapper extends FrameLayout implements androidx.appcompat.view.CollapsibleActionView {
   public final CollapsibleActionView view;

   public CollapsibleActionViewWrapper(View actionView) {
      super(actionView.getContext());
      // The cast throws ClassCastException if the view lacks the platform interface.
      this.view = (CollapsibleActionView) actionView;
      this.addView(actionView);
   }

   @Override
   public final void onActionViewExpanded() {
      this.view.onActionViewExpanded();
   }

   @Override
   public final void onActionViewCollapsed() {
      this.view.onActionViewCollapsed();
   }
}
