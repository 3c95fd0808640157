/*
 * Returns every exit reason the platform recorded for the calling app's processes: a null package,
 * pid 0 and limit 0 apply no filter.
 */
package unnamed;

import android.app.ActivityManager;

import java.util.List;

public abstract class ProcessExitHistory {
    public static List getProcessExitReasons(ActivityManager activityManager) {
        List historicalProcessExitReasons;
        historicalProcessExitReasons = activityManager.getHistoricalProcessExitReasons(null, 0, 0);
        return historicalProcessExitReasons;
    }
}
