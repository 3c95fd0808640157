package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Two helpers under one name. ConsentState(kind, 0) is a progress dialog: attach() shows it on
 * an activity, and reset() / cancel() / release() / stop() / dismiss() close it. The nine-argument
 * form is a screen's banner controller: it sets up the ad banner in adLayout through AdMobHelper.
 */
public final class ConsentState {
    public int kind;
    public ProgressDialog dialog;
    public AdMobHelper adMobHelper;
    public AdMobHelper adHelper;
    public boolean paused;

    public ConsentState(int kind, int unused) {
        this.kind = kind;
    }

    public ConsentState(Activity activity, LinearLayout adLayout, LinearLayout menuLayout, LinearLayout mainLayout,
                        int marginTop, int marginBottom, int paddingTop, int paddingBottom, int mode) {
        adMobHelper = new AdMobHelper();
        adMobHelper.mode = mode;
        adHelper = adMobHelper;
        adMobHelper.setUpAds(activity, adLayout, menuLayout, mainLayout, marginTop, marginBottom, paddingTop, paddingBottom);
    }

    public final void attach(Activity activity) {
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        dialog.show();
    }

    public final void show(Activity activity) {
        attach(activity);
    }

    public final void start(Activity activity) {
        attach(activity);
    }

    public final void setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public final void setRunning(boolean cancelable) {
        setCancelable(cancelable);
    }

    public final void setActive(boolean cancelable) {
        setCancelable(cancelable);
    }

    public final void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public final void reset() {
        dismiss();
    }

    public final void cancel() {
        dismiss();
    }

    public final void release() {
        dismiss();
    }

    public final void stop() {
        dismiss();
    }

    public final void pause() {
        paused = true;
    }

    /** Takes the banner off the screen. */
    public final void dispose() {
        if (adMobHelper != null && adMobHelper.adView instanceof View) {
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
}
