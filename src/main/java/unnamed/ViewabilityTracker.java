/*
 * Keeps one RetryScheduler per tracked view in a WeakHashMap, so a view's entry can be dropped
 * once the view is otherwise unreachable. trackView registers this tracker as an observer of each
 * new scheduler, and onAdEvent relays the events it receives to the listener set. A scheduler is
 * created only the first time a view is seen, but its ticker interval is reset on every call.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Set;
import java.util.WeakHashMap;

public final class ViewabilityTracker extends ListenerSetBase implements ViewabilityObserver {

    public final Context context;
    public final AdState settings;

    public final WeakHashMap trackedViews;

    public ViewabilityTracker(Context context, Set listeners, AdState settings) {
        super(listeners);
        this.trackedViews = new WeakHashMap<>(1);
        this.context = context;
        this.settings = settings;
    }

    @Override
    public final synchronized void onAdEvent(ViewabilityState event) {
        dispatchAll(new EventDelivery(12, event));
    }

    public final synchronized void trackView(View view) {
        RetryScheduler scheduler = (RetryScheduler) this.trackedViews.get(view);
        if (scheduler == null) {
            scheduler = new RetryScheduler(this.context, view);
            scheduler.observers.add(this);
            scheduler.updateState(3);
            this.trackedViews.put(view, scheduler);
        }
        long interval = RetryScheduler.DEFAULT_INTERVAL;
        // The override applies only when both the instance setting and the VIEW_INTERVAL_OVERRIDE
        // flag are on; otherwise DEFAULT_INTERVAL is used.
        if (this.settings.customIntervalEnabled) {
            FlagKey flagKey = Flags.VIEW_INTERVAL_OVERRIDE;
            Config config = Config.INSTANCE;
            if (((Boolean) config.values.get(flagKey)).booleanValue()) {
                FlagKey intervalKey = Flags.VIEW_INTERVAL;
                interval = ((Long) config.values.get(intervalKey)).longValue();
            }
        }
        scheduler.ticker.setInterval(interval);
    }
}
