/*
 * Mode 0 returns an ExecutorPair that joins the owner's version tracker, or a new
 * DefaultVersionTracker when that tracker is null, with the shared ExecutorHolder executor. Any
 * other mode returns the tracker itself, which may be null.
 */
package unnamed;

public final class ProviderSupplier2
implements Supplier2 {
    @Override
    public final Object get() {
        switch (mode) {
            case 0:
                return ((VersionTracker)owner.versionTracker) != null
                        ? new ExecutorPair(((VersionTracker)owner.versionTracker), ExecutorHolder.executor)
                        : new ExecutorPair(new DefaultVersionTracker(), ExecutorHolder.executor);
            default:
                return (VersionTracker)owner.versionTracker;
        }
    }

    public ProviderSupplier2(Base64Writer owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    public final int mode;
    public final Base64Writer owner;
}
