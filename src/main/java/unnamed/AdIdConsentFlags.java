package unnamed;

import android.net.Uri;

public final class AdIdConsentFlags implements AdIdConsentFlagProvider {
    public static final BooleanFlag adIdConsentFlag;

    static {
        // Built once when the class loads and shared by every caller.
        Uri uri = FlagUris.getContentUri();
        adIdConsentFlag = new FlagFactory(uri, true, true).createBooleanFlag("measurement.client.ad_id_consent_fix", true);
    }
}
