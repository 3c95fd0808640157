/*
 * Forwards a flush to the sync target by passing one new ProviderHolder to its dispatchAll; a
 * cancel does nothing.
 */
package unnamed;

public final class SyncFlushListener implements FlushCallback {
    public final SyncTarget target;

    public SyncFlushListener(SyncTarget target) {
        this.target = target;
    }

    @Override // unnamed.FlushCallback
    public final void onCancel() {
    }

    @Override // unnamed.FlushCallback
    public final void onFlush() {
        ObservableTarget observableTarget = this.target;
        observableTarget.getClass();
        observableTarget.dispatchAll(new ProviderHolder(11, null));
    }
}
