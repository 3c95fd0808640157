/*
 * Abstract base whose single backing object takes a different form depending on the constructor: a
 * LinkedHashMap of providers, a weak reference to a View, a HashMap from keys to executors, or any
 * object stored as is. Each group of methods casts backing to the form its constructor set, so
 * calling a method meant for another form throws ClassCastException. Subclasses supply the message
 * parsing, derivation, support and validation methods, and isAcceptable combines two of them.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public abstract class ObservableTarget {
    public final Object backing;

    /**
     * The capacity allows for the 0.75 load factor, so the expected entries fit without rehashing.
     * For example, 6 gives (int)(6 / 0.75 + 1) = 9. Values below 3 just add one, so 2 gives 3, and
     * values of 2^30 or more are capped at Integer.MAX_VALUE.
     */
    public ObservableTarget(int initialCapacity) {
        // capacity large enough to hold the expected entries without rehashing
        int size;
        if (initialCapacity < 3) {
            size = initialCapacity + 1;
        } else if (initialCapacity < 1073741824) {
            size = (int) ((((float) initialCapacity) / 0.75f) + 1.0f);
        } else {
            size = Integer.MAX_VALUE;
        }
        backing = new LinkedHashMap(size);
    }

    /**
     * A null provider throws NullPointerException with the message "provider". Putting an existing
     * key replaces its provider but keeps the key's original insertion position.
     */
    public final void putProvider(Object obj, ValueSupplier3 provider) {
        if (provider == null) {
            throw new NullPointerException("provider");
        }
        ((LinkedHashMap) backing).put(obj, provider);
    }

    public ObservableTarget(View view) {
        // The view is held weakly, so this object does not keep it alive.
        backing = new WeakReference(view);
    }

    public ObservableTarget(Set set) {
        backing = new HashMap();
        // Pairs are added under the instance lock. When a later pair has the same value key, its
        // executor replaces the earlier one.
        synchronized (this) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                addExecutor((ExecutorPair) it.next());
            }
        }
    }

    public ObservableTarget(Object obj) {
        backing = obj;
    }

    public void registerProvider(String str, ValueSupplier3 provider) {
        putProvider(str, provider);
    }

    public abstract ProtoMessage deriveMessage(ProtoMessage message);

    public abstract boolean isSupported(EventInfo eventInfo) throws FormatException;

    public abstract ProtoMessage parseMessage(ByteData data);

    public abstract boolean isValidAt(long time, EventInfo eventInfo) throws ParsingException;

    /**
     * Returns null when the view has been collected or its observer is no longer alive, so callers
     * must handle null.
     */
    public final ViewTreeObserver getViewTreeObserver() {
        View view = (View) ((WeakReference) backing).get();
        if (view == null) {
            return null;
        }
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (viewTreeObserver == null || !viewTreeObserver.isAlive()) {
            return null;
        }
        return viewTreeObserver;
    }

    /**
     * Not final, so subclasses may return their own extras. The default is an empty map.
     */
    public Map getExtras() {
        return Collections.emptyMap();
    }

    public abstract void validateMessage(ProtoMessage message) throws GeneralSecurityException;

    public final boolean isAcceptable(long time, EventInfo eventInfo) throws ParsingException {
        // The && short-circuits, so isValidAt is not called for an unsupported event.
        return isSupported(eventInfo) && isValidAt(time, eventInfo);
    }

    public final synchronized void addExecutor(ExecutorPair pair) {
        putExecutor(pair.value, pair.executor);
    }

    public final synchronized void putExecutor(Object obj, Executor executor) {
        ((Map) backing).put(obj, executor);
    }

    /**
     * Each key's callback is submitted to the executor stored with that key, while the instance
     * lock is held. An executor that runs tasks inline therefore runs the callback under the lock.
     */
    public final synchronized void dispatchAll(EventCallback callback) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.backing).entrySet()) {
            Object key = entry.getKey();
            ((Executor) entry.getValue()).execute(new CallbackRunnable(18, callback, key));
        }
    }
}
