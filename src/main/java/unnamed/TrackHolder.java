/*
 * Owns a ConfigSource built from the given key store and flag, along with a listener list and a
 * private lock object. getTimeline reads the source's timeline field on every call, so it returns
 * the current value. getLock exposes the lock so callers can synchronize on it.
 */
package unnamed;

import java.util.ArrayList;

public final class TrackHolder implements HolderSource {
    public final ConfigSource mediaSource;
    public final ArrayList listeners;
    public final Object lock;
    public boolean enabled = false;
    public int pendingCount = 0;

    @Override
    public final Timeline getTimeline() {
        return mediaSource.timeline;
    }

    @Override
    public final Object getLock() {
        return this.lock;
    }

    public TrackHolder(KeyStore cursorWindowUtil, boolean z) {
        this.mediaSource = new ConfigSource(cursorWindowUtil, z);
        this.listeners = new ArrayList();
        this.lock = new Object();
    }
}
