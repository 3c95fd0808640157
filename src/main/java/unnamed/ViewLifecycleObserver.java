/*
 * Lifecycle callbacks for a WalletSettings host. onStop and onDestroy drop its table reference,
 * while the other callbacks only check that the host is set.
 */
package unnamed;

public final class ViewLifecycleObserver extends FragmentHostBase  {

    public final WalletSettings host;

    public ViewLifecycleObserver(final WalletSettings settings) {
        super(14);
        this.host = settings;
    }

    @Override
    public final void onPrepare() {

        final WalletSettings ws = this.host;
        // getClass is called only so that a null host throws NullPointerException.
        ws.getClass();

    }

    @Override
    public final void onStop2() {

        final WalletSettings ws = this.host;
        ws.getClass();

    }

    @Override
    public final void onStop() {
        final WalletSettings ws = this.host;
        ws.getClass();
        ws.table = null;
    }

    @Override
    public final void onDestroy() {
        final WalletSettings ws = this.host;
        ws.getClass();
        ws.table = null;
    }

    @Override
    public final void onDetach() {
        final WalletSettings ws = this.host;
        ws.getClass();

    }
}
