/*
 * Describes a FrameLayout used as an ad overlay: a reference to the view, its class name, a
 * not-visible state and a fixed label.
 */
package unnamed;

import android.widget.FrameLayout;

public final class AdOverlayInfo {
  public final ViewReference overlayView;
  public final String className;
  public final OverlayVisibility visibility;
  public final String label;
  
  public AdOverlayInfo(FrameLayout view) {
    OverlayVisibility visibility = OverlayVisibility.NOT_VISIBLE;
    this.overlayView = new ViewReference(view);
    // getCanonicalName returns null for anonymous or local view subclasses, so className can be
    // null.
    this.className = view.getClass().getCanonicalName();
    this.visibility = visibility;
    this.label = "Ad overlay";
  }
}
