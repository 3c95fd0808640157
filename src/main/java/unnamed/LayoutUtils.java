/*
 * A thin static wrapper that sets all four margins of a layout-params object in one call.
 */
package unnamed;

import android.view.ViewGroup;

public class LayoutUtils {
    public static void setMargins(ViewGroup.MarginLayoutParams params, int left, int top, int right, int bottom) {
        params.setMargins(left, top, right, bottom);
    }
}
