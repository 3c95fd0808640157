package unnamed;

/** Runs the future once its task has completed. */
public class IndexedRunnable implements Runnable {
    public final int kind;
    public final TaskFuture future;

    public IndexedRunnable(int kind, TaskFuture future) {
        this.kind = kind;
        this.future = future;
    }

    @Override
    public void run() {
        future.run();
    }
}
