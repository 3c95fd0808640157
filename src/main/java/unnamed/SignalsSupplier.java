/*
 * Reports version 36. It returns a completed future that holds the shared mediation signals when
 * constructed with mediation data, or null otherwise.
 */
package unnamed;

public final class SignalsSupplier implements SignalFetcher {
    public final boolean hasMediationData;

    public SignalsSupplier(MediationData md) {
        // Only whether the data was non-null is kept; the data itself is not stored.
        boolean z;
        if (md != null) {
            z = true;
        } else {
            z = false;
        }
        this.hasMediationData = z;
    }

    @Override
    public final FutureResult getSignals() {
        Object str = null;
        if (this.hasMediationData) {
            str = MediationSignals.instance;
        }
        return GroupRepository.immediate(str);
    }

    @Override
    public final int getVersion() {
        return 36;
    }
}
