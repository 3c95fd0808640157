package unnamed;

import android.view.View;

public class AdUtilities {
    public static Object canShowOnLockScreen(View a0) {
        return null;
    }
}
