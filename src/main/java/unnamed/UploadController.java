package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs measurement uploads: its components are made and initialized on the worker thread, and
 * tasks posted before that wait in pendingTasks.
 */
public class UploadController {
    public final WorkerScheduler scheduler = new WorkerScheduler();
    public final MeasurementLogger logger = new MeasurementLogger();
    public final UploadConfig uploadConfig = new UploadConfig();
    public List<Runnable> pendingTasks;
    public ComponentInitializer componentInitializer;
    public UploadWorker uploadWorker;
    public ConfigStore configStore;
    public UploadCounter uploadCounter;
    public UploadScheduler uploadScheduler;
    public UploadStarter uploadStarter;
    public UploadPlanner uploadPlanner;
    public UploadQueue uploadQueue;
    public int expectedComponents;
    public int initializedComponents;
    public boolean initialized;

    public void checkReady() {
        if (!initialized) {
            throw new IllegalStateException("UploadController is not initialized");
        }
    }

    public WorkerScheduler getScheduler() {
        return scheduler;
    }

    public UploadConfig getUploadConfig() {
        return uploadConfig;
    }

    public MeasurementLogger getLogger() {
        return logger;
    }

    /** Runs the tasks that were posted before the controller was ready. */
    public void drainPending() {
        if (pendingTasks == null) {
            return;
        }
        List<Runnable> tasks = new ArrayList<>(pendingTasks);
        pendingTasks.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    public static void prepareWorker(UploadWorker worker) {
        if (worker == null) {
            throw new IllegalStateException("Upload Component not created");
        }
    }

    /** Starts an upload; the stand-in has nowhere to send one. */
    public void startUpload() {
    }
}
