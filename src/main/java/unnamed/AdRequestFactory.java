/*
 * Builds one EventSource per get() call by pulling eighteen dependencies from the injected
 * providers and passing them, in fixed order, to its constructor. Most values come from a plain
 * get() on the provider. Several providers are cast back to concrete supplier types so that a
 * holder field or a typed getter can be read directly. Each provider must therefore be of the kind
 * get() expects for its slot.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbzz;

import org.json.JSONObject;

public final class AdRequestFactory implements Provider2 {
    /**
     * Every provider is stored as Factory3 whatever type the constructor took. The concrete kind a
     * slot needs is only enforced by the casts in get().
     */
    public final Factory3 contextProvider;
    public final Factory3 optionsProvider;
    public final Factory3 jsonProvider;
    public final Factory3 settingsProvider;
    public final Factory3 bundleProvider;
    public final Factory3 clockProvider;
    public final Factory3 adsProvider;
    public final Factory3 gProvider;
    public final Factory3 jProvider;
    public final Factory3 eeProvider;
    public final Factory3 zzbzzProvider;
    public final Factory3 weProvider;

    public final Factory3 yProvider;
    public final Factory3 hProvider;
    public final Factory3 aProvider;
    public final Factory3 i1Provider;
    public final Factory3 xfProvider;
    public final Factory3 lfProvider;

    /**
     * OptionsHolder, ProviderSupplier, AdRequestSupplier and ValueSource are enforced here at
     * construction. jsonProvider, bundleProvider and eeProvider are plain Factory3, yet get()
     * casts them to JsonResultSupplier, ProviderSupplier3 and RequestInfoSupplier. Passing another
     * kind in those slots compiles and constructs, then fails with ClassCastException on the first
     * get().
     */
    public AdRequestFactory(Factory3 contextProvider,
                            OptionsHolder optionsProvider,
                            Factory3 jsonProvider,
                            ProviderSupplier settingsProvider,
                            Factory3 bundleProvider,
                            Factory3 clockProvider,
                            Factory3 adsProvider,
                            Factory3 gProvider,
                            Factory3 jProvider,
                            Factory3 eeProvider,

                            AdRequestSupplier zzbzzProvider,
                            ValueSource weProvider,

                            Factory3 yProvider,
                            Factory3 hProvider,
                            Factory3 aProvider,
                            Factory3 i1Provider,
                            Factory3 xfProvider,
                            Factory3 lfProvider) {
        this.contextProvider = contextProvider;
        this.optionsProvider = optionsProvider;
        this.jsonProvider = jsonProvider;
        this.settingsProvider = settingsProvider;
        this.bundleProvider = bundleProvider;
        this.clockProvider = clockProvider;
        this.adsProvider = adsProvider;
        this.gProvider = gProvider;
        this.jProvider = jProvider;
        this.eeProvider = eeProvider;
        this.zzbzzProvider = zzbzzProvider;
        this.weProvider = weProvider;

        this.yProvider = yProvider;
        this.hProvider = hProvider;
        this.aProvider = aProvider;
        this.i1Provider = i1Provider;
        this.xfProvider = xfProvider;
        this.lfProvider = lfProvider;
    }

    @Override
    public final Object get() {
        Context context = (Context) contextProvider.get();
        // Options are read from the holder's field rather than through get(), so whatever
        // holder.options contains at the moment of the call is used.
        Options options = (Options) ((OptionsHolder) optionsProvider).holder.options;
        ExternalStorage.checkNotNull(options);
        // The JSON comes from the supplier's source through getJson() on every call, not from a
        // cached copy held by this factory.
        JSONObject json = ((JsonResultSupplier) jsonProvider).source.getJson();
        ExternalStorage.checkNotNull(json);
        Settings settings = (Settings) ((ProviderSupplier) settingsProvider).source.settings;
        ExternalStorage.checkNotNull(settings);
        AdView2 bundle = ((ProviderSupplier3) bundleProvider).getProvider();
        Clock clock = (Clock) clockProvider.get();
        OnceCollection once = (OnceCollection) adsProvider.get();
        AdRequestListener tracker = (AdRequestListener) gProvider.get();
        AdLifecycleNotifier notifier = (AdLifecycleNotifier) jProvider.get();
        // These three use the suppliers' typed methods (get, get, getBinding), which is why the
        // casts are needed instead of Factory3.get().
        AdRequestInfo request = ((RequestInfoSupplier) eeProvider).get();
        zzbzz metrics = ((AdRequestSupplier) zzbzzProvider).get();
        AdConfig2 binding = ((ValueSource) weProvider).getBinding();
        YieldInfo slot = (YieldInfo) yProvider.get();
        HostInfo host = (HostInfo) hProvider.get();
        AdSignals signals = (AdSignals) aProvider.get();
        ViewabilityTracker vt = (ViewabilityTracker) i1Provider.get();
        TimeSource ts = (TimeSource) xfProvider.get();
        ConfigHolder holder = (ConfigHolder) lfProvider.get();
        // Argument order must match the EventSource constructor exactly. Reordering fields or
        // providers here silently mismatches values of the same type.
        return new EventSource(context, options, json, settings, bundle, clock, once, tracker, notifier, request, metrics, binding, slot, host, signals, vt, ts,
                holder);
    }
}
