/*
 * Builds a new AdComponent on each get() call from nineteen injected providers. Most providers are
 * resolved immediately, and five are only wrapped with DataSources.lazyOf. The session config and
 * the context-backed cache are assembled from the internals of their wrapper objects. Argument
 * order in the final constructor call must match AdComponent's parameters.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbzz;

import java.util.concurrent.Executor;

public final class ComponentFactory implements Supplier2 {

    /**
     * Several fields are typed ValueSupplier3 but are cast to narrower supplier types in get().
     * For clientProvider and configProvider the constructor does not enforce that narrower type,
     * so passing another kind of supplier fails with ClassCastException on the first get().
     */
    public final ValueSupplier3 clientProvider;
    public final ValueSupplier3 executorProvider;
    public final ValueSupplier3 configProvider;
    public final ValueSupplier3 storageProvider;
    public final ValueSupplier3 parserProvider;
    public final ValueSupplier3 cacheProvider;
    public final ValueSupplier3 settingsProvider;
    public final ValueSupplier3 timerProvider;
    public final ValueSupplier3 clockProvider;
    public final ValueSupplier3 schedulerProvider;
    public final ValueSupplier3 loggerProvider;
    public final ValueSupplier3 dispatcherProvider;
    public final ValueSupplier3 contextProvider;
    public final ValueSupplier3 webviewProvider;
    public final ValueSupplier3 signalProvider;
    public final ValueSupplier3 appContextProvider;
    public final ValueSupplier3 sessionProvider;
    public final ValueSupplier3 adapterProvider;
    public final ValueSupplier3 tokenProvider;

    public ComponentFactory(ValueSupplier3 clientProvider, ValueSupplier3 executorProvider, ValueSupplier3 configProvider, ValueSupplier3 storageProvider, OverlayProvider parserProvider, ValueSupplier3 cacheProvider, ConfigWrapper settingsProvider, ValueSupplier3 timerProvider, ValueSupplier3 clockProvider, ValueSupplier3 schedulerProvider, ValueSupplier3 loggerProvider, ValueSupplier3 dispatcherProvider, ContextProvider contextProvider, ValueSupplier3 webviewProvider, SignalSupplier signalProvider, ContextSupplier appContextProvider, ValueSupplier3 sessionProvider, ValueSupplier3 adapterProvider, ValueSupplier3 tokenProvider) {
        this.clientProvider = clientProvider;
        this.executorProvider = executorProvider;
        this.configProvider = configProvider;
        this.storageProvider = storageProvider;
        this.parserProvider = parserProvider;
        this.cacheProvider = cacheProvider;
        this.settingsProvider = settingsProvider;
        this.timerProvider = timerProvider;
        this.clockProvider = clockProvider;
        this.schedulerProvider = schedulerProvider;
        this.loggerProvider = loggerProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.contextProvider = contextProvider;
        this.webviewProvider = webviewProvider;
        this.signalProvider = signalProvider;
        this.appContextProvider = appContextProvider;
        this.sessionProvider = sessionProvider;
        this.adapterProvider = adapterProvider;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public final Object get() {
        ApiClient client = ((ClientSupplier) this.clientProvider).get();
        Executor executor = (Executor) this.executorProvider.get();
        AdView2 adView = ((ProviderSupplier3) this.configProvider).getProvider();
        SettingsHolder storage = (SettingsHolder) this.storageProvider.get();
        OverlayController overlay = ((OverlayProvider) this.parserProvider).get();
        SettingsAccessor settingsAccessor = (SettingsAccessor) this.cacheProvider.get();
        // The session config is read directly from the wrapper's source instead of through a get()
        // call, and is checked before use.
        SessionConfig session = (SessionConfig) ((ConfigWrapper) this.settingsProvider).source.config;
        Checks.checkProvided(session);
        // The timer, clock, scheduler, logger and dispatcher providers are not called directly
        // here; the component receives lazy wrappers around them.
        LazyValue timer = DataSources.lazyOf(this.timerProvider);
        LazyValue clock = DataSources.lazyOf(this.clockProvider);
        LazyValue scheduler = DataSources.lazyOf(this.schedulerProvider);
        LazyValue logger = DataSources.lazyOf(this.loggerProvider);
        LazyValue dispatcher = DataSources.lazyOf(this.dispatcherProvider);
        ContextProvider contextSource = (ContextProvider) this.contextProvider;
        // The context provider is unpacked through two inner suppliers: one yields the Context and
        // the other yields the config binding. A fresh ContextBackedCache is built from both on
        // every get().
        Context context = ((ContextSupplier) contextSource.contextProvider).getContext();
        ContextBackedCache contextCache = new ContextBackedCache(context, ((ValueSource) contextSource.settingsProvider).getBinding().config);
        WebViewHolder webView = (WebViewHolder) this.webviewProvider.get();
        zzbzz signal = ((SignalSupplier) this.signalProvider).getValue();
        Context appContext = ((ContextSupplier) this.appContextProvider).getContext();
        ValueHolder2 sessionValue = (ValueHolder2) this.sessionProvider.get();
        AdapterHolder adapter = (AdapterHolder) this.adapterProvider.get();
        // the token is still requested but is not passed on
        TokenHolder token = (TokenHolder) this.tokenProvider.get();
        // Eighteen values are passed. Swapping two of the same type, such as two of the five
        // LazyValue arguments, would still compile but would wire in the wrong dependency.
        return new AdComponent(client, executor, adView, storage, overlay, settingsAccessor, session, timer, clock, scheduler, logger, dispatcher, contextCache, webView, signal, appContext, sessionValue, adapter);
    }
}
