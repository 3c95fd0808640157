/*
 * Runs one of two actions on a work item against the dispatcher of the core reached through the
 * owner's delegate, which must be a ServiceBinding: kind 0 dispatches the item, and any other kind
 * releases it.
 */
package unnamed;

public final class TaskRunner implements Runnable {
    public final TaskOwner owner;
    public final WorkItem payload;
    public final int kind;

    public TaskRunner(TaskOwner taskOwner, WorkItem workItem, int kind) {
        this.kind = kind;
        this.owner = taskOwner;
        this.payload = workItem;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                TaskOwner taskOwner = this.owner;
                taskOwner.getClass();
                WorkItem workItem = this.payload;
                // The empty block takes and drops the item's lock, so dispatch waits for any
                // thread holding that lock at the time.
                synchronized (workItem) {
                }
                int sdkInt = BuildInfo.sdkInt;
                ((ServiceBinding) taskOwner.delegate).core.dispatcher.dispatch(workItem);
                return;
            default:
                int currentSdk = BuildInfo.sdkInt;
                ServiceCore core = ((ServiceBinding) this.owner.delegate).core;
                WorkItem releasedItem = this.payload;
                core.getClass();
                core.dispatcher.release(releasedItem);
                return;
        }
    }
}
