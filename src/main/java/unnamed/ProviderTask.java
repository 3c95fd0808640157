/*
 * Queues callbacks until complete() is called, then runs them in order.
 */
package unnamed;

import java.util.ArrayList;

/** A pending connection: callbacks wait until it completes, later ones run at once. */
public class ProviderTask {
    public boolean complete;
    public final ArrayList<Runnable> callbacks = new ArrayList<>();

    public synchronized void enqueue(Runnable callback) {
        if (complete) {
            callback.run();
        } else {
            callbacks.add(callback);
        }
    }

    public void complete() {
        ArrayList<Runnable> waiting;
        synchronized (this) {
            complete = true;
            waiting = new ArrayList<>(callbacks);
            // The list is copied and cleared under the lock and run outside it, so other threads
            // can enqueue while callbacks run. Those calls see complete and run at once.
            callbacks.clear();
        }
        for (Runnable r : waiting) {
            r.run();
        }
    }
}
