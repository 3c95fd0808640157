package unnamed;

import android.net.Uri;

public final class RolloutFlags implements RolloutFlagProvider {
    public static final BooleanFlag ROLLOUT_ENABLED;

    static {
        Uri uri = FlagUriProvider.getUri();
        // Created once at class load from the URI FlagUriProvider returns.
        ROLLOUT_ENABLED = new FlagReader(uri, false, true).createBooleanFlag("measurement.client.firebase_feature_rollout.v1.enable", true);
    }
}
