/*
 * Hands each task to a fixed-size thread pool created once in the constructor; tasks beyond the
 * thread count wait in the pool's unbounded queue.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A pool of worker threads. */
public class Executor2 implements CallbackExecutor {
    private final ExecutorService pool;

    public Executor2(int threads) {
        pool = Executors.newFixedThreadPool(threads);
    }

    @Override
    public void execute(Runnable task) {
        pool.execute(task);
    }
}
