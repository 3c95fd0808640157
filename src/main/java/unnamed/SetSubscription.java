/*
 * Observable target wrapping a set; flushPending passes ON_FLUSH to the inherited dispatchAll.
 */
package unnamed;

import java.util.Set;

public final class SetSubscription extends ObservableTarget implements SetSubscriber {

	public SetSubscription(Set set) {
		super(set);
	}

	@Override
	public final void flushPending() {
		dispatchAll(ResourceIds.ON_FLUSH);
	}
}
