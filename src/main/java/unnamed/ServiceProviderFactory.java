/*
 * Builds one of three objects, chosen by a fixed switchId, from the same ten provider slots. Case
 * 0 gives ResponseAggregate, case 1 gives AdInitializer, and any other value gives NetworkClient.
 * A slot's meaning and required concrete type depend on switchId, so providers must be wired per
 * case. Some slots go unused in a case, and their constructor positions are filled by fresh
 * objects or a static instance.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbzz;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class ServiceProviderFactory implements Provider2 {
    /**
     * Fixed at construction. It decides which type get() builds and how each provider slot is
     * read.
     */
    public final int switchId;
    public final Factory3 firstProvider;
    public final Factory3 secondProvider;
    public final Factory3 thirdProvider;
    public final Factory3 fourthProvider;
    public final Factory3 fifthProvider;
    public final Factory3 sixthProvider;
    public final Factory3 seventhProvider;
    public final Factory3 eighthProvider;
    public final Factory3 ninthProvider;
    public final Factory3 tenthProvider;

    public ServiceProviderFactory(Factory3 firstProvider,
                                  Factory3 secondProvider,
                                  Factory3 thirdProvider,
                                  Factory3 fourthProvider,
                                  Factory3 fifthProvider,
                                  Factory3 sixthProvider,
                                  Factory3 seventhProvider,
                                  Factory3 eighthProvider,
                                  Factory3 ninthProvider,
                                  Factory3 tenthProvider,
                                  int switchId) {
        this.switchId = switchId;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
        this.ninthProvider = ninthProvider;
        this.tenthProvider = tenthProvider;
    }

    @Override
    public final Object get() {
        // Each call constructs a new object; nothing is cached between calls.
        switch (switchId) {
            // Case 0 needs the first three providers to be ResponseSupplier, ValueResultSupplier
            // and ResultSupplier. Their holder fields are read directly. The eighth must be a
            // RequestInfoSupplier, the ninth an AdRequestSupplier and the tenth a ValueSource, or
            // the casts fail.
            case 0:
                Factory3 factory3 = firstProvider;
                ResponseBody b = (ResponseBody) ((ResponseSupplier) factory3).holder.body;
                Factory3 factory32 = secondProvider;
                ResponseValue v = (ResponseValue) ((ValueResultSupplier) factory32).holder.value;
                Factory3 factory33 = thirdProvider;
                Result r = (Result) ((ResultSupplier) factory33).holder.result;
                Factory3 factory34 = fourthProvider;
                OnceCollection once = (OnceCollection) factory34.get();
                Factory3 factory35 = fifthProvider;
                AdRequestListener tracker = (AdRequestListener) factory35.get();
                Factory3 factory36 = sixthProvider;
                AdLifecycleNotifier notifier = (AdLifecycleNotifier) factory36.get();
                Factory3 factory37 = seventhProvider;
                Context context = (Context) factory37.get();
                Factory3 factory38 = eighthProvider;
                AdRequestInfo request = ((RequestInfoSupplier) factory38).get();
                Factory3 factory39 = ninthProvider;
                zzbzz metrics = ((AdRequestSupplier) factory39).get();
                Factory3 factory310 = tenthProvider;
                AdConfig2 binding = ((ValueSource) factory310).getBinding();
                return new ResponseAggregate(b, v, r, once, tracker, notifier, context, request, metrics, binding);
            // Case 1 needs the first provider to be a ContextSupplier and the fourth an
            // AdRequestSupplier. The fifth and sixth providers are not read in this case.
            case 1:
                Factory3 factory311 = firstProvider;
                Context applicationContext = ((ContextSupplier) factory311).get();
                Factory3 factory312 = secondProvider;
                Executor blocking = (Executor) factory312.get();
                Factory3 factory313 = thirdProvider;
                Clock clock = (Clock) factory313.get();
                Factory3 factory314 = fourthProvider;
                zzbzz metrics2 = ((AdRequestSupplier) factory314).get();
                // An IntentPair from IntentPair.create() and a ValueWrapper holding null take the
                // constructor positions the unused fifth and sixth slots would fill. Both are new
                // on each call.
                IntentPair sc = IntentPair.create();
                ValueWrapper wrapper = new ValueWrapper(null);
                Factory3 factory315 = seventhProvider;
                Scheduler scheduler = (Scheduler) factory315.get();
                Factory3 factory316 = eighthProvider;
                TimeSource ts = (TimeSource) factory316.get();
                Factory3 factory317 = ninthProvider;
                ConfigSource cs = (ConfigSource) factory317.get();
                Factory3 factory318 = tenthProvider;
                Limits limits = (Limits) factory318.get();
                return new AdInitializer(applicationContext, blocking, clock, metrics2, sc, wrapper, scheduler, ts, cs, limits);
            // Covers every switchId other than 0 and 1, for example 2 or -1.
            default:
                Factory3 factory319 = firstProvider;
                Executor executor1 = (Executor) factory319.get();
                Factory3 factory320 = secondProvider;
                Context context2 = ((ContextSupplier) factory320).get();
                Factory3 factory321 = thirdProvider;
                // The third provider must be a ReferenceSupplier, whose holder's WeakReference is
                // passed on unwrapped.
                WeakReference r2 = (WeakReference) ((ReferenceSupplier) factory321).holder.reference;
                ExternalStorage.checkNotNull(r2);
                // The executor comes from the static ExecutorHolder.instance, and the fourth
                // provider is not read in this case.
                ForwardingExecutorBase executor = ExecutorHolder.instance;
                ExternalStorage.checkNotNull(executor);
                Factory3 factory322 = fifthProvider;
                ProcessorInfo info = (ProcessorInfo) factory322.get();
                Factory3 factory323 = sixthProvider;
                ScheduledExecutorService scheduler2 = (ScheduledExecutorService) factory323.get();
                Factory3 factory324 = seventhProvider;
                TaskLogger logger = (TaskLogger) factory324.get();
                Factory3 factory325 = eighthProvider;
                zzbzz metrics3 = ((AdRequestSupplier) factory325).get();
                Factory3 factory326 = ninthProvider;
                // The ninth provider must be a SetSupplier whose source is a SetUnionProvider. Its
                // set is wrapped in a new SetWrapper.
                Set set = ((SetUnionProvider) ((SetSupplier) factory326).source).get();
                SetWrapper set2 = new SetWrapper(set);
                Factory3 factory327 = tenthProvider;
                Metrics metrics4 = (Metrics) factory327.get();
                return new NetworkClient(executor1, context2, r2, executor, info, scheduler2, logger, metrics3, set2, metrics4);
        }
    }
}
