/*
 * Starts a service in the foreground with a notification, passing the foreground service type only
 * where the platform accepts it.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;

public final class ForegroundStarter implements Runnable {
    public final int id;
    public final Notification notification;
    public final SystemForegroundService service;
    public final int foregroundServiceType;

    public ForegroundStarter(SystemForegroundService systemForegroundService, int id, Notification notification, int foregroundServiceType) {
        this.service = systemForegroundService;
        this.id = id;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int sdkInt = Build.VERSION.SDK_INT;
        Notification notification = this.notification;
        int id = this.id;
        Service service = this.service;
        // From API level 29 the three-argument form applies the stored type; on older levels the
        // type is dropped and the two-argument form is used.
        if (sdkInt >= 29) {
            service.startForeground(id, notification, this.foregroundServiceType);
        } else {
            service.startForeground(id, notification);
        }
    }
}
