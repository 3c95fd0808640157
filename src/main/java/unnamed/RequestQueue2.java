/*
 * Runs queued requests one at a time. enqueue adds a request to a deque, and drainQueue starts a
 * PageLoad for the first acceptable request only when no load is active. All three methods
 * synchronize on the queue object.
 */
package unnamed;

import java.util.ArrayDeque;

public final class RequestQueue2
{
    public PageLoad activeRequest;
    public int concurrency;
    public final Dispatcher host;
    public final Callback6 listener;
    public final ArrayDeque queue;

    public RequestQueue2(Dispatcher paramRequestQueueConfig, Host paramHost, Callback6 paramRequestQueueListener)
    {
        concurrency = 1;
        host = paramRequestQueueConfig;
        listener = paramRequestQueueListener;
        queue = new ArrayDeque();
        // Registers a ProviderHolder that wraps this queue on the host passed in.
        paramHost.provider = new ProviderHolder(25, this);
    }

    public final synchronized void drainQueue() {
        Key key = Flags.queueDisabled;
        // When the queueDisabled flag is on and the current session's settings are not enabled,
        // pending requests are discarded instead of run.
        if (((Boolean) Config.store.values.get(key)).booleanValue()
                && !AdsContext.instance.session.current().settings().enabled) {
            queue.clear();
            return;
        }
        if (isIdle()) {
            while (!queue.isEmpty()) {
                Request request = (Request) queue.pollFirst();
                // Skip requests without a key or whose key the host does not accept
                if ((request != null) && ((request.key == null) || (!host.isAllowed(request.key)))) continue;
                // Setting activeRequest makes isIdle false, so later drains start nothing until
                // the field is cleared.
                activeRequest = new PageLoad(host, listener, request);
                activeRequest.start(new Base64Writer(this, request, 25));
                return;
            }
        }
    }

    public final synchronized void enqueue(Request paramRequestQueueItem) {
        queue.add(paramRequestQueueItem);
    }

    public final boolean isIdle() {
        synchronized (this) {
            return this.activeRequest == null;
        }
    }
}
