/*
 * Runnable that closes its ObjectHolder when run. The index picks a switch branch, but every
 * branch, default included, makes the same close call.
 */
package unnamed;

public final class IndexedTaskRunnable implements Runnable {
    public final int index;
    public final ObjectHolder task;

    public IndexedTaskRunnable(ObjectHolder objectHolder, int i) {
        this.index = i;
        this.task = objectHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.index;
        ObjectHolder objectHolder = this.task;
        switch (i) {
            case 0:
                objectHolder.close();
                return;
            case 1:
                objectHolder.close();
                return;
            default:
                objectHolder.close();
                return;
        }
    }
}
