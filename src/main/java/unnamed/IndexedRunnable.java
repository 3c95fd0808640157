package unnamed;

public class IndexedRunnable {
    public IndexedRunnable(int a0, TaskFuture a1) {
    }
}
