/*
 * Does the compare-and-set operations on a FutureState by locking on the state object itself. Each
 * one replaces a field only while it still holds the expected reference. The links of a WaiterNode
 * are set with plain writes, with no lock.
 */
package unnamed;

public final class ReferenceFieldUpdaterImpl extends FragmentHostBase {

    public ReferenceFieldUpdaterImpl() {
        // The base constructor is given a null ConstructorMarker.
        super((ConstructorMarker) null);
    }

    @Override
    public final void setNext(WaiterNode waiter, WaiterNode next) {
        waiter.next = next;
    }

    @Override
    public final void setOwner(WaiterNode waiter, Thread thread) {
        waiter.thread = thread;
    }

    @Override
    public final boolean casField(FutureState state, ListenerNode expect, ListenerNode update) {
        synchronized (state) {
            // The comparison is by reference identity, not equals; a mismatch leaves the field
            // unchanged and reports false.
            if (state.listeners != expect) {
                return false;
            }
            state.listeners = update;
            return true;
        }
    }

    @Override
    public final boolean casValue(FutureState state, Object expect, Object update) {
        synchronized (state) {
            if (state.value != expect) {
                return false;
            }
            state.value = update;
            return true;
        }
    }

    @Override
    public final boolean casNode(FutureState state, WaiterNode expect, WaiterNode update) {
        synchronized (state) {
            if (state.waiters != expect) {
                return false;
            }
            state.waiters = update;
            return true;
        }
    }
}
