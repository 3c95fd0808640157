/*
 * Keeps a version number that starts from a configured default and is replaced from responses when
 * a config flag allows it.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbug;

public final class VersionTracker implements ResponseListener {
    public int version;

    public VersionTracker() {
        ConfigFlag flag = ConfigFlags.versionDefault;
        this.version = (Integer) ConfigRegistry.instance.reader.get(flag);
    }

    /**
     * Synchronized with getVersion, so readers see whole updates; with the flag off, responses
     * change nothing.
     */
    @Override // unnamed.ResponseListener
    public final synchronized void onUpdate(RequestResult result) {
        ConfigFlag flag = ConfigFlags.versionFromResponse;
        if ((Boolean) ConfigRegistry.instance.reader.get(flag)) {
            try {
                // Any NullPointerException in this chain, such as a null payload or content, is
                // swallowed.
                this.version = ((ResponseInfo) result.payload.content).version;
                return;
            } catch (NullPointerException e) {
                // A missing response leaves the current version unchanged.
                return;
            }
        }
    }

    public final synchronized int getVersion() {
        return this.version;
    }

    @Override // unnamed.ResponseListener
    public final void onReset(zzbug info) {
    }
}
