/*
 * Provides the atomic field operations for a lock-free future. Each method swaps, compare-and-sets
 * or lazily writes one reference field through an AtomicReferenceFieldUpdater given to the
 * constructor. The waiters, listeners and result value are fields of a FutureNode, while the
 * thread and next links belong to a ListenerNode. The clear methods return the old list head and
 * leave a marker value in its place.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicHelper
        extends TaskBase
{
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater waitersUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    @Override
    public final Waiter clearWaiters(FutureNode paramFutureImpl) {
        // getAndSet returns the previous head in one atomic step, so exactly one caller receives
        // the whole waiter list and the field is left holding TOMBSTONE.
        return (Waiter) waitersUpdater.getAndSet(paramFutureImpl, Waiter.TOMBSTONE);
    }

    @Override
    public final ListenerNode clearListeners(FutureNode paramFutureImpl) {
        return (ListenerNode) listenersUpdater.getAndSet(paramFutureImpl, ListenerNode.EMPTY);
    }

    @Override
    public final void setNext(ListenerNode localListenerNode1, ListenerNode localListenerNode2) {
        // lazySet is an ordered write without a full fence, which costs less than a volatile set
        // when linking a node.
        nextUpdater.lazySet(localListenerNode1, localListenerNode2);
    }

    @Override
    public final void setThread(ListenerNode localListenerNode, Thread paramThread) {
        threadUpdater.lazySet(localListenerNode, paramThread);
    }

    @Override
    public final boolean casWaiters(FutureNode paramFutureImpl, Waiter localWaiter1, Waiter localWaiter2) {
        return GroupRepository.compareAndSet(waitersUpdater, paramFutureImpl, localWaiter1, localWaiter2);
    }

    @Override
    public final boolean casValue(FutureNode paramFutureImpl, Object obj1, Object obj2) {
        return GroupRepository.compareAndSet(valueUpdater, paramFutureImpl, obj1, obj2);
    }

    @Override
    public final boolean casListeners(FutureNode paramFutureImpl, ListenerNode paramListenerNode1, ListenerNode paramListenerNode2) {
        return GroupRepository.compareAndSet(listenersUpdater, paramFutureImpl, paramListenerNode1, paramListenerNode2);
    }

    /**
     * Each updater must target the field its parameter name implies, because the casts in the
     * clear methods depend on it.
     */
    public AtomicHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater listenerUpdater, AtomicReferenceFieldUpdater waiterUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        super(23, 0);
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.listenersUpdater = listenerUpdater;
        this.waitersUpdater = waiterUpdater;
        this.valueUpdater = valueUpdater;
    }
}
