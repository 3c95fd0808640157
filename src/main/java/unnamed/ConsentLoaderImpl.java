package unnamed;

import android.app.Activity;
import android.util.Log;

/** The interstitial ad behind its ad manager service; with no ad network there is nothing to show. */
public class ConsentLoaderImpl extends ConsentLoader {
    public AdManagerInterface service;

    @Override
    public void show(Activity activity) {
        Log.i("Ads", "no interstitial ad to show");
    }
}
