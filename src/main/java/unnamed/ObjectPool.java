/*
 * Keeps a deque of pooled entries. acquire tops the deque up to one entry by submitting the
 * factory, then polls the head; release pushes items back at the head, so they are reused first.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingDeque;

public final class ObjectPool {
    public final LinkedBlockingDeque items = new LinkedBlockingDeque();
    public final Callable factory;
    public final TaskSubmitter creator;

    public ObjectPool(ItemFactory factory, ForwardingExecutorBase creator) {
        this.factory = factory;
        this.creator = creator;
    }

    public final synchronized PoolItem acquire() {
        fill(1);
        return (PoolItem) items.poll();
    }

    public final synchronized void release(ReusableItem item) {
        items.addFirst(item);
    }

    public final synchronized void fill(int count) {
        // Zero or negative when enough entries exist; for example, 3 held and a count of 1 gives
        // -2, so nothing is submitted.
        int need = count - items.size();
        for (int i = 0; i < need; i++) {
            items.add(((SubmittingExecutor) creator).submit(factory));
        }
    }
}
