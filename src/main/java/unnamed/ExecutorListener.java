package unnamed;

public class ExecutorListener {
    public ExecutorListener(DirectExecutor a0, IndexedRunnable a1) {
    }
}
