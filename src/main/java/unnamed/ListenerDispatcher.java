/*
 * Fans each call event out to every registered ListenerEntry by building a notifier and posting it
 * through ObjectUtils.execute on that entry's own executor. Because the list is a
 * CopyOnWriteArrayList, each loop walks a snapshot, so entries added or removed during a dispatch
 * do not affect it. Response, progress and cancellation share EventNotifier and differ only in the
 * code passed: 0, 1 and 2.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerDispatcher {
	public final CopyOnWriteArrayList<ListenerEntry> listeners;
	public final TimestampedKey eventHandler;

	/**
	 * Starts with an empty listener list and a null eventHandler.
	 */
	public ListenerDispatcher(int kind) {
		this(new CopyOnWriteArrayList(), null);
	}

	public ListenerDispatcher(CopyOnWriteArrayList<ListenerEntry> listeners, TimestampedKey eventHandler) {
		this.listeners = listeners;
		this.eventHandler = eventHandler;
	}

	public final void dispatchStarted(ConsumerCall call) {
		for (ListenerEntry entry : listeners) {
			ListenerTarget target = entry.target;
			// The started event uses its own notifier type with code 10.
			StartedNotifier notifier = new StartedNotifier(10, this, target, call);
			ObjectUtils.execute(entry.executor, notifier);
		}
	}

	public final void dispatchResponse(Request request, ConsumerCall call) {
		for (ListenerEntry entry : listeners) {
			ListenerTarget target = entry.target;
			EventNotifier notifier = new EventNotifier(this, target, request, call, 0);
			ObjectUtils.execute(entry.executor, notifier);
		}
	}

	public final void dispatchCancelled(Request request, ConsumerCall call) {
		for (ListenerEntry entry : listeners) {
			ListenerTarget target = entry.target;
			EventNotifier notifier = new EventNotifier(this, target, request, call, 2);
			ObjectUtils.execute(entry.executor, notifier);
		}
	}

	public final void dispatchFailed(Request request, ConsumerCall call, IOException error, boolean flag) {
		for (ListenerEntry entry : listeners) {
			ListenerTarget target = entry.target;
			// The IOException and the flag are passed through unchanged to the failure notifier,
			// which uses code 1.
			FailureNotifier notifier = new FailureNotifier(this, target, request, call, error, flag, 1);
			ObjectUtils.execute(entry.executor, notifier);
		}
	}

	public final void dispatchProgress(Request request, ConsumerCall call) {
		for (ListenerEntry entry : listeners) {
			ListenerTarget target = entry.target;
			EventNotifier notifier = new EventNotifier(this, target, request, call, 1);
			ObjectUtils.execute(entry.executor, notifier);
		}
	}
}
