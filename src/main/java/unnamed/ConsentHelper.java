package unnamed;

/** Keeps the measurement service's event interceptor; used on the worker thread only. */
public class ConsentHelper {
    public MeasurementCore app;
    public EventInterceptor eventInterceptor;
    public boolean initialized;

    public void checkMain() {
        if (app != null && app.scheduler != null) {
            app.scheduler.checkOnWorkerThread();
        }
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
