/*
 * Receives the ad events of the interfaces it implements and forwards each one to the listener
 * slots that apply to it, skipping any slot that is null when the event arrives. Some events call
 * a listener method directly after reading the slot into a local. Others build a callback object
 * and pass it to dispatchTo, which does the null check. Each event has its own fixed set of
 * recipients and its own order, so adding a slot or an event means editing every method it
 * affects.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzs;

/**
 * Aggregates ad event listeners to centralize event dispatching for an ad instance.
 */
public final class AdListenerDispatcher implements StringPairCallback2, AdEventListener, AdClickListener2, LoadListener, AdRewardListener, VoidCallback, VoidAction, LifecycleListener2, AdLeaveListener, AdLifecycleListener {

    /**
     * Listener slots, public so callers assign them directly. Any slot may stay null, and an event
     * whose slots are all null is dropped. Each slot receives a different subset of events: for
     * example, paidListener is the only slot that sees the video pause, video start, invoke and
     * event-code callbacks.
     */
    public AdListenerTarget adListener;
    public InterstitialListener interstitialListener;
    public PaidListener paidListener;
    public RewardListener rewardListener;

    public final EventHandler handler = new EventHandler(this, 8);

    public AdListenerDispatcher() {
    }

    /** Runs the callback on the listener if one is set. */
    public static void dispatchTo(AdLifecycleListener listener, ListenerCallback callback) {
        // Keeps the null check for wrapped events in one place. The caller builds the callback
        // object before this check, even when the slot is empty.
        if (listener != null) {
            callback.call(listener);
        }
    }

    @Override
    public final void onAdPaused() {}

    @Override
    public final void onAdOpened() {
        AdListenerTarget listener = adListener;
        if (listener != null) listener.onAdOpened();
        RewardListener rewardListener = this.rewardListener;
        if (rewardListener != null) rewardListener.onAdOpened();
    }

    @Override
    public final void onAdClosed() {
        AdListenerTarget listener = adListener;
        if (listener != null) listener.onAdClosed();
        InterstitialListener interstitialListener = this.interstitialListener;
        if (interstitialListener != null) interstitialListener.onAdClosed();
    }

    @Override
    public final void onAdFailed(zze error) {
        // The interstitial slot is told first, then the ad slot; both receive the same error
        // object inside different callback wrappers.
        dispatchTo(interstitialListener, new AdErrorCallback(1, error));
        dispatchTo(adListener, new AdLoadErrorCallback(1, error));
    }

    @Override
    public final void onVideoPaused() {
        // Video pause and start reach only paidListener, while video end in the method below
        // reaches only interstitialListener.
        dispatchTo(paidListener, VideoPauseCallback.INSTANCE);
    }

    @Override
    public final void onVideoStarted() {
        dispatchTo(paidListener, VideoStartCallback.INSTANCE);
    }

    @Override
    public final void onVideoEnded() {
        dispatchTo(interstitialListener, VideoEndCallback.INSTANCE);
    }

    @Override
    public final void onPaidEvent() {
        PaidListener paidListener = this.paidListener;
        if (paidListener != null) paidListener.onPaidEvent();
    }

    @Override
    public final void onKeyValueEvent(String key, String value) {
        AdListenerTarget listener = adListener;
        if (listener != null) listener.onKeyValueEvent(key, value);
    }

    @Override
    public final void onInvoked() {
        dispatchTo(paidListener, InvokeCallback.INSTANCE);
    }

    @Override
    public final void onAdResumed() {}

    @Override
    public final void onAdImpression() {
        AdListenerTarget listener = adListener;
        InterstitialListener interstitialListener = this.interstitialListener;
        // Impressions reach only the interstitial slot.
        if (interstitialListener != null) interstitialListener.onAdImpression();
    }

    @Override
    public final void onAdClicked() {
        AdListenerTarget listener = adListener;
        if (listener != null) listener.onAdClicked();
        InterstitialListener interstitialListener = this.interstitialListener;
        if (interstitialListener != null) interstitialListener.onAdClicked();
    }

    @Override
    public final void onRewarded(RewardDetails rewardItem, String adUnitId, String creativeId) {
        // The same reward item and ids go to the ad slot and then the interstitial slot;
        // rewardListener does not receive rewards here.
        dispatchTo(adListener, new RewardCallback(rewardItem, adUnitId, creativeId, 8));
        dispatchTo(interstitialListener, new ParcelableCallback(rewardItem, adUnitId, creativeId, 0));
    }

    @Override
    public final void onAdLoaded() {
        AdListenerTarget listener = adListener;
        if (listener != null) listener.onAdLoaded();
    }

    @Override
    public final void onLoadFailed(zzs errorMessage) {
        // A load failure fans out to three slots in the order ad, interstitial, paid, and the
        // reward slot is left out. Each slot gets its own wrapper around the same error.
        dispatchTo(adListener, new LoadFailedCallback(errorMessage, 0));
        dispatchTo(interstitialListener, new LoadFailedCallback2(errorMessage, 0));
        dispatchTo(paidListener, new ProviderHolder(13, errorMessage));
    }

    @Override
    public final void onAdLeftApplication() {
        AdListenerTarget listener = adListener;
        if (listener != null) listener.onAdLeftApplication();
        InterstitialListener interstitialListener = this.interstitialListener;
        if (interstitialListener != null) interstitialListener.onAdLeftApplication();
    }

    @Override
    public final void onAdShown() {
        AdListenerTarget listener = adListener;
        InterstitialListener interstitialListener = this.interstitialListener;
        if (interstitialListener != null) interstitialListener.onAdShown();
    }

    @Override
    public final void onAdRequested() {
        AdListenerTarget listener = adListener;
        if (listener != null) listener.onAdRequested();
    }

    @Override
    public final void onEventCode(int paidEvent) {
        // The int code travels inside an IntValueHolder2 to the paid slot only.
        dispatchTo(paidListener, new IntValueHolder2(paidEvent, 4));
    }

    @Override
    public final void onAdDestroyed() {
        // Destruction is the only event sent to all four slots, in the order ad, reward,
        // interstitial, paid.
        AdListenerTarget listener = adListener;
        if (listener != null) listener.onAdDestroyed();
        RewardListener rewardListener = this.rewardListener;
        if (rewardListener != null) rewardListener.onAdDestroyed();
        InterstitialListener interstitialListener = this.interstitialListener;
        if (interstitialListener != null) interstitialListener.onAdDestroyed();
        PaidListener paidListener = this.paidListener;
        if (paidListener != null) paidListener.onAdDestroyed();
    }
}
