package unnamed;

import android.view.View;

public class AssetPackLocation {
    public static void setTooltipText(CharSequence a0, View a1) {
    }
}
