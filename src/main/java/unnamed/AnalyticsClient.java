package unnamed;

/** Takes analytics tasks and runs them in order. */
public class AnalyticsClient {
    public synchronized void enqueue(Runnable task) {
        task.run();
    }
}
