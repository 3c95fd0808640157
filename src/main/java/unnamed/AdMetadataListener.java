package unnamed;

import com.google.android.gms.ads.internal.client.zze;

/**
 * Callback interface with a single method that takes a zze value.
 */
public interface AdMetadataListener {
    void onAdMetadata(final zze p0);
}
