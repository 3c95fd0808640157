/*
 * Implements FragmentHostBase's atomic operations with field updaters that the caller supplies for
 * Node and Holder fields. Each cas method loops on compareAndSet and retries only while the field
 * still holds the expected reference. It therefore returns false only after another thread has
 * actually changed the field. The lazySet methods make ordered stores that other threads may not
 * see at once.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicUpdaters extends FragmentHostBase {
	public final AtomicReferenceFieldUpdater<Node, Thread> threadUpdater;
	public final AtomicReferenceFieldUpdater<Node, Node> nextUpdater;
	public final AtomicReferenceFieldUpdater<Holder, Node> headUpdater;
	public final AtomicReferenceFieldUpdater<Holder, Object> resultUpdater;
	public final AtomicReferenceFieldUpdater<Holder, State> stateUpdater;

	public AtomicUpdaters(AtomicReferenceFieldUpdater<Node, Thread> threadUpdater, AtomicReferenceFieldUpdater<Node, Node> nextUpdater, AtomicReferenceFieldUpdater<Holder, Node> headUpdater, AtomicReferenceFieldUpdater<Holder, State> stateUpdater, AtomicReferenceFieldUpdater<Holder, Object> resultUpdater) {
		super((ConstructorMarker) null);
		this.threadUpdater = threadUpdater;
		this.nextUpdater = nextUpdater;
		this.headUpdater = headUpdater;
		this.stateUpdater = stateUpdater;
		this.resultUpdater = resultUpdater;
	}

	@Override
	public final void lazySetNext(Node node, Node n2) {
		this.nextUpdater.lazySet(node, n2);
	}

	@Override
	public final void lazySetThread(Node node, Thread thread) {
		this.threadUpdater.lazySet(node, thread);
	}

	@Override
	public final boolean casState(Holder holder, State state, State state2) {
		// compareAndSet compares by reference. The loop ends with false as soon as a read shows
		// any value other than the expected one.
		do {
			if (this.stateUpdater.compareAndSet(holder, state, state2)) {
				return true;
			}
		} while (this.stateUpdater.get(holder) == state);
		return false;
	}

	@Override
	public final boolean casResult(Holder holder, Object expected, Object update) {
		do {
			if (this.resultUpdater.compareAndSet(holder, expected, update)) {
				return true;
			}
		} while (this.resultUpdater.get(holder) == expected);
		return false;
	}

	@Override
	public final boolean casHead(Holder holder, Node expected, Node update) {
		do {
			if (this.headUpdater.compareAndSet(holder, expected, update)) {
				return true;
			}
		} while (this.headUpdater.get(holder) == expected);
		return false;
	}
}
