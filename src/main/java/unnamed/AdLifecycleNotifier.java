/*
 * Maps ad open and close callbacks to the shared OpenEvent and CloseEvent singletons, each handed
 * to dispatchAll over the handler set given to the constructor.
 */
package unnamed;

import java.util.Set;

public final class AdLifecycleNotifier
        extends ObservableTarget
        implements AdLifecycleListener {

    public AdLifecycleNotifier(final Set handlers) {
        super(handlers);
    }

    @Override
    public final void onAdOpened() {
        dispatchAll(OpenEvent.INSTANCE);
    }

    @Override
    public final void onAdClosed() {
        dispatchAll(CloseEvent.INSTANCE);
    }
}
