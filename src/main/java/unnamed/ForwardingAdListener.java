/*
 * Forwards ad callbacks to two optional targets that can be swapped at any time. Ad lifecycle,
 * app-event, reward and video callbacks go to the delegate, the three notify methods go to the
 * load-state listener, and onAdLoaded goes to both. Every method is synchronized on this object,
 * so setting a target never interleaves with a dispatch, and a null target simply drops the call.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzbvi;

public final class ForwardingAdListener extends AdEventListenerStub implements AdListenerForwarder {
    /**
     * Receives lifecycle, app-event, reward, video and custom-event callbacks; while null, those
     * calls are dropped.
     */
    public AdEventListener delegate;
    /**
     * Receives only load success and the three error notifications; while null, they are dropped.
     */
    public LoadStateListener listener;

    @Override
    public final synchronized void notifyError(zze r1) {
        // Read into a local and null-checked once; the lock held by this synchronized method keeps
        // the field from changing until the call returns.
        LoadStateListener pg = this.listener;
        if (pg != null) {
            pg.onError(r1);
        }
    }

    @Override
    public final synchronized void onAdClosed() {
        AdEventListener qQVar = this.delegate;
        if (qQVar != null) {
            qQVar.onAdClosed();
        }
    }

    @Override
    public final synchronized void onAppEvent(String str, String str2) {
        AdEventListener qQVar = this.delegate;
        if (qQVar != null) {
            qQVar.onAppEvent(str, str2);
        }
    }

    @Override
    public final synchronized void setListener(LoadStateListener pg) {
        // Synchronized like the callbacks, so a new listener takes effect only between dispatches,
        // never during one.
        this.listener = pg;
    }

    /**
     * The only callback that reaches both targets: the delegate hears of the load first, then the
     * load-state listener.
     */
    @Override
    public final synchronized void onAdLoaded() {
        AdEventListener qQVar = this.delegate;
        if (qQVar != null) {
            qQVar.onAdLoaded();
        }
        LoadStateListener pg = this.listener;
        if (pg != null) {
            pg.onLoaded();
        }
    }

    /**
     * Passing null silences the delegate callbacks without affecting the load-state listener.
     */
    public final synchronized void setDelegate(AdEventDelegate ga0) {
        this.delegate = ga0;
    }

    /**
     * A failure reported here reaches the delegate only; the load-state listener learns of errors
     * solely through the notify methods.
     */
    @Override
    public final synchronized void onAdFailed(zze zze) {
        AdEventListener qQVar = this.delegate;
        if (qQVar != null) {
            qQVar.onAdFailed(zze);
        }
    }

    @Override
    public final synchronized void onAdClicked() {
        AdEventListener qQVar = this.delegate;
        if (qQVar != null) {
            qQVar.onAdClicked();
        }
    }

    @Override
    public final synchronized void onAppMessage(String str) {
        AdEventListener qQVar = this.delegate;
        if (qQVar != null) {
            qQVar.onAppMessage(str);
        }
    }

    @Override
    public final synchronized void onRewarded(zzbvi zzbvi) {
        AdEventListener qQVar = this.delegate;
        if (qQVar != null) {
            qQVar.onRewarded(zzbvi);
        }
    }

    @Override
    public final synchronized void onAdImpression() {
        AdEventListener qQVar = this.delegate;
        if (qQVar != null) {
            qQVar.onAdImpression();
        }
    }

    @Override
    public final synchronized void onFailureCode(int i) {
        AdEventListener qQVar = this.delegate;
        if (qQVar != null) {
            qQVar.onFailureCode(i);
        }
    }

    @Override
    public final synchronized void onAdOpened() {
        AdEventListener qQVar = this.delegate;
        if (qQVar != null) {
            qQVar.onAdOpened();
        }
    }

    @Override
    public final synchronized void onAdLeftApplication() {
        AdEventListener qQVar = this.delegate;
        if (qQVar != null) {
            qQVar.onAdLeftApplication();
        }
    }

    @Override
    public final synchronized void onVideoStarted() {
        AdEventListener qQVar = this.delegate;
        if (qQVar != null) {
            qQVar.onVideoStarted();
        }
    }

    @Override
    public final synchronized void onVideoPlayed() {
        AdEventListener qQVar = this.delegate;
        if (qQVar != null) {
            qQVar.onVideoPlayed();
        }
    }

    /**
     * The only callback declared to throw RemoteException, so an exception from the delegate
     * propagates to the caller while the lock is released on exit.
     */
    @Override
    public final synchronized void onCustomEvent(CustomEventInfo gs) throws RemoteException {
        AdEventListener qQVar = this.delegate;
        if (qQVar != null) {
            qQVar.onCustomEvent(gs);
        }
    }

    /**
     * Ignores both arguments; custom clicks reach neither target.
     */
    @Override
    public final synchronized void onCustomClick(CustomClickInfo mn, String str) {
    }

    @Override
    public final synchronized void onVideoPaused() {
        AdEventListener qQVar = this.delegate;
        if (qQVar != null) {
            qQVar.onVideoPaused();
        }
    }

    @Override
    public final synchronized void onVideoEnded() {
        AdEventListener qQVar = this.delegate;
        if (qQVar != null) {
            qQVar.onVideoEnded();
        }
    }

    @Override
    public final synchronized void onAdShown() {
        AdEventListener qQVar = this.delegate;
        if (qQVar != null) {
            qQVar.onAdShown();
        }
    }

    /**
     * Routed to the load-state listener only, as are notifyError and notifyErrorDetail; the
     * delegate never sees these.
     */
    @Override
    public final synchronized void notifyErrorCode(int i) {
        LoadStateListener pg = this.listener;
        if (pg != null) {
            pg.onErrorCode(i);
        }
    }

    @Override
    public final synchronized void notifyErrorDetail(int i, String str) {
        LoadStateListener pg = this.listener;
        if (pg != null) {
            pg.onErrorDetail(i, str);
        }
    }
}
