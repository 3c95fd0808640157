/*
 * Turns each ad metadata callback into a new AdEvent tagged 0 that carries the metadata, and hands
 * it to dispatchAll over the handler set supplied at construction.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

import java.util.Set;

public final class AdEventNotifier
        extends ObservableTarget
        implements AdMetadataListener {

    public AdEventNotifier(final Set handlers) {
        super(handlers);
    }

    @Override
    public final void onAdMetadata(final zze metadata) {
        dispatchAll(new AdEvent(0, metadata));
    }
}
