/*
 * Caches one CacheEntry per key, built the first time putEntry sees that key; getEntry returns
 * null for keys that were never put. Both methods lock the store, and the delegate reads run while
 * the lock is held.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbqj;

import java.util.HashMap;

public final class EntryStore {

    public final HashMap cache = new HashMap();

    public final synchronized void putEntry(String key, EntrySource source) {
        // The first put wins: a later call with the same key and a different source changes
        // nothing.
        if (this.cache.containsKey(key)) {
            return;
        }
        zzbqj secondaryInfo = null;
        zzbqj primaryInfo = null;
        if (source != null) {
            try {
                primaryInfo = source.delegate.readPrimaryInfo();
            } catch (Throwable e) {
                // failures are wrapped and dropped, leaving the value empty
                try {
                    throw new EntryAccessException(e);
                } catch (EntryAccessException ignored) {
                }
                primaryInfo = null;
            }
        }
        if (source != null) {
            try {
                secondaryInfo = source.delegate.readSecondaryInfo();
            } catch (Throwable e) {
                try {
                    throw new EntryAccessException(e);
                } catch (EntryAccessException ignored) {
                }
            }
        }
        FlagKey fetchFlag = Flags.ENTRY_CHECK_ENABLED;
        Config config = Config.INSTANCE;
        // isLoaded stays true when ENTRY_CHECK_ENABLED is off, even for a null source. With the
        // flag on, a null source or an EntryAccessException from checkAvailable makes it false.
        boolean isLoaded = true;
        if (((Boolean) config.values.get(fetchFlag)).booleanValue()) {
            try {
                if (source != null) {
                    source.checkAvailable();
                } else {
                    isLoaded = false;
                }
            } catch (EntryAccessException e) {
                isLoaded = false;
            }
        }
        CacheEntry entry = new CacheEntry(key, primaryInfo, secondaryInfo, isLoaded);
        this.cache.put(key, entry);
    }

    public final synchronized CacheEntry getEntry(String key) {
        return (CacheEntry) this.cache.get(key);
    }
}
