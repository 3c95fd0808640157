/*
 * Dispatches Event.INSTANCE to its observers at most once; complete is synchronized, so concurrent
 * calls cannot both dispatch.
 */
package unnamed;

import java.util.Set;

public final class OnceCollection extends ObservableTarget
{

    public boolean done = false;

    public OnceCollection(final Set set) {
        super(set);
    }

    public synchronized void complete() {
        if (!done) {
            this.dispatchAll(Event.INSTANCE);
            done = true;
        }
    }

}
