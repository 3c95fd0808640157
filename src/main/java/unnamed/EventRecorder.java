/*
 * Holds the clocks, event store and config used to build transport contexts, and exposes one
 * shared instance. init must run before getInstance: init builds a RuntimeComponent once, and
 * getInstance asks that component's provider for the recorder. createEvent turns a destination
 * into a NetworkInfoSource that carries encodings, a context named cct and encoded extras.
 */
package unnamed;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;

public final class EventRecorder implements TransportHost {
    public static volatile RuntimeComponent instance;
    public final RecorderConfig config;
    public final EventStore eventStore;
    public final Clock uptimeClock;
    public final Clock wallClock;

    public EventRecorder(Clock uptimeClock, Clock wallClock, EventStore eventStore, RecorderConfig config, StartupInitializer initializer) {
        this.uptimeClock = uptimeClock;
        this.wallClock = wallClock;
        this.eventStore = eventStore;
        this.config = config;
        initializer.getClass();
        initializer.executor.execute(new DelayedRunnable(0, initializer));
    }

    public static EventRecorder getInstance() {
        RuntimeComponent component = instance;
        if (component == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return (EventRecorder) component.recorderProvider.get();
    }

    public static void init(Context context) {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check stops two threads from both creating the component.
        if (instance == null) {
            synchronized (EventRecorder.class) {
                if (instance == null) {
                    context.getClass();
                    instance = new RuntimeComponent(context);
                }
            }
        }
    }

    public final NetworkInfoSource createEvent(Destination destination) {
        Set encodings;
        // Only an ExtendedDestination offers the full shared encoding set, as a read-only view;
        // other destinations offer only proto.
        if (destination instanceof ExtendedDestination) {
            destination.getClass();
            encodings = Collections.unmodifiableSet(Destination.encodings);
        } else {
            encodings = Collections.singleton(new Encoding("proto"));
        }
        NetworkInfoSource builder = DestinationContext.newBuilder();
        destination.getClass();
        builder.setName("cct");
        String endpoint = destination.endpoint;
        String extraKey = destination.extraKey;
        // Extras stay null only when both parts are null; otherwise a fixed prefix, the endpoint,
        // a backslash and the key (empty when null) become UTF-8 bytes, and a null endpoint is
        // written as the text null.
        builder.extras = (extraKey == null && endpoint == null) ? null : String.format("%s%s%s%s", "1$", endpoint, "\\", extraKey == null ? "" : extraKey).getBytes(Charset.forName("UTF-8"));
        return new NetworkInfoSource(encodings, builder.build(), this, 11);
    }
}
