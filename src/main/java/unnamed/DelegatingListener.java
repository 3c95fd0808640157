/*
 * Fans ad callbacks from five listener interfaces out to five delegate fields, each callback going
 * to exactly one delegate. Load closes go to the load listener, events to the click listener, and
 * app events and finish each to their own listener. Impression, start, pause, resume, error and
 * destroy all go to the lifecycle listener. Every method is synchronized on this instance, so
 * setListeners cannot interleave with a dispatch, and a null delegate just drops its callbacks.
 */
package unnamed;

import android.os.Bundle;

/**
 * Forwards each callback to the listener registered for it, if any.
 */
public class DelegatingListener implements LoadListener, ClickListener, LifecycleListener2, AppEventListener, CloseListener {
	public LoadListener loadListener;
	public ClickListener clickListener;
	public LifecycleListener2 lifecycleListener;
	public AppEventListener appEventListener;
	public CloseListener closeListener;

	/**
	 * Replaces all five delegates at once; passing null for one turns off that channel. Each
	 * argument type must implement the interface of the field it is assigned to.
	 */
	public final synchronized void setListeners(AdRequestListener a, ResultBundleCollector b, AdPresenter c, ViewListener d, PlayListener l) {
		this.loadListener = a;
		this.clickListener = b;
		this.lifecycleListener = c;
		this.appEventListener = d;
		this.closeListener = l;
		return;
	}

	@Override
	public final synchronized void onAdImpression() {
		LifecycleListener2 listener;
		// Impressions go to the lifecycle listener, not the load listener.
		if (lifecycleListener != null) (listener = lifecycleListener).onAdImpression();
		return;
	}

	@Override
	public final synchronized void onAdClosed() {
		LoadListener listener;
		// The ad-closed callback goes to the load listener.
		if (loadListener != null) (listener = loadListener).onAdClosed();
		return;
	}

	@Override
	public final synchronized void onStart() {
		LifecycleListener2 listener;
		if (lifecycleListener != null) (listener = lifecycleListener).onStart();
		return;
	}

	@Override
	public final synchronized void onPause() {
		LifecycleListener2 listener;
		if (lifecycleListener != null) (listener = lifecycleListener).onPause();
		return;
	}

	@Override
	public final synchronized void onResume() {
		LifecycleListener2 listener;
		if (lifecycleListener != null) (listener = lifecycleListener).onResume();
		return;
	}

	@Override
	public final synchronized void onFinish() {
		CloseListener listener;
		// Finish is the only callback routed to the close listener.
		if (closeListener != null) (listener = closeListener).onFinish();
		return;
	}

	@Override
	public final synchronized void onAppEvent(String key, String value) {
		AppEventListener listener;
		if (appEventListener != null) (listener = appEventListener).onAppEvent(key, value);
		return;
	}

	@Override
	public final synchronized void onEvent(String name, Bundle bundle) {
		ClickListener listener;
		// Named events with their bundle go to the click listener.
		if (clickListener != null) (listener = clickListener).onEvent(name, bundle);
		return;
	}

	@Override
	public final synchronized void onError(int errorCode) {
		LifecycleListener2 listener;
		if (lifecycleListener != null) (listener = lifecycleListener).onError(errorCode);
		return;
	}

	@Override
	public final synchronized void onDestroy() {
		LifecycleListener2 listener;
		if (lifecycleListener != null) (listener = lifecycleListener).onDestroy();
		return;
	}
}
