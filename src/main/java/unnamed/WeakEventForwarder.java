/*
 * Forwards events to an EventSource held only through a weak reference. The forwarder therefore
 * does not keep the source alive, and events that arrive after it is collected are dropped. The
 * constructor used sets kind: 0 reacts only to events named "_ac", 1 to any event, and 2 signals
 * completion.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;

public final class WeakEventForwarder implements EventListener
{
    public final int kind;
    public final WeakReference owner;
    
    @Override
    public final void onEvent(final Object o, final Map map) {
        final Reference owner = this.owner;
        switch (this.kind) {
            case 0: {
                final EventSource eventSource = (EventSource)owner.get();
                // eventName is compared with equals, so a missing name skips the event. The first
                // argument is never read.
                if (eventSource != null && "_ac".equals(map.get("eventName"))) {
                    eventSource.eventListener.onEventReceived();
                    // With the flag on, onAdClosed always runs before onAdOpened. onAdOpened runs
                    // only when the map holds a non-empty sccg value, which must be a
                    // CharSequence.
                    if ((Boolean)ConfigHolder2.instance.flags.get(ConfigKeys2.closeEventsFlag)) {
                        final AdLifecycleNotifier i = eventSource.lifecycleNotifier;
                        i.onAdClosed();
                        if (!TextUtils.isEmpty((CharSequence)map.get("sccg"))) {
                            i.onAdOpened();
                        }
                    }
                }
                return;
            }
            case 1: {
                final EventSource eventSource2 = (EventSource)owner.get();
                if (eventSource2 != null) {
                    // Same as kind 0, without the event-name check.
                    eventSource2.eventListener.onEventReceived();
                    if ((Boolean)ConfigHolder2.instance.flags.get(ConfigKeys2.closeEventsFlag)) {
                        final AdLifecycleNotifier j = eventSource2.lifecycleNotifier;
                        j.onAdClosed();
                        if (!TextUtils.isEmpty((CharSequence)map.get("sccg"))) {
                            j.onAdOpened();
                        }
                    }
                }
                return;
            }
            default: {
                final EventSource eventSource3 = (EventSource)owner.get();
                if (eventSource3 != null) {
                    eventSource3.completionListener.onComplete();
                }
                return;
            }
        }
    }
    
    public WeakEventForwarder(final EventSource eventSource) {
        this.kind = 0;
        this.owner = new WeakReference<>(eventSource);
    }
    
    /**
     * The int and Object arguments only select the constructor and are not stored.
     */
    public WeakEventForwarder(final EventSource eventSource, final int n) {
        this.kind = 1;
        this.owner = new WeakReference<>(eventSource);
    }
    
    public WeakEventForwarder(final EventSource eventSource, final Object o) {
        this.kind = 2;
        this.owner = new WeakReference<>(eventSource);
    }
}
