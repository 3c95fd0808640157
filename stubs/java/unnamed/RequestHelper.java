// Stand-in for the Mobile Ads SDK's interstitial loader (not served here): there is no ad
// network, so a request loads no ad and its listener is never called.
package unnamed;

import android.content.Context;
import android.util.Log;

public class RequestHelper {
    public static void execute(Context context, String adUnitId, CallbackWrapper request, ResultListener listener) {
        Log.i("Ads", "no ad network: interstitial " + adUnitId + " not loaded");
    }
}
