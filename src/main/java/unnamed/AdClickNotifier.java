/*
 * Passes each ad click as the shared ClickEvent singleton to dispatchAll over the handler set
 * given at construction.
 */
package unnamed;

import java.util.Set;

public final class AdClickNotifier
        extends ObservableTarget
        implements AdClickListener {

    public AdClickNotifier(final Set handlers) {
        super(handlers);
    }

    @Override
    public final void onAdClicked() {
        dispatchAll(ClickEvent.INSTANCE);
    }
}
