/*
 * Builds one object per get call, choosing by the kind fixed at construction. The source is cast
 * to whatever supplier type that kind expects, so pairing a kind with the wrong source fails with
 * ClassCastException. Most kinds construct a new object on each call. Kinds 7, 11 and 12 return a
 * set, an enum constant or a string. Kinds that need the shared background executor hand it to
 * checkNotNull before building.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

public final class ServiceFactory implements Supplier2
{
    public final int kind;
    public final ValueSupplier3 source;
    
    public ServiceFactory(final ValueSupplier3 source, final int kind) {
        this.kind = kind;
        this.source = source;
    }
    
    @Override
    public final Object get() {
        switch (this.kind) {
            default: {
                // The default kind expects a ContextSupplier and builds storage signals from its
                // context.
                final Context context = ((ContextSupplier)this.source).getContext();
                return new StorageSignals(context);
            }
            case 28: {
                return new CollectedSignal((SignalCollector)this.source.get());
            }
            case 27: {
                final AdExecutor executor = SharedExecutors.backgroundExecutor;
                ExternalStorage.checkNotNull(executor);
                return new ExecutorSignal(executor, 2);
            }
            case 26: {
                final AdExecutor executor = SharedExecutors.backgroundExecutor;
                ExternalStorage.checkNotNull(executor);
                return new ExecutorSignal(executor, 1);
            }
            case 25: {
                return new ClockSignal((TimeSource)this.source.get());
            }
            case 24: {
                final AdExecutor executor = SharedExecutors.backgroundExecutor;
                ExternalStorage.checkNotNull(executor);
                // Kinds 24, 26 and 27 differ only in the mode number 0, 1 or 2 given to
                // ExecutorSignal.
                return new ExecutorSignal(executor, 0);
            }
            case 23: {
                // Kinds 21 to 23 pass modes 0 to 2 to SignalSource, each paired with a different
                // argument type: a context, a set or a config.
                return new SignalSource(2, (SignalConfig)this.source.get());
            }
            case 22: {
                return new SignalSource(1, (Set)this.source.get());
            }
            case 21: {
                return new SignalSource(0, ((ContextSupplier)this.source).getContext());
            }
            case 20: {
                return new ParamsSignal((ParamsBuilder)this.source.get());
            }
            case 19: {
                final AdExecutor executor = SharedExecutors.backgroundExecutor;
                ExternalStorage.checkNotNull(executor);
                return new BackgroundSignal(executor);
            }
            case 18: {
                return new ResponseSignal((AdResponse)this.source.get());
            }
            case 17: {
                final String requestId = (String)this.source.get();
                final RequestParams params = new RequestParams();
                // The supplied string is stored under the "request_id" key of a new parameter
                // object.
                params.values.put("request_id", requestId);
                return params;
            }
            case 16: {
                return new AppSignals(((ContextSupplier)this.source).getContext());
            }
            case 15: {
                return new DeviceSignals(((ContextSupplier)this.source).getContext());
            }
            case 14: {
                return new ClockState((TimeSource)this.source.get());
            }
            case 13: {
                final AdExecutor executor = SharedExecutors.backgroundExecutor;
                ExternalStorage.checkNotNull(executor);
                return new AsyncLoader(executor);
            }
            case 12: {
                // Format type 3 selects the interstitial name, and every other type gives
                // "rewarded". Kind 11 makes the same choice with enum values.
                return ((AdRequestSupplier)this.source).request().format.type == 3 ? "rewarded_interstitial" : "rewarded";
            }
            case 11: {
                return ((AdRequestSupplier)this.source).request().format.type == 3 ? RewardedAdType.REWARDED_INTERSTITIAL : RewardedAdType.REWARD_BASED_VIDEO_AD;
            }
            case 10: {
                final EventHandler handler = (EventHandler)this.source.get();
                // Kinds 5 and 10 build the same pairing of a handler with the callback executor.
                return new ExecutorPair(handler, SharedExecutors.callbackExecutor);
            }
            case 9: {
                return new SettingsAccessor(((SettingsSupplier)this.source).settings());
            }
            case 8: {
                return new ValueHolder2(new ValueSource2(((ProviderSupplier3)((AdLoaderSupplier)this.source).loaderSource).getProvider()));
            }
            case 7: {
                final AdFormatConfig config = (AdFormatConfig)((AdConfigSupplier)this.source).module.config;
                ExternalStorage.checkNotNull(config);
                Set set;
                // A banner size means the set holds only "banner"; with no banner size the set is
                // empty.
                if (config.bannerSize != null) {
                    set = Collections.singleton("banner");
                }
                else {
                    set = Collections.emptySet();
                }
                ExternalStorage.checkNotNull(set);
                return set;
            }
            case 6: {
                return new SyncFlushListener((SyncSource)this.source.get());
            }
            case 5: {
                final EventHandler handler = (EventHandler)this.source.get();
                return new ExecutorPair(handler, SharedExecutors.callbackExecutor);
            }
            case 4: {
                final SyncFlushListener listener = (SyncFlushListener)this.source.get();
                final AdExecutor executor = SharedExecutors.callbackExecutor;
                // The listener is wrapped with the callback executor in a one-element set.
                final Set set = Collections.singleton(new ExecutorPair(listener, executor));
                ExternalStorage.checkNotNull(set);
                return set;
            }
            case 3: {
                // Kinds 0 to 3 each wrap the set union from the provider in a different holder
                // type.
                return new EventSetHolder(((SetUnionProvider)this.source).provide());
            }
            case 2: {
                return new EventPublisher(((SetUnionProvider)this.source).provide());
            }
            case 1: {
                return new ObjectSetWrapper(((SetUnionProvider)this.source).provide());
            }
            case 0: {
                return new SessionTracker(((SetUnionProvider)this.source).provide());
            }
        }
    }
}
