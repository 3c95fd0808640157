package unnamed;

public class WorkerScheduler {
    public void checkOnWorkerThread() {
    }
}
