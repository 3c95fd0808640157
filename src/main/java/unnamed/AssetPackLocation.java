package unnamed;

import android.view.View;

public class AssetPackLocation {
    /** The platform tooltip (API 26 and above). */
    public static void setTooltipText(CharSequence text, View view) {
        view.setTooltipText(text);
    }
}
