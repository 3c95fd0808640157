/*
 * Places an ad's view into a container and, when a policy check applies, adds an overlay on top of
 * the activity's window. The constructor stores its collaborators and copies the ad size out of
 * the config. attachAdView reuses or obtains the ad view, detaches it from any earlier parent, and
 * adds it centered, with a size chosen by a flag. showPolicyOverlay passes three gates in order
 * before touching the WindowManager: a package flag-list check, an Activity context and a non-null
 * overlay factory. addRulesForGravity is a static helper that turns a corner index into
 * RelativeLayout rules.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.internal.ads.zzbee;

import java.util.concurrent.Executor;

public final class AdOverlayController {

	public final RequestQueue context;

	public final zzbee adSize;

	public final AdExecutorHolder executor;
	public final PolicyOverlayFactory overlayFactory;
	public final Executor backgroundExecutor;

	public final static ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;

	public final AdConfig2 config;
	public final ValueHolder2 adViewListener;
	public final AdView2 adView;

	public final SettingsAccessor loader;
	public final Executor mainExecutor;

	public AdOverlayController(DefaultRequestQueue context, AdConfig2 config,
						 SettingsAccessor loader, AdView2 adView, AdExecutorHolder executor, PolicyOverlayFactory overlayFactory,
	                              Executor backgroundExecutor, ForwardingExecutorBase mainExecutor,
	                              ValueHolder2 adViewListener) {
		this.context = context;
		this.config = config;
		this.adSize = config.adSize;
		this.loader = loader;
		this.adView = adView;
		this.executor = executor;
		this.overlayFactory = overlayFactory;
		this.backgroundExecutor = backgroundExecutor;
		this.mainExecutor = mainExecutor;
		this.adViewListener = adViewListener;
	}

	/**
	 * Adds the corner rules for <var>i</var>: 0 top left, 2 bottom right, 3 bottom left, otherwise top right.
	 */
	public static void addRulesForGravity(RelativeLayout.LayoutParams layoutParams, int i) {
		RelativeLayout.LayoutParams params = layoutParams;
		// The numbers are RelativeLayout rule constants: 9 ALIGN_PARENT_LEFT, 10 ALIGN_PARENT_TOP,
		// 11 ALIGN_PARENT_RIGHT and 12 ALIGN_PARENT_BOTTOM. For example, i = 1, or any value other
		// than 0, 2 and 3, falls to the default and gets 10 and 11, which is top right.
		switch(i) {
			case 2: {
				params.addRule(12);
				params.addRule(11);
				break;
			}
			case 0: {
				params.addRule(10);
				params.addRule(9);
				break;
			}
			case 3: {
				params.addRule(12);
				params.addRule(9);
				break;
			}
			default: {
				params.addRule(10);
				params.addRule(11);
			}
		}
	}

	public final boolean attachAdView(ViewGroup container, boolean createView) {
		View view;
		ConfigKey key;
		AdView2 ad;
		// With createView true, the view comes from getView. Otherwise only the already cached
		// view is read, under the adView lock, so an ad with no cached view returns false and
		// leaves the container untouched.
		if (createView) view = adView.getView();
		else synchronized(ad = adView) {
			view = ad.cachedView;
		}
		if (view == null)
			return false;
		// The container is emptied before adding, so it only ever holds this one ad view.
		container.removeAllViews();
		// A View can have only one parent, and addView throws if it still has one, so the view is
		// first removed from the container it was previously shown in.
		if (view.getParent() instanceof ViewGroup)
			((ViewGroup) view.getParent()).removeView(view);
		key = ConfigKeys2.FILL_AD_CONTAINER;
		// When FILL_AD_CONTAINER is true the view fills the container (MATCH_PARENT both ways);
		// otherwise it keeps its own size (WRAP_CONTENT). Both cases center the view.
		container.addView(view, ((Boolean) FlagRegistry.INSTANCE.values.get(key)).booleanValue() ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER) : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		return true;
	}

	/**
	 * Adds the policy overlay of <var>webView</var> to the window when the policy check applies.
	 */
	public final void showPolicyOverlay(AdPolicyHolder webView) {

		if(webView == null) return;

		Context context = webView.getView().getContext();

		// Returns silently unless the context's package passes the flag-list check built from the
		// loader's policy.
		if (!WalletHelper.isPackageInFlagList(context, loader.getPolicy)){ return; }

		// The overlay is added through the context's window, so any non-Activity context is logged
		// and skipped.
		if(!(context instanceof Activity)){
			Logger3.error("Activity context is needed for policy validator.");
			return;
		}

		PolicyOverlayFactory overlayFactory = this.overlayFactory;
		if(overlayFactory == null) return;

		try{
			// The overlay is only built when the holder exposes an overlay view. A TaskException2
			// is logged as a warning and does not propagate to the caller.
			if (webView.getOverlayView() != null){
				WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				wm.addView(overlayFactory.createOverlay(webView.getOverlayView(), wm),
						WalletHelper.buildOverlayLayoutParams());
			}
		}catch(TaskException2 e){
			Logger3.warn("web view can not be obtained", e);
		}
	}
}
