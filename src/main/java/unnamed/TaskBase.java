package unnamed;

import java.util.concurrent.Executor;

/** A task that later work can be chained to. */
public abstract class TaskBase {
    /** A task completed with continuation (run on executor) once this one completes. */
    public abstract ConfigTask continueWith(Executor executor, Object continuation);
}
