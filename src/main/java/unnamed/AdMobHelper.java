/*
 * Builds a banner ad view inside a given layout, starts the mobile ads SDK's one-time setup, logs
 * key/value events through FirebaseAnalytics, and moves scroll views, a view pager and a main
 * layout clear of the banner with a bottom margin or padding. The class also acts as a holder: the
 * four-argument constructor stores another helper in adView and a Feature array in analytics.
 * handleRequest reads a TaggedValue from that parent helper's adView and uses it to choose between
 * a one-way telemetry binder call and an app set request whose answer comes back through a
 * callback stub. setUpAds does nothing when the context is null or initialized is true. The static
 * padding methods work only on the views passed to them and use no instance state.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.internal.client.zzff;
import com.google.android.gms.appset.zza;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public final class AdMobHelper {

    /**
     * Holds the AdView after setUpAds, or the parent helper when built by the four-argument
     * constructor, so its runtime type depends on which constructor ran.
     */
    public Object adView;
    /**
     * Holds the FirebaseAnalytics instance after setUpAds, or the Feature array from the
     * four-argument constructor; logAdEvent casts it to FirebaseAnalytics.
     */
    public Object analytics;
    /**
     * When true, setUpAds returns at once and neither creates nor reloads a banner.
     */
    public boolean initialized = false;
    public int mode;

    public AdMobHelper() {
    }

    /**
     * The kind argument is not stored; the instance is marked initialized, so setUpAds on it does
     * nothing.
     */
    public AdMobHelper(final int kind) {
        this.initialized = true;
        this.mode = 0;
    }

    /**
     * initialized ends up true only when the flag passed in is true and the features array is
     * non-null.
     */
    public AdMobHelper(
            final AdMobHelper parent,
            final Feature[] analytics,
            final boolean initialized,
            final int mode) {
        this.adView = parent;
        this.analytics = analytics;
        this.initialized = initialized && this.analytics != null;
        this.mode = mode;
    }

    /**
     * Puts the key/value pair in a Bundle and enqueues a LogEventTask with it on the analytics
     * client; any exception while building or enqueuing is printed, not thrown.
     */
    public static void logAdEvent(
            final AdMobHelper helper,
            final String key,
            final String value
    ) {
        // Casting null is allowed, so this check only skips logging until setUpAds has stored an
        // analytics instance; the cast sits outside the try block.
        if ((FirebaseAnalytics) helper.analytics != null) {
            try {
                final Bundle bundle = new Bundle();
                bundle.putString(key, value);
                final AnalyticsClient client = ((FirebaseAnalytics) helper.analytics).a;
                client.enqueue(new LogEventTask(client, null, "AdMob", bundle, false));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes to logcat at info level, with the class name as the tag and the message prefixed by
     * "admob -> ".
     */
    public static void logInfo(final String message) {
        Log.i(
                AdMobHelper.class.getName(),
                "admob -> " + message
        );
    }

    /**
     * Performs one binder transaction, chosen by the kind of the TaggedValue held in the parent
     * helper's adView; client must be a TelemetryClient for kind 11 and an AppSetClient for any
     * other kind, or the casts fail.
     */
    public final void handleRequest(
            final Object client,
            final ResultSink callback
    ) {
        try {
            final TaggedValue callbackImpl =
                    (TaggedValue) ((AdMobHelper) this.adView).adView;
            // Either sends telemetry data one-way or requests the app set id
            switch (callbackImpl.kind) {
                case 11: {
                    final Parcelable clientImpl = (TelemetryData) callbackImpl.payload;
                    final TelemetryServiceProxy serverStub =
                            (TelemetryServiceProxy) ((TelemetryClient) client).getService();
                    // The parcel starts with the service's interface token, which the remote side
                    // checks before it reads the rest.
                    final Parcel data = Parcel.obtain();
                    data.writeInterfaceToken(serverStub.descriptor);
                    int ignored = TelemetryParcelHelper.marker;
                    // A 0 or 1 presence flag comes before the TelemetryData, so the receiver knows
                    // whether a parcelable follows.
                    if (clientImpl == null) {
                        data.writeInt(0);
                    } else {
                        data.writeInt(1);
                        clientImpl.writeToParcel(data, 0);
                    }

                    try {
                        // Flag 1 makes this a one-way binder call with no reply parcel, so the
                        // result is reported as null as soon as the send returns.
                        serverStub.remote.transact(1, data, null, 1);
                    } finally {
                        // Recycling in finally returns the parcel to the pool even when transact
                        // throws.
                        data.recycle();
                    }

                    callback.setResult(null);
                    break;
                }
                default: {
                    final AppSetServiceProxy clientImpl = (AppSetServiceProxy) ((AppSetClient) client)
                            .getService();
                    // An empty zza is written after a presence flag of 1, followed by the callback
                    // binder that the service answers through.
                    final zza dataType = new zza(null, null);
                    // The result reaches callback later through this stub, so this branch never
                    // calls setResult itself.
                    final AppSetCallbackStub callbackStub = new AppSetCallbackStub(callback);
                    final Parcel data = Parcel.obtain();
                    data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
                    int ignored = AppSetParcelHelper.marker;
                    data.writeInt(1);
                    dataType.writeToParcel(data, 0);
                    data.writeStrongBinder(callbackStub);
                    Parcel reply = Parcel.obtain();

                    try {
                        // Flag 0 makes a two-way call that waits for the reply; readException
                        // rethrows any exception the service wrote into it.
                        clientImpl.remote.transact(1, data, reply, 0);
                        reply.readException();
                    } finally {
                        data.recycle();
                        reply.recycle();
                    }
                }
            }
        } catch (Throwable thrown) {
            // Any Throwable, including a checked RemoteException, is rethrown unchanged, without
            // being wrapped or declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * On the first call, creates the banner, registers a listener that gets the layouts and
     * spacing values, adds the banner to linearLayoutAd and requests an ad; when the banner
     * already exists, only a new ad request is made.
     */
    public final void setUpAds(
            final Context context,
            final LinearLayout linearLayoutAd,
            final LinearLayout linearLayoutMenu,
            final LinearLayout layoutMain,
            final int marginTop,
            final int marginBottom,
            final int paddingTop,
            final int paddingBottom
    ) {
        if (context == null || this.initialized)
            return;

        // Only the first call builds the AdView, sets its unit id and fetches the analytics
        // instance; keeping the view in adView lets later calls go straight to the load.
        if ((AdView) this.adView == null) {
            final String admobBannerUnitId = WalletConstants.bannerAdUnitId;
            this.adView = new AdView(context);
            ((AdView) this.adView).g(admobBannerUnitId);
            this.analytics = FirebaseAnalytics.getInstance(context);

            // The SDK is initialized once; later callers are queued or only get the status logged
            final ConfigHolder3 initListener = new ConfigHolder3(this);
            final MobileAdsSettings settings = MobileAdsSettings.getInstance();
            // The decision is made inside settings.lock but carried out after the lock is
            // released, so only the caller that switched initializing to true runs the heavier
            // setup.
            boolean startInitialization = false;
            synchronized (settings.lock) {
                // First caller: initializing and initialized are both false, so it sets
                // initializing and queues its listener. A caller arriving during setup only
                // queues. A caller after completion only logs the status.
                if (settings.initializing) {
                    settings.listeners.add(initListener);
                } else if (!settings.initialized) {
                    settings.initializing = true;
                    settings.listeners.add(initListener);
                    startInitialization = true;
                } else {
                    logInfo("initialize -> status: " + settings.getInitializationStatus());
                }
            }

            if (startInitialization) {
                // settingManagerLock serializes creating the setting manager and registering its
                // callback and adapter creator.
                synchronized (settings.settingManagerLock) {
                    try {
                        settings.createSettingManager(context);
                        settings.settingManager
                                .registerCallback(new SettingManagerCallback(settings));
                        settings.settingManager
                                .registerAdapterCreator(new AdapterCreator());
                        final Object configuration = settings.requestSettings;
                        // The request configuration is sent only when at least one tag differs
                        // from -1; if sending fails, the failure is logged and setup continues.
                        if (((RequestSettings) configuration).primaryTag != -1
                                || ((RequestSettings) configuration).secondaryTag != -1) {
                            try {
                                settings.settingManager
                                        .setRequestConfiguration(new zzff((RequestSettings) configuration));
                            } catch (RemoteException e) {
                                AdsLog.warn("Unable to set request configuration parcel.", e);
                            }
                        }
                    } catch (RemoteException e) {
                        // A failure here is logged, and the flag loading and initialization below
                        // still run.
                        AdsLog.error("MobileAdsSettingManager initialization failed", e);
                    }

                    // The flags must be loaded before the checks below read them.
                    AdsFlags.initialize(context);
                    // Initialization runs on the background executor, on the secondary executor or
                    // on the calling thread, depending on two mode flags together with the
                    // background-init flag; the first branch that matches wins.
                    if ((Boolean) InitModeFlags.useBackgroundThread.value()
                            && (Boolean) FlagRegistry.INSTANCE.store.get(AdsFlags.BACKGROUND_INIT)) {
                        AdsLog.info("Initializing on bg thread");
                        AdsExecutors.background.execute(new InitializeTask(settings, context, 0));
                    } else if ((Boolean) InitModeFlags.useExecutor.value()
                            && (Boolean) FlagRegistry.INSTANCE.store.get(AdsFlags.BACKGROUND_INIT)) {
                        AdsExecutors.secondary.execute(new InitializeTask(settings, context, 1));
                    } else {
                        AdsLog.info("Initializing on calling thread");
                        settings.runInitialization(context);
                    }
                }
            }

            ((AdView) this.adView).e(
                    new BannerAdListener(
                            this,
                            context,
                            linearLayoutAd,
                            linearLayoutMenu,
                            layoutMain,
                            marginTop,
                            marginBottom,
                            paddingTop,
                            paddingBottom
                    )
            );

            ((AdView) adView).f(
                    AdSizeSpec.BANNER
            );

            // View.setForegroundGravity exists only from API 23, so older devices keep the default
            // gravity.
            if (Build.VERSION.SDK_INT >= 23) {
                ((AdView) adView).setForegroundGravity(Gravity.CENTER_HORIZONTAL);
            }

            // The banner becomes a child of linearLayoutAd; the null check above keeps this to
            // once per AdView, because adding a view that already has a parent throws
            // IllegalStateException.
            linearLayoutAd.addView(
                    (AdView) this.adView
            );
        }

        // Runs on every call that gets past the early return, so repeated calls reload an ad into
        // the existing view.
        if ((AdView) this.adView != null) {
            ((AdView) this.adView).b(
                    new AdRequestSpec(
                            new TaggedValue(7)
                    )
            );
        }
    }

    /**
     * Gives the menu layout a bottom margin of bottomPadding, applies the same offset to the
     * content views and the main layout, then shows the ad container; null views are skipped.
     */
    public static void applyBottomPadding(
            final ViewPager transactionsSwiper,
            final ScrollView scrollViewReceive,
            final ScrollView scrollViewPhrase,
            final ScrollView scrollViewKey,
            final ScrollView scrollViewFailure,
            final LinearLayout linearLayoutAdMenu,
            final LinearLayout linearLayoutAd,
            final LinearLayout mainLayout,
            final int paddingStart,
            final int paddingTop,
            final int paddingEnd,
            final int paddingBottom,
            final int bottomPadding
    ) {
        if (linearLayoutAdMenu != null) {
            logInfo("ll_menu.setPadding.bottom: " + bottomPadding);
            // The cast requires the menu's parent to be a LinearLayout; calling setLayoutParams
            // afterwards makes the view pick up the changed margin.
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayoutAdMenu.getLayoutParams();
            LayoutUtils.setMargins(layoutParams, 0, 0, 0, bottomPadding);
            linearLayoutAdMenu.setLayoutParams(layoutParams);
        }

        // Arguments pass by position, so scrollViewReceive fills the scrollViewSend slot of
        // applyPaddingToViews, scrollViewPhrase the scrollViewReceive slot, and so on down the
        // list.
        AdMobHelper.applyPaddingToViews(
                transactionsSwiper,
                scrollViewReceive,
                scrollViewPhrase,
                scrollViewKey,
                scrollViewFailure,
                mainLayout,
                paddingStart,
                paddingTop,
                paddingEnd,
                paddingBottom,
                bottomPadding
        );

        // The ad container is made visible only after the margins and padding have been set.
        if (linearLayoutAd != null) {
            linearLayoutAd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives each non-null scroll view and the view pager a bottom margin of bottomPadding, casting
     * their layout params to the type of the parent, then sets the relative padding of layoutMain
     * using paddingBottom plus bottomPadding.
     */
    public static void applyPaddingToViews(
            final ViewPager transactionsSwiper,
            final ScrollView scrollViewSend,
            final ScrollView scrollViewReceive,
            final ScrollView scrollViewQR,
            final ScrollView scrollViewFailure,
            final LinearLayout layoutMain,
            final int paddingStart,
            final int paddingTop,
            final int paddingEnd,
            final int paddingBottom,
            final int bottomPadding
    ) {
        ScrollView firstView = null;
        final ScrollView[] variousScrollViews = new ScrollView[]{
                scrollViewSend,
                scrollViewReceive,
                scrollViewQR,
                scrollViewFailure
        };

        final ScrollView[] scrollViews = variousScrollViews;
        final int length = variousScrollViews.length;

        // The first non-null scroll view decides which layout params type is used
        for (int i = 0; i < length; i++) {
            ScrollView variousScrollView = scrollViews[i];
            if (null == firstView && null != variousScrollView) {
                firstView = variousScrollView;
            }
        }

        // Only the first non-null scroll view's parent is checked, and all four scroll views are
        // cast to that parent's params type, so they must share the same kind of parent; for any
        // other parent type, no scroll view margin changes.
        if (null != firstView && null != firstView.getParent()) {
            ViewGroup.MarginLayoutParams marginLayoutParams = null;
            if (firstView.getParent() instanceof RelativeLayout) {
                if (scrollViewSend != null) {
                    // The params are changed in place without calling setLayoutParams, so the new
                    // margin takes effect when the view is next laid out.
                    marginLayoutParams = (RelativeLayout.LayoutParams) scrollViewSend.getLayoutParams();
                    LayoutUtils.setMargins(
                            (RelativeLayout.LayoutParams) marginLayoutParams,
                            0,
                            0,
                            0,
                            bottomPadding
                    );
                }

                if (scrollViewReceive != null) {
                    final RelativeLayout.LayoutParams marginLayoutParams1 = (RelativeLayout.LayoutParams) scrollViewReceive.getLayoutParams();
                    LayoutUtils.setMargins(marginLayoutParams1, 0, 0, 0, bottomPadding);
                }

                if (scrollViewQR != null) {
                    final RelativeLayout.LayoutParams marginLayoutParams1 = (RelativeLayout.LayoutParams) scrollViewQR.getLayoutParams();
                    LayoutUtils.setMargins(marginLayoutParams1, 0, 0, 0, bottomPadding);
                }

                if (scrollViewFailure != null) {
                    marginLayoutParams = (RelativeLayout.LayoutParams) scrollViewFailure.getLayoutParams();
                    LayoutUtils.setMargins(
                            (RelativeLayout.LayoutParams) marginLayoutParams,
                            0,
                            0,
                            0,
                            bottomPadding
                    );
                }
            } else if (firstView.getParent() instanceof LinearLayout) {
                if (scrollViewSend != null) {
                    marginLayoutParams = (LinearLayout.LayoutParams) scrollViewSend.getLayoutParams();
                    LayoutUtils.setMargins(
                            (LinearLayout.LayoutParams) marginLayoutParams,
                            0,
                            0,
                            0,
                            bottomPadding
                    );
                }

                if (scrollViewReceive != null) {
                    final LinearLayout.LayoutParams marginLayoutParams1 = (LinearLayout.LayoutParams) scrollViewReceive.getLayoutParams();
                    LayoutUtils.setMargins(marginLayoutParams1, 0, 0, 0, bottomPadding);
                }

                if (scrollViewQR != null) {
                    final LinearLayout.LayoutParams marginLayoutParams1 = (LinearLayout.LayoutParams) scrollViewQR.getLayoutParams();
                    LayoutUtils.setMargins(marginLayoutParams1, 0, 0, 0, bottomPadding);
                }

                if (scrollViewFailure != null) {
                    marginLayoutParams = (LinearLayout.LayoutParams) scrollViewFailure.getLayoutParams();
                    LayoutUtils.setMargins(
                            (LinearLayout.LayoutParams) marginLayoutParams,
                            0,
                            0,
                            0,
                            bottomPadding
                    );
                }
            } else if (firstView.getParent() instanceof FrameLayout) {
                if (scrollViewSend != null) {
                    marginLayoutParams = (FrameLayout.LayoutParams) scrollViewSend.getLayoutParams();
                    LayoutUtils.setMargins(
                            (FrameLayout.LayoutParams) marginLayoutParams,
                            0,
                            0,
                            0,
                            bottomPadding
                    );
                }

                if (scrollViewReceive != null) {
                    final FrameLayout.LayoutParams marginLayoutParams1 = (FrameLayout.LayoutParams) scrollViewReceive.getLayoutParams();
                    LayoutUtils.setMargins(marginLayoutParams1, 0, 0, 0, bottomPadding);
                }

                if (scrollViewQR != null) {
                    final FrameLayout.LayoutParams marginLayoutParams1 = (FrameLayout.LayoutParams) scrollViewQR.getLayoutParams();
                    LayoutUtils.setMargins(marginLayoutParams1, 0, 0, 0, bottomPadding);
                }

                if (scrollViewFailure != null) {
                    marginLayoutParams = (FrameLayout.LayoutParams) scrollViewFailure.getLayoutParams();
                    LayoutUtils.setMargins(
                            (FrameLayout.LayoutParams) marginLayoutParams,
                            0,
                            0,
                            0,
                            bottomPadding
                    );
                }
            }
        }

        // The pager's own parent is checked, so it need not have the same kind of parent as the
        // scroll views.
        if (transactionsSwiper != null && transactionsSwiper.getParent() != null) {
            ViewGroup.MarginLayoutParams layoutParams;
            if (transactionsSwiper.getParent() instanceof RelativeLayout) {
                layoutParams = (RelativeLayout.LayoutParams) transactionsSwiper.getLayoutParams();
                LayoutUtils.setMargins(
                        (RelativeLayout.LayoutParams) layoutParams,
                        0,
                        0,
                        0,
                        bottomPadding
                );
            } else if (transactionsSwiper.getParent() instanceof LinearLayout) {
                layoutParams = (LinearLayout.LayoutParams) transactionsSwiper.getLayoutParams();
                LayoutUtils.setMargins(
                        (LinearLayout.LayoutParams) layoutParams,
                        0,
                        0,
                        0,
                        bottomPadding
                );
            } else if (transactionsSwiper.getParent() instanceof FrameLayout) {
                layoutParams = (FrameLayout.LayoutParams) transactionsSwiper.getLayoutParams();
                LayoutUtils.setMargins(
                        (FrameLayout.LayoutParams) layoutParams,
                        0,
                        0,
                        0,
                        bottomPadding
                );
            }
        }

        // Example: paddingBottom 16 and bottomPadding 150 give a bottom padding of 166; start and
        // end padding are relative, so they follow the layout direction.
        if (layoutMain != null) {
            final int paddingBottomCorrected = paddingBottom + bottomPadding;
            AdMobHelper.logInfo("ll_main.padding.bottom: " + paddingBottomCorrected);
            layoutMain.setPaddingRelative(
                    paddingStart,
                    paddingTop,
                    paddingEnd,
                    paddingBottomCorrected
            );
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown unchanged;
        // the RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
