/*
 * Adapts a real-time-bidding ad source to the AdRenderer contract in one of three ways, chosen by
 * kind and fixed by the constructor used: 0 with a NativeAdFactory, 1 with a ComponentBuilder plus
 * executor, and 2 with a RequestProvider. loadAd sends the request to the adapter object in
 * adCallback.target, passing callbacks that hold this wrapper. render then builds the component
 * for the same kind, gives the callback's forwarder an event binder made from that component's
 * parts, and returns the ad. The fields are plain Objects whose meaning depends on kind, so each
 * branch casts them.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.internal.ads.zzbzz;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class RtbAdapterWrapper implements AdRenderer {
    // Selects which ad format branch render and loadAd take.
    public final int kind;

    /**
     * Wrapped in a new WrappedValue every time it is handed to the adapter or the requester.
     */
    public final Context context;

    /**
     * Component source for render. It is a NativeAdFactory for kind 0, a ComponentBuilder for kind
     * 1 and a RequestProvider for kind 2, and each render branch casts it to match.
     */
    public final Object componentFactory;

    /**
     * Kind 2 keeps the zzbzz here, read by loadAd. Kind 1 keeps the executor, read by render when
     * it wires click recording. Kind 0 starts with null. Its render casts this to RtbAdapterProxy
     * on the interscroller path, so that path needs it non-null by then.
     */
    public Object extra;

    /**
     * Kind 1 stores its zzbzz here from the constructor. The kind 0 and kind 2 constructors leave
     * it null. render reads it as the banner View for kind 0 and as a NativeAdPayload for kind 2.
     */
    public Object loadedAd;

    public RtbAdapterWrapper(Context context, RequestProvider requestProvider, zzbzz versionInfo) {
        kind = 2;
        this.context = context;
        this.componentFactory = requestProvider;
        this.extra = versionInfo;
    }

    public RtbAdapterWrapper(Context context, zzbzz versionInfo, ComponentBuilder componentBuilder, ExecutorRef executor) {
        kind = 1;
        this.context = context;
        this.loadedAd = versionInfo;
        this.componentFactory = componentBuilder;
        this.extra = executor;
    }

    public RtbAdapterWrapper(Context context, NativeAdFactory nativeAdComponentFactory) {
        kind = 0;
        this.context = context;
        this.componentFactory = nativeAdComponentFactory;
    }

    /**
     * Each branch returns right after its one adapter call. Kinds 0 and 2 turn a RemoteException
     * into a ComputationException; kind 1 does the same for any Throwable. The targeting object
     * cast to AdRequestError supplies the ad size and, where used, the extras or native options.
     */
    @Override
    public final void loadAd(AdRequestSpec adRequestSpec, AdRequestInfo adRequestInfo, AdCallback adCallback) throws ComputationException {
        switch (kind) {
            case 0: {
                // The request timeout is set on the requester before either load call is made.
                try {
                    ((AdRequester) adCallback.target).setRequestTimeout(adRequestInfo.requestTimeout);
                    // The interscroller call is used only when the global flag and this request
                    // both ask for it; otherwise the legacy call runs. Both get the same
                    // arguments, including a RtbAdLoadCallback bound to this wrapper and
                    // adCallback.
                    ConfigFlag flag = ConfigKeys2.bannerInterscroller;
                    boolean interscrollerEnabled = (Boolean) ConfigHolder2.instance.flags.get(flag);
                    CallbackForwarder forwarder = adCallback.forwarder;
                    AdRequester requester = (AdRequester) adCallback.target;
                    JSONObject json = adRequestInfo.json;
                    AdRequestError targeting = (AdRequestError) adRequestSpec.holder.targeting;
                    if (interscrollerEnabled && adRequestInfo.interscroller) {
                        requester.loadAd(adRequestInfo.adUnitId, json.toString(), targeting.adSize, new WrappedValue(context),
                                new RtbAdLoadCallback(this, adCallback), (AdLoadSink) forwarder, targeting.extras);
                    } else {
                        requester.loadAdLegacy(adRequestInfo.adUnitId, json.toString(), targeting.adSize, new WrappedValue(context),
                                new RtbAdLoadCallback(this, adCallback), (AdLoadSink) forwarder, targeting.extras);
                    }
                    return;
                } catch (RemoteException e) {
                    throw new ComputationException(e);
                }
            }
            case 1: {
                // Here adCallback.target is a ClickEvent, not an AdRequester. Its adapter gets the
                // request directly, and no timeout is set on this path.
                ClickEvent eventPlan = (ClickEvent) adCallback.target;
                zzl adSize = ((AdRequestError) adRequestSpec.holder.targeting).adSize;
                String jsonStr = adRequestInfo.json.toString();
                String mediationId = StringHelpers.stringify(adRequestInfo.mediationId);
                AdLoadSink sink = (AdLoadSink) adCallback.forwarder;
                try {
                    eventPlan.adapter.requestAd(new WrappedValue(context), adSize, jsonStr, mediationId, sink);
                    return;
                } catch (Throwable th) {
                    throw new ComputationException(th);
                }
            }
            default: {
                try {
                    ((AdRequester) adCallback.target).setRequestTimeout(adRequestInfo.requestTimeout);
                    // The y field of the zzbzz in extra is compared with a configured limit. With
                    // y of 3 and a limit of 4, the legacy native call runs. With y of 4 or more,
                    // the newer call runs and also passes targeting.nativeOptions.
                    int adapterVersion = ((zzbzz) this.extra).y;
                    ConfigFlag flag = ConfigKeys2.nativeLegacyVersionLimit;
                    int versionLimit = (Integer) ConfigHolder2.instance.flags.get(flag);
                    CallbackForwarder forwarder = adCallback.forwarder;
                    AdRequester requester = (AdRequester) adCallback.target;
                    JSONObject json = adRequestInfo.json;
                    AdRequestError targeting = (AdRequestError) adRequestSpec.holder.targeting;
                    // Adapters older than the configured version only support the legacy call.
                    if (adapterVersion < versionLimit) {
                        requester.loadNativeAdLegacy(adRequestInfo.adUnitId, json.toString(), targeting.adSize, new WrappedValue(context),
                                new RtbNativeLoadCallback(this, adCallback), (AdLoadSink) forwarder);
                    } else {
                        requester.loadNativeAd(adRequestInfo.adUnitId, json.toString(), targeting.adSize, new WrappedValue(context),
                                new RtbNativeLoadCallback(this, adCallback), (AdLoadSink) forwarder, targeting.nativeOptions);
                    }
                    return;
                } catch (RemoteException e) {
                    throw new ComputationException(e);
                }
            }
        }
    }

    /**
     * Every branch calls deliverAd on the forwarder before it returns, so the event binder is in
     * place before the caller gets the ad.
     */
    @Override
    public final Object render(AdRequestSpec adRequestSpec, AdRequestInfo adRequestInfo, AdCallback adCallback) throws AdLoadException, ComputationException {
        Object componentFactory = this.componentFactory;
        switch (kind) {
            case 0: {
                ConfigFlag flag = ConfigKeys2.bannerInterscroller;
                View view;
                // This is the same test that loadAd uses. When it holds, the view is fetched from
                // the adapter proxy; otherwise the banner view is the one kept in loadedAd.
                if ((Boolean) ConfigHolder2.instance.flags.get(flag) && adRequestInfo.interscroller) {
                    boolean needsWrapping;
                    try {
                        // Fetches the interscroller view from the RTB adapter over binder.
                        RemoteProxy proxy = (RtbAdapterProxy) this.extra;
                        // The reply parcel's strong binder is unwrapped into the view. The parcel
                        // is recycled right after it is read.
                        Parcel parcel = proxy.transact(proxy.obtainRequest(), 1);
                        WrappedObject wrapped = WrappedValue.asInterface(parcel.readStrongBinder());
                        parcel.recycle();
                        view = (View) WrappedValue.unwrap(wrapped);
                        // Asked for separately, after the view is fetched. A true answer sends the
                        // view through the background transform below.
                        needsWrapping = ((RtbAdapterProxy) this.extra).needsViewWrapping();
                    } catch (RemoteException e) {
                        throw new ComputationException(e);
                    }
                    // A null view fails the render rather than yielding an empty banner.
                    if (view == null) {
                        throw new ComputationException(new Exception("BannerRtbAdapterWrapper interscrollerView should not be null"));
                    }
                    if (needsWrapping) {
                        // Starts from an immediate null result and applies a TransformFunction on
                        // the background executor. get then blocks until the transformed view is
                        // ready. Interruption, or a failure inside the transform, becomes a
                        // ComputationException.
                        PendingResult result = ExternalStorage.transform(ExternalStorage.immediate(null),
                                new TransformFunction(5, this, view, adRequestInfo), AdExecutors.background);
                        try {
                            view = (View) result.get();
                        } catch (InterruptedException | ExecutionException e) {
                            throw new ComputationException(e);
                        }
                    }
                } else {
                    view = (View) this.loadedAd;
                }
                // Only the first entry of adRequestInfo.sizes is used as the size, so that list
                // must hold at least one entry here. The created component's view binder is then
                // bound to the same view before events are delivered.
                BannerComponent component = ((NativeAdFactory) componentFactory).createAd(
                        new AdRequestContext(adRequestSpec, adRequestInfo, adCallback.adapterId),
                        new FormatHolder(view, null, new Callback6(18, adCallback), (AdSizeSpec) adRequestInfo.sizes.get(0)));
                ((ViewBinder) component.viewBinderProvider.get()).bindView(view);
                ((ForwardingAdListener) adCallback.forwarder).deliverAd(new AdEventsBinder(
                        (AdRequestListener) component.requestListenerProvider.get(),
                        (SessionTracker) component.sessionTrackerProvider.get(),
                        (OnceCollection) component.onceCollectionProvider.get(),
                        (LifecycleHandler) component.lifecycleHandlerProvider.get(),
                        component.subscription(),
                        (ViewListener) component.parent.viewListenerProvider.get(),
                        (AdPresenter) component.presenterProvider.get(),
                        (AdTracker) component.trackerProvider.get(),
                        (AdMetrics) component.metricsProvider.get(),
                        (AdSignals) component.signalsProvider.get()));
                return component.getAdView();
            }
            case 1: {
                // The component is built with a callback that wraps this wrapper and adCallback.
                // Click recording is wired up before the event binder is delivered.
                ComponentX2 component = ((ComponentBuilder) componentFactory).build(
                        new AdRequestContext(adRequestSpec, adRequestInfo, adCallback.adapterId),
                        new CallbackAdapter(12, new AdCallbackTask(23, this, adCallback), null));
                // A ClickRecorder over the ClickEvent target is registered with the impression
                // recorder, together with the executor taken from extra. Only the kind 1
                // constructor puts an Executor there, so this cast holds only for that kind.
                ClickRecorder clickRecorder = new ClickRecorder(0, (ClickEvent) adCallback.target);
                ImpressionRecorder callback = (ImpressionRecorder) component.impression.get();
                Executor uiExecutor = (Executor) this.extra;
                callback.recordClick(clickRecorder, uiExecutor);
                ((ForwardingAdListener) adCallback.forwarder).deliverAd(new AdEventsBinder2(
                        (AdRequestListener) component.requestListenerProvider.get(),
                        (SessionTracker) component.sessionTrackerProvider.get(),
                        (OnceCollection) component.onceCollectionProvider.get(),
                        (LifecycleHandler) component.lifecycleHandlerProvider.get(),
                        (SetSubscription) component.subscriptionProvider.get(),
                        (ViewListener) component.parent.adListenerProvider.get(),
                        (AdPresenter) component.presenterProvider.get(),
                        (AdTracker) component.trackerProvider.get(),
                        (AdMetrics) component.metricsProvider.get(),
                        (AdSignals) component.signalsProvider.get()));
                return component.getAdView();
            }
            // The native component graph is built by hand from the RequestProvider's config and
            // components. The event binder is then delivered, and the native ad is returned from
            // adSupplier.
            default: {
                AdRequestError targeting = (AdRequestError) adRequestSpec.holder.targeting;
                // Two checks, both made on strings. The request must allow template id "6", or the
                // load fails with code 2. Then the payload's own type must be allowed, or it fails
                // with code 1. For example, templateIds {"6"} with a payload of type 6 passes
                // both, but a payload of type 3 fails the second.
                if (!targeting.templateIds.contains(Integer.toString(6))) {
                    throw new AdLoadException(2, "Unified must be used for RTB.");
                }
                AdContent adNode = AdContent.from((NativeAdPayload) this.loadedAd);
                if (!targeting.templateIds.contains(Integer.toString(adNode.getType()))) {
                    throw new AdLoadException(1, "No corresponding native ad listener");
                }
                RequestProvider requestProvider = (RequestProvider) componentFactory;
                AdRequestContext adRequestContext = new AdRequestContext(adRequestSpec, adRequestInfo, adCallback.adapterId);
                // Holder and dispatcher wrap the same payload. The dispatcher is later shared by
                // the tracker supplier, the view, media and asset suppliers, and the dispatcher
                // binding.
                ProviderHolder holder = new ProviderHolder(14, adNode);
                Dispatcher dispatcher = new Dispatcher(null, null, (NativeAdPayload) this.loadedAd, 8, 0);
                AdRequestConfig config = requestProvider.config;
                RequestContextSupplier contextSupplier = new RequestContextSupplier(adRequestContext);
                RequestProvider components = requestProvider.components;
                // combinedRequest is wrapped twice: by a LazySupplier with selector 1 for the load
                // listeners, and by one with selector 2 for the subscription listeners.
                Supplier2 combinedRequest = Providers.wrap(new SupplierCombiner(components.requestIdProvider, contextSupplier, config.environment, 17));
                Supplier2 loadListener = Providers.wrap(new LazySupplier(combinedRequest, 1));
                int size = SetUnionProvider.INITIAL_SIZE;
                // Each listener group follows one pattern. A list of single suppliers and a list
                // of supplier sets are joined by a SetUnionProvider, and most groups are then
                // bound with bindSet. In every group, the count passed to createList equals the
                // number of entries added to that list, here 1 listener and 2 sets.
                List loadListeners = ExternalStorage.createList(1);
                List loadListenerSets = ExternalStorage.createList(2);
                loadListenerSets.add(components.loadEventListeners);
                loadListenerSets.add(components.loadEventReporters);
                loadListeners.add(loadListener);
                Supplier2 loadEventSet = ConfigKeys2Helper.bindSet(new SetUnionProvider(loadListeners, loadListenerSets), 19);
                // defaults and mainExecutor are paired several times below, each time with a
                // different selector. Each pairing feeds a different group: lifecycle, request,
                // once, click, session, presenter and signal.
                Supplier2 defaults = Providers.wrap(ExternalStorage.defaultValue);
                Supplier2 mainExecutor = config.mainExecutor;
                Supplier2 lifecycleListener = Providers.wrap(new IndexedSupplier(defaults, mainExecutor, 16));
                SessionProviderA sessionProvider = new SessionProviderA(adRequestContext);
                SessionProviderB sessionInfoProvider = new SessionProviderB(adRequestContext);
                Supplier2 stateSupplier = Providers.wrap(new StateSupplier(config.contextProvider, config.clockProvider, contextSupplier,
                        sessionInfoProvider, components.adConfigProvider, 13));
                ProviderFactory providerFactory = new ProviderFactory(1);
                ProviderFactory providerFactory2 = new ProviderFactory(0);
                StaticProvider sharedExecutor = ExternalStorage.executorProvider;
                // adLoaderSupplier is paired with sharedExecutor under selectors 11, 10, 13, 14
                // and 12. These feed the lifecycle, request, once, subscription and signal groups
                // in that order, all from the same loader.
                Supplier2 adLoaderSupplier = Providers.wrap(new AdLoaderSupplier(config.deviceInfo, config.mainExecutor, config.scheduledExecutor,
                        sessionProvider, contextSupplier, components.adLoaderProvider, stateSupplier, providerFactory, providerFactory2,
                        config.versionInfoProvider, components.adListenerProvider, components.adConfigProvider, components.interactionModule));
                IndexedSupplier adLoaderBuilderSupplier = new IndexedSupplier(adLoaderSupplier, sharedExecutor, 11);
                List lifecycleListeners = ExternalStorage.createList(3);
                List lifecycleListenerSets = ExternalStorage.createList(2);
                lifecycleListeners.add(components.lifecycleBinding);
                lifecycleListenerSets.add(components.lifecycleReporters);
                lifecycleListenerSets.add(components.lifecycleObservers);
                lifecycleListeners.add(lifecycleListener);
                lifecycleListeners.add(adLoaderBuilderSupplier);
                Supplier2 lifecycleSet = ConfigKeys2Helper.bindSet(new SetUnionProvider(lifecycleListeners, lifecycleListenerSets), 20);
                // signalSupplier and signalCollector are joined by bindSignals four times, with
                // selectors 14, 15, 13 and 12. These feed the request, once, metrics and collector
                // groups.
                Supplier2 signalSupplier = Providers.wrap(new SignalSupplier(config.deviceInfo, config.userAgentProvider,
                        config.activityTrackerProvider, sessionProvider, contextSupplier, config.contextProvider, 2));
                Supplier2 signalCollector = Providers.wrap(new SignalCollectorSupplier(config.deviceInfo, config.userAgentProvider,
                        sessionProvider, contextSupplier, config.contextProvider, config.signalsProvider, components.signalCollectorProvider, 5));
                Supplier2 requestSignals = ConfigKeys2Helper.bindSignals(signalSupplier, sharedExecutor, signalCollector, 14);
                Supplier2 requestDefaults = ConfigKeys2Helper.bindExecutor(defaults, mainExecutor, 15);
                IndexedSupplier adImplBundleSupplier = new IndexedSupplier(adLoaderSupplier, sharedExecutor, 10);
                List requestListeners = ExternalStorage.createList(5);
                List requestListenerSets = ExternalStorage.createList(2);
                requestListeners.add(components.requestBinding);
                requestListeners.add(components.requestLoggerProvider);
                requestListenerSets.add(components.requestReporters);
                requestListenerSets.add(components.requestObservers);
                requestListeners.add(requestSignals);
                requestListeners.add(requestDefaults);
                requestListeners.add(adImplBundleSupplier);
                Supplier2 requestListenerSet = ConfigKeys2Helper.bindSet(new SetUnionProvider(requestListeners, requestListenerSets), 17);
                Supplier2 onceSignals = ConfigKeys2Helper.bindSignals(signalSupplier, sharedExecutor, signalCollector, 15);
                Supplier2 onceDefaults = ConfigKeys2Helper.bindExecutor(defaults, mainExecutor, 18);
                Supplier2 clickDefaults = ConfigKeys2Helper.bindExecutor(defaults, mainExecutor, 21);
                Supplier2 clickProcessorProvider = Providers.wrap(DefaultSuppliers.clickProcessor);
                // clickProcessorProvider is reused at the end as an argument to NativeAdSupplier.
                IndexedSupplier encryptionManager = new IndexedSupplier(clickProcessorProvider, sharedExecutor, 29);
                List clickListeners = ExternalStorage.createList(2);
                List clickListenerSets = ExternalStorage.createList(1);
                clickListenerSets.add(components.clickObservers);
                clickListeners.add(clickDefaults);
                clickListeners.add(encryptionManager);
                SetUnionProvider clickSet = new SetUnionProvider(clickListeners, clickListenerSets);
                // The click set is not bound on its own. It reaches the once group only through
                // this supplier, built with contextSupplier, via fileSaverHandler.
                Supplier2 fileSaverSupplier = Providers.wrap(new IndexedSupplier(clickSet, contextSupplier, 23));
                IndexedSupplier fileSaverHandler = new IndexedSupplier(fileSaverSupplier, sharedExecutor, 6);
                IndexedSupplier diskIOHandlerSupplier = new IndexedSupplier(adLoaderSupplier, sharedExecutor, 13);
                List onceListeners = ExternalStorage.createList(6);
                List onceListenerSets = ExternalStorage.createList(2);
                onceListeners.add(components.onceBinding);
                onceListeners.add(components.onceLoggerProvider);
                onceListenerSets.add(components.onceReporters);
                onceListenerSets.add(components.onceObservers);
                onceListeners.add(onceSignals);
                onceListeners.add(onceDefaults);
                onceListeners.add(fileSaverHandler);
                onceListeners.add(diskIOHandlerSupplier);
                Supplier2 onceSet = ConfigKeys2Helper.bindSet(new SetUnionProvider(onceListeners, onceListenerSets), 18);
                Supplier2 requestTimestamp = Providers.wrap(new IndexedSupplier(contextSupplier, config.clockProvider, 24));
                IndexedSupplier impressionAllocator = new IndexedSupplier(requestTimestamp, sharedExecutor, 9);
                List reportingListeners = ExternalStorage.createList(1);
                List reportingListenerSets = ExternalStorage.createList(1);
                reportingListenerSets.add(components.reportingObservers);
                reportingListeners.add(impressionAllocator);
                SetUnionProvider reportingSet = new SetUnionProvider(reportingListeners, reportingListenerSets);
                Providers.wrap(new SetSubscriber(reportingSet, 1));
                Supplier2 sessionDefaults = Providers.wrap(new IndexedSupplier(defaults, mainExecutor, 22));
                List sessionListeners = ExternalStorage.createList(1);
                List sessionListenerSets = ExternalStorage.createList(1);
                sessionListenerSets.add(components.sessionObservers);
                sessionListeners.add(sessionDefaults);
                SetUnionProvider sessionSet = new SetUnionProvider(sessionListeners, sessionListenerSets);
                Supplier2 sessionTracker = Providers.wrap(new SetSubscriber(sessionSet, 0));
                Supplier2 subscriptionListener = Providers.wrap(new LazySupplier(combinedRequest, 2));
                IndexedSupplier bugInfoSupplier = new IndexedSupplier(adLoaderSupplier, sharedExecutor, 14);
                List subscriptionListeners = ExternalStorage.createList(6);
                List subscriptionListenerSets = ExternalStorage.createList(3);
                subscriptionListeners.add(components.subscriptionBinding);
                subscriptionListeners.add(components.subscriptionLoggerProvider);
                subscriptionListeners.add(components.subscriptionMonitorProvider);
                subscriptionListenerSets.add(components.subscriptionReporters);
                subscriptionListenerSets.add(components.subscriptionObservers);
                subscriptionListenerSets.add(components.subscriptionStateObservers);
                subscriptionListeners.add(components.subscriptionTrackerProvider);
                subscriptionListeners.add(subscriptionListener);
                subscriptionListeners.add(bugInfoSupplier);
                Supplier2 subscriptionSet = ConfigKeys2Helper.bindSet(new SetUnionProvider(subscriptionListeners, subscriptionListenerSets), 21);
                // lifecycleSet also reaches the presenter group, wrapped in a ConfigSupplier and a
                // LazySupplier. The presenter group is delivered as the AdPresenter.
                Supplier2 lifecycleConfig = Providers.wrap(new ConfigSupplier(lifecycleSet, 15));
                LazySupplier lifecycleLazy = new LazySupplier(lifecycleConfig, 0);
                Supplier2 presenterDefaults = ConfigKeys2Helper.bindExecutor(defaults, mainExecutor, 20);
                List presenterListeners = ExternalStorage.createList(2);
                List presenterListenerSets = ExternalStorage.createList(1);
                presenterListenerSets.add(components.presenterObservers);
                presenterListeners.add(lifecycleLazy);
                presenterListeners.add(presenterDefaults);
                Supplier2 adClickCallback = ConfigKeys2Helper.bindSet(new SetUnionProvider(presenterListeners, presenterListenerSets), 24);
                ProviderSupplier3 holderSupplier = new ProviderSupplier3(holder);
                HolderWrapper holderWrapper = new HolderWrapper(holderSupplier);
                // The tracker group has one entry, built from the dispatcher and the holder, plus
                // the tracker observer set. It is delivered as the AdTracker.
                TrackerSupplier trackerSupplier = new TrackerSupplier(dispatcher, holderWrapper, mainExecutor, 3);
                List trackerListeners = ExternalStorage.createList(1);
                List trackerListenerSets = ExternalStorage.createList(1);
                trackerListenerSets.add(components.trackerObservers);
                trackerListeners.add(trackerSupplier);
                SetUnionProvider trackerSet = new SetUnionProvider(trackerListeners, trackerListenerSets);
                Supplier2 adTracker = Providers.wrap(new SetSubscriber(trackerSet, 3));
                Supplier2 metricsSignals = ConfigKeys2Helper.bindSignals(signalSupplier, sharedExecutor, signalCollector, 13);
                List metricsListeners = ExternalStorage.createList(1);
                List metricsListenerSets = ExternalStorage.createList(0);
                metricsListeners.add(metricsSignals);
                Supplier2 metricsSet = ConfigKeys2Helper.bindSet(new SetUnionProvider(metricsListeners, metricsListenerSets), 26);
                Supplier2 nativeSignalsSupplier = ConfigKeys2Helper.bindExecutor(defaults, mainExecutor, 17);
                IndexedSupplier urlPingerSupplier = new IndexedSupplier(adLoaderSupplier, sharedExecutor, 12);
                List signalListeners = ExternalStorage.createList(2);
                List signalListenerSets = ExternalStorage.createList(1);
                signalListenerSets.add(components.signalObservers);
                signalListeners.add(nativeSignalsSupplier);
                signalListeners.add(urlPingerSupplier);
                SetUnionProvider signalSet = new SetUnionProvider(signalListeners, signalListenerSets);
                SetSupplier2 signalSetSupplier = new SetSupplier2(signalSet);
                Supplier2 collectorSignals = ConfigKeys2Helper.bindSignals(signalSupplier, sharedExecutor, signalCollector, 12);
                List collectorListeners = ExternalStorage.createList(1);
                List collectorListenerSets = ExternalStorage.createList(0);
                collectorListeners.add(collectorSignals);
                SetUnionProvider collectorSet = new SetUnionProvider(collectorListeners, collectorListenerSets);
                // The signal set and the collector set are merged here, together with the shared
                // and scheduled executors. The result is delivered as AdSignals.
                Supplier2 adSignalsSupplier = Providers.wrap(new CompositeSupplier(signalSetSupplier, collectorSet, sharedExecutor, config.scheduledExecutor, 6));
                RequestSupplier requestSupplier = new RequestSupplier(adRequestContext);
                FormatProvider formatProvider = new FormatProvider(contextSupplier, requestSupplier, components.adFormatProvider,
                        sessionInfoProvider, components.adSettingsProvider);
                List tags = ExternalStorage.createList(1);
                List tagSets = ExternalStorage.createList(1);
                tagSets.add(components.tagObservers);
                tags.add(components.tagSource);
                SetUnionProvider tagsProvider = new SetUnionProvider(tags, tagSets);
                TagSupplier tagSupplier = new TagSupplier(tagsProvider);
                // The assembly supplier takes the load-event and subscription groups, and later
                // goes into NativeAdSupplier.
                AdAssemblySupplier assemblySupplier = new AdAssemblySupplier(sessionProvider, contextSupplier, loadEventSet, subscriptionSet,
                        components.renderHelper, formatProvider, defaults, tagSupplier);
                NativeViewSupplier viewSupplier = new NativeViewSupplier(dispatcher);
                NativeMediaSupplier mediaSupplier = new NativeMediaSupplier(dispatcher);
                NativeAssetSupplier assetSupplier = new NativeAssetSupplier(dispatcher);
                // Combines the dispatcher's view, media and asset suppliers with the once, request
                // and session groups. DispatcherBinding then ties the dispatcher to this
                // assembler.
                Supplier2 assembler = Providers.wrap(new NativeAdAssembler(viewSupplier, mediaSupplier, assetSupplier, onceSet, requestListenerSet,
                        sessionTracker, components.requestIdProvider, contextSupplier, config.sdkModule, components.adModule, 0));
                DispatcherBinding dispatcherBinding = new DispatcherBinding(dispatcher, assembler, 2);
                Supplier2 contextSubscriber = Providers.wrap(new SetSubscriber(contextSupplier, 9));
                FlagSupplier flagOff = new FlagSupplier(0);
                FlagSupplier flagOn = new FlagSupplier(1);
                HolderAdapter holderAdapter = new HolderAdapter(holderSupplier);
                Supplier2 urlLayer = Providers.wrap(new SetSubscriber(holderAdapter, 8));
                AdRetainer retainer = new AdRetainer(config.gestureTracker, components.adModule, contextSubscriber, holderSupplier, flagOff, flagOn,
                        config.mainExecutor, urlLayer);
                // Resolved below once the native ad supplier exists, since it depends on itself.
                DeferredSupplier adSupplier = new DeferredSupplier();
                // The impression, click, performance, rundown and stub-event suppliers all hold
                // adSupplier while it still has no delegate. All five go into the NativeAdSupplier
                // that setDelegate installs below, which closes the cycle.
                Supplier2 impressionSupplier = Providers.wrap(new SupplierCombiner(requestSupplier, adSupplier, holderSupplier, 22));
                Supplier2 clickSupplier = Providers.wrap(new SupplierCombiner(requestSupplier, adSupplier, holderSupplier, 21));
                Supplier2 adPerformanceRetainer = Providers.wrap(new CompositeSupplier(requestSupplier, adSupplier, holderSupplier,
                        config.activityTrackerProvider, 11));
                Supplier2 adRundownPresenter = Providers.wrap(new ListenerSupplier(adSupplier, holderSupplier, 3));
                Supplier2 stubEventFactory = Providers.wrap(new CompositeSupplier(config.deviceInfo, holderSupplier, retainer, adSupplier, 10));
                DeviceAdModule deviceModule = new DeviceAdModule(config.deviceInfo, components.adModule);
                // This call must come before adSupplier.get at the end of the branch, since that
                // get reads through the delegate installed here.
                DeferredSupplier.setDelegate(adSupplier, Providers.wrap(new NativeAdSupplier(assemblySupplier, config.mainExecutor, holderSupplier,
                        dispatcherBinding, retainer, contextSubscriber, components.nativeOptionsModule, impressionSupplier, clickSupplier,
                        adPerformanceRetainer, adRundownPresenter, stubEventFactory, deviceModule, config.versionInfoProvider, config.sdkModule,
                        config.deviceInfo, urlLayer, clickProcessorProvider, config.reportingProvider)));
                ((ForwardingAdListener) adCallback.forwarder).deliverAd(new AdEventsBinder(
                        (AdRequestListener) requestListenerSet.get(),
                        (SessionTracker) sessionTracker.get(),
                        (OnceCollection) onceSet.get(),
                        (LifecycleHandler) lifecycleSet.get(),
                        (SetSubscription) subscriptionSet.get(),
                        (ViewListener) components.nativeViewListenerProvider.get(),
                        (AdPresenter) adClickCallback.get(),
                        (AdTracker) adTracker.get(),
                        (AdMetrics) metricsSet.get(),
                        (AdSignals) adSignalsSupplier.get()));
                // The object from the delegate is cast to AdListener and returned. The event
                // binder delivered just before it is made from the groups built above.
                return (AdListener) adSupplier.get();
            }
        }
    }
}
