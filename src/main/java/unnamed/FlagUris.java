package unnamed;

import android.net.Uri;

public class FlagUris {
    /** Where the measurement flags come from. */
    public static Uri baseUri() {
        return Uri.parse("content://com.google.android.gms.phenotype/com.google.android.gms.measurement");
    }
}
