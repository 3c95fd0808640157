package unnamed;

import android.content.Context;
import android.view.View;

/**
 * An empty row of the purse list; a dragged purse does not move past it.
 */
public final class PlaceholderView extends View {
    public PlaceholderView(Context context) {
        super(context);
    }
}
