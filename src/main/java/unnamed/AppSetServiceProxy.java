package unnamed;

import android.os.IBinder;

/** The app set id service's binder. */
public class AppSetServiceProxy {
    public IBinder remote;
}
