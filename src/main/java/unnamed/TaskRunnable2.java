/*
 * Task that runs one of two analytics maintenance actions for a ScreenReporter, chosen by the type
 * fixed at construction. Type 0 disconnects an idle connected service after logging; any other
 * type logs a warning that tasks have been queued too long.
 */
package unnamed;

public final class TaskRunnable2 extends Task {
    public final int taskType;
    public final ScreenReporter owner;

    @Override // unnamed.Task
    public final void run() {
        int i = this.taskType;
        ScreenReporter screenReporter = this.owner;
        switch (i) {
            case 0:
                // Thread check first, then the disconnect only if still connected, so a repeated
                // run does nothing when already disconnected.
                screenReporter.checkOnWorkerThread();
                if (screenReporter.isConnected()) {
                    AnalyticsTracker analyticsTracker = ((AppMeasurement) screenReporter.host).tracker;
                    // The tracker is checked for initialization before each log call.
                    AppMeasurement.checkInitialized(analyticsTracker);
                    analyticsTracker.verboseLog.log("Inactivity, disconnecting from the service");
                    screenReporter.disconnect();
                }
                return;
            default:
                // Every non-zero type reaches this warning branch.
                AnalyticsTracker analyticsTracker2 = ((AppMeasurement) screenReporter.host).tracker;
                AppMeasurement.checkInitialized(analyticsTracker2);
                analyticsTracker2.warningLog.log("Tasks have been queued for a long time");
                return;
        }
    }

    public TaskRunnable2(ScreenReporter screenReporter, Executor2 executor2, int i) {
        // The executor goes to the Task superclass; type and reporter are fixed for the task's
        // life.
        super(executor2);
        this.taskType = i;
        this.owner = screenReporter;
    }
}
