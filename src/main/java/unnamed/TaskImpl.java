package unnamed;

import java.util.ArrayList;

/** A task with listeners that run once it is complete. */
public class TaskImpl extends ListenableTask {
    public boolean complete;
    public final ArrayList<Runnable> listeners = new ArrayList<>();

    public void flushListeners() {
        if (!complete) {
            return;
        }
        ArrayList<Runnable> toRun = new ArrayList<>(listeners);
        listeners.clear();
        for (Runnable r : toRun) {
            r.run();
        }
    }
}
