package unnamed;

import java.util.concurrent.Executor;

/** Runs callbacks at once on the completing thread. */
public class SyncLock implements CallbackExecutor {
    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
