package unnamed;

import android.app.Activity;

/** A loaded interstitial ad (ads SDK type). */
public abstract class ConsentLoader {
    public abstract void show(Activity activity);
}
