/*
 * Relays ad callbacks to the four collaborators given at construction. Reward and open events go
 * to the publisher, video start and completion go to the lifecycle handler, load and close go to
 * the presenter, and zze goes to the request listener. The initialization, load-failure, metadata
 * and leave-application callbacks do nothing. No override reads its event token argument.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbvi;

public final class AdEventForwarder extends AdEventAdapter {
    public final AdPresenter adPresenter;
    public final AdRequestListener interstitialHandler;
    public final LifecycleHandler lifecycleHandler;
    public final EventPublisher dataListener;

    public AdEventForwarder(AdPresenter adPresenter, AdRequestListener adRequestListener, LifecycleHandler lifecycleHandler, EventPublisher eventPublisher) {
        this.adPresenter = adPresenter;
        this.interstitialHandler = adRequestListener;
        this.lifecycleHandler = lifecycleHandler;
        this.dataListener = eventPublisher;
    }

    @Override
    public final void onRewarded(EventToken eventToken, zzbvi reward) {
        // The reward object is passed on unchanged to onConsentUpdate.
        this.dataListener.onConsentUpdate(reward);
    }

    @Override
    public final void onInitializationSucceeded(EventToken eventToken) {
    }

    @Override
    public final void onVideoCompleted() {
        this.lifecycleHandler.onComplete();
    }

    @Override
    public final void onAdClosed(EventToken eventToken) {
        // A close reaches the presenter as the numeric event code 4, not through a method of its
        // own.
        this.adPresenter.onEvent(4);
    }

    @Override
    public final void onAdOpened(EventToken eventToken) {
        this.dataListener.onResume();
    }

    @Override
    public final void onVideoStarted(EventToken eventToken) {
        this.lifecycleHandler.onStart();
    }

    @Override
    public final void onAdLoaded(EventToken eventToken) {
        this.adPresenter.onLoaded();
    }

    @Override
    public final void onAdFailedToLoad(EventToken eventToken, int i) {
    }

    @Override
    public final void onAdMetadataChanged() {
    }

    @Override
    public final void onAdLeftApplication(EventToken eventToken) {
    }

    @Override
    public final void zze(EventToken eventToken) {
        // zze is the only callback routed to the request listener.
        this.interstitialHandler.handleEvent();
    }
}
