package unnamed;

public class DynamiteLoaderThread {
    public DynamiteLoaderThread(ThreadGroup a0) {
    }
}
