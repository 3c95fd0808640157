package unnamed;

import android.os.RemoteException;

/** The remote measurement service as the screen reporter calls it. */
public interface RemoteMeasurementService {
    void setCurrentScreen(long time, String screenName, String screenClass, String packageName) throws RemoteException;
}
