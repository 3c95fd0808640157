package unnamed;

import android.content.Context;

/** Converts pixels to dp for the screen of a context. */
public class DisplayConverter {
    public int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
