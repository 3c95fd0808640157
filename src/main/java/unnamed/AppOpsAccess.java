package unnamed;

import android.content.Context;

public class AppOpsAccess {
    public static Object getAppOpsManager(Context a0) {
        return null;
    }
}
