/*
 * Pool of at most 12 instances whose acquire and release take a private lock, so concurrent
 * callers never run the parent's pool logic at the same time.
 */
package unnamed;

/**
 * Synchronized pool for managing objects
 */
public final class SynchronizedPool extends androidx.core.util.Pools.SimplePool {
    public final Object lock;

    public SynchronizedPool() {
        super(12);
        this.lock = new Object();
    }

    @Override
    public final Object acquire() {
        synchronized (this.lock) {
            return super.acquire();
        }
    }

    @Override
    public final boolean release(Object instance) {
        synchronized (this.lock) {
            return super.release(instance);
        }
    }
}
