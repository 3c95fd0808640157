package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

public class AppOpsAccess {
    public static AppOpsManager getAppOpsManager(Context context) {
        // Casts the platform's app-ops system service to its manager type.
        return (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
    }
}
