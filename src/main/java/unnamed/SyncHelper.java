package unnamed;

import android.content.Context;

/** Network set-up shared by the sync, account and rate tasks. */
public final class SyncHelper {

    /**
     * Runs before each request. Its body is not in the checkout; the requests need nothing from it
     * (the platform's TLS set-up is used as is).
     */
    public static void prepare(Context context) {
    }
}
