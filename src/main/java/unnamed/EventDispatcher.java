/*
 * Holds a target and a holder whose types depend on the constructor used. It can post decoder
 * statistics to a handler, and dispatchTo only checks the listener's type. The context constructor
 * binds a new ContextBinding to a SourceCache. The handler constructor keeps a Handler and a
 * ListenerRelay, which notifyListeners needs.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

public final class EventDispatcher implements Applicable {
    public final Object target;
    public final Object holder;
    public final int kind;

    public EventDispatcher(Context context, SourceConfig configuration) {
        // Kind 2 keeps a ContextBinding as target and a SourceCache as holder.
        this.kind = 2;
        this.target = new ContextBinding(context, 28);
        this.holder = new SourceCache(configuration);
        // A freshly built cache whose binding differs takes the new binding and drops its stored
        // entries and results so nothing tied to the old binding remains.
        if (this.target != (Binding) ((SourceCache)this.holder).binding) {
            ((SourceCache)this.holder).binding = this.target;
            ((Map) ((SourceCache)this.holder).entries).clear();
            ((Map) ((SourceCache)this.holder).results).clear();
        }
    }

    public EventDispatcher(Handler handler, ListenerRelay listener) {
        this.kind = 3;
        this.holder = handler;
        this.target = listener;
    }

    public EventDispatcher(EventHandle handle, Object target, int kind) {
        this.kind = kind;
        this.holder = handle;
        this.target = target;
    }

    public final void notifyListeners(DecoderStats event) {
        // Taking and releasing the event's lock waits for any thread holding it and makes its
        // writes visible before posting.
        synchronized(event) {
            // Empty block: only acquires the event's lock
        }

        // Expects holder to be a Handler, as the Handler constructor sets it; a null handler means
        // nothing is posted.
        Handler handler = (Handler) this.holder;
        if (handler != null) {
            handler.post(new StatsDispatchTask(this, event, 1));
        }

    }

    // Only checks the listener's type; nothing is dispatched.
    @Override
    public final void dispatchTo(Object listener) {
        switch (this.kind) {
            case 0: {
                DispatchedEvent event = (DispatchedEvent) listener;
                return;
            }
            default: {
                DispatchedEvent event = (DispatchedEvent) listener;
                return;
            }
        }
    }
}
