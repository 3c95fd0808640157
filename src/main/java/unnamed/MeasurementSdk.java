/*
 * Holds the listener list, the log tag and the remote service handle, and runs submitted tasks on
 * one background thread.
 */
package unnamed;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The measurement SDK's event listeners and the service they are registered with. */
public class MeasurementSdk {
    public interface Service {
        void registerOnMeasurementEventListener(EventListenerStub listener) throws RemoteException;
    }

    public final ArrayList listeners = new ArrayList();
    public String tag = "FA";
    public Service service;
    /**
     * A single-thread executor runs tasks one at a time in submission order, so tasks never
     * overlap each other.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
