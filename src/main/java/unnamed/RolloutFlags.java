package unnamed;

import android.net.Uri;

public final class RolloutFlags implements FlagProvider {
    public static final BooleanFlag ROLLOUT_ENABLED;

    static {
        Uri uri = FlagUris.baseUri();
        // Created once at class load from the URI FlagUris returns.
        ROLLOUT_ENABLED = new FlagReader(uri, false, true).defineBoolean("measurement.client.firebase_feature_rollout.v1.enable", true);
    }
}
