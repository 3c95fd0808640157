/*
 * Records a worker thread and checks that calls come from it.
 */
package unnamed;

/** The measurement worker thread. */
public class WorkerScheduler {
    public Thread worker;

    public void checkOnWorkerThread() {
        // Until worker is set, any thread passes this check.
        if (worker != null && Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
