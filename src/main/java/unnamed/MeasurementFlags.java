/*
 * Declares measurement flags through a FlagReader on FlagUris.baseUri(). Only the campaign flag
 * for the last deep-link referrer is kept in a field; the other flags are defined and their
 * results dropped.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementFlags implements FlagProvider {
    public static final BooleanFlag lastDeepLinkReferrerCampaign;
    /** How long stored user properties stay current (WebBridge.isRecordExpired), in ms. */
    public static final Flag RECORD_INTERVAL = new Flag("measurement.record_interval", 86400000L);

    static {
        Uri uri = FlagUris.baseUri();
        FlagReader flagReader = new FlagReader(uri, false, true);
        flagReader.defineBoolean("measurement.sdk.collection.enable_extend_user_property_size", true);
        flagReader.defineBoolean("measurement.sdk.collection.last_deep_link_referrer2", true);
        // Defaults to false, unlike the other two boolean flags.
        lastDeepLinkReferrerCampaign = flagReader.defineBoolean("measurement.sdk.collection.last_deep_link_referrer_campaign2", false);
        flagReader.defineLong("measurement.id.sdk.collection.last_deep_link_referrer2", 0L);
    }
}
