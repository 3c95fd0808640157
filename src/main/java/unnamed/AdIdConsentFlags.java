/*
 * Defines one boolean flag, read under the shared flag base URI, whose default value is true.
 */
package unnamed;

import android.net.Uri;

public final class AdIdConsentFlags implements FlagProvider {
    public static final BooleanFlag adIdConsentFlag;

    static {
        Uri uri = FlagUris.baseUri();
        adIdConsentFlag = new FlagReader(uri, true, true).defineBoolean("measurement.client.ad_id_consent_fix", true);
    }
}
