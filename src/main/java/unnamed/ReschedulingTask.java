/*
 * Runs a worker's processing in two hops: mode 0 posts a mode 1 copy to the worker's executor, and
 * mode 1 calls process on whichever thread runs it.
 */
package unnamed;

public final class ReschedulingTask
implements Runnable {
    public final QueuedWorker owner;
    public final int mode;

    public
    ReschedulingTask(QueuedWorker owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Hand the work over to the worker's own executor
                owner.executor.execute(new ReschedulingTask(owner, 1));
                break;
            default:
                owner.process();
                break;
        }
    }
}
