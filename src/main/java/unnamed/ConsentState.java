package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A screen's banner controller: it sets up the ad banner in adLayout through AdMobHelper, and
 * takes it off the screen again.
 */
public final class ConsentState {
    public final AdMobHelper adMobHelper;
    public final AdMobHelper adHelper;
    public boolean paused;

    public ConsentState(Activity activity, LinearLayout adLayout, LinearLayout menuLayout, LinearLayout mainLayout,
                        int marginTop, int marginBottom, int paddingTop, int paddingBottom, int mode) {
        adMobHelper = new AdMobHelper();
        adMobHelper.mode = mode;
        adHelper = adMobHelper;
        adMobHelper.setUpAds(activity, adLayout, menuLayout, mainLayout, marginTop, marginBottom, paddingTop, paddingBottom);
    }

    public final void pause() {
        paused = true;
    }

    /** Takes the banner off the screen. */
    public final void dispose() {
        if (adMobHelper.adView instanceof View) {
            View banner = (View) adMobHelper.adView;
            if (banner.getParent() instanceof ViewGroup) {
                ((ViewGroup) banner.getParent()).removeView(banner);
            }
            adMobHelper.adView = null;
        }
    }

    public final void destroy() {
        dispose();
    }

    public final void cancel() {
        dispose();
    }
}
