/*
 * A general two-slot holder: each constructor sets an integer type tag and fills the fields first
 * and second with whatever one role needs, so one class can serve many interfaces. Each interface
 * method casts those fields to the types its role expects. apply, onSuccess, onSeekFinished and
 * invoke also switch on the tag, so a holder must only be used through the methods that match the
 * constructor that built it. Several roles keep state across calls. searchForTimestamp reuses the
 * scratch buffer set up by the TimestampAdjuster constructor, and createCaptionTracks must fill
 * the caption track array before readCaptionData uses it. newExtractor reads and sets the
 * ConstructorSupplier holder's flag, and showOffscreenPopup stores the popup that onSeekFinished
 * later dismisses.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.JsonReader;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ObjectHolder implements
        an0,
        ClickRouter,
        Publisher,
        EventHandler,
        ElementFactory,
        ListenerInvoker,
        PostProcessor,
        OApi29Proxy,
        ResourceSlot,
        EventCallback,
        SnapshotSource {

    /**
     * Chosen by the constructor and never changed; it picks the branch in apply, onSuccess,
     * onSeekFinished and invoke, while the methods that do not switch rely on the caller matching
     * the constructor.
     */
    public final int type;
    /**
     * Not final because showOffscreenPopup and onSeekFinished replace or clear both fields after
     * construction.
     */
    public Object first;
    public Object second;

    /**
     * Keeps the caption formats and a track array of the same length whose entries stay null until
     * createCaptionTracks fills them, one per format by index.
     */
    public ObjectHolder(List captionFormats) {
        type = 4;
        first = captionFormats;
        second = new TrackOutput[captionFormats.size()];
    }


    public ObjectHolder(FlagSet set, SparseArray handleById) {
        type = 27;
        first = set;
        // For each index below set.b(), the id from set.a(i) selects the handle copied from
        // handleById; the new array is sized to b() up front.
        SparseArray convertedHandles = new SparseArray<>(set.b());
        for (int i = 0; i < set.b(); i++) {
            int id = set.a(i);
            EventTime handle = (EventTime) handleById.get(id);
            // Calling getClass on a missing handle throws NullPointerException, so every id in the
            // set must be present in handleById.
            handle.getClass();
            convertedHandles.append(id, handle);
        }
        second = convertedHandles;
    }

    public ObjectHolder(AdRequestConfig adRequestParams) {
        type = 10;
        first = adRequestParams;
    }

    /**
     * Keeps base in second for iterate, which hands this holder and the sequence to its c method;
     * first gets the shared ai0.w value.
     */
    public ObjectHolder(mi0 base) {
        this.type = 24;
        ai0 on = ai0.w;
        mi0 factory = (mi0) base;
        second = factory;
        first = on;
    }

    public ObjectHolder(TimestampAdjuster timestampAdjuster) {
        type = 3;
        first = timestampAdjuster;
        // One scratch buffer per holder, reused by every searchForTimestamp call on it.
        second = new ParsableByteArray();
    }

    public ObjectHolder() {
        type = 5;
        first = Cj0.C;
        Zi0 immutableList = bj0.x;
        xj0 registryOptions = xj0.A;
        second = registryOptions;
    }

    public ObjectHolder(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * The trailing int is not stored, so the holder ends up the same as with the three-argument
     * form.
     */
    public ObjectHolder(int type, Object first, Object second, int ignored) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * Same as the three-argument form, but the arguments come in the order second, first, type.
     */
    public ObjectHolder(Object second, Object first, int type) {
        this.type = type;
        this.second = second;
        this.first = first;
    }

    public ObjectHolder(Bo0 keyset) {
        type = 0;
        second = keyset;
        // second keeps the keyset itself, and first is derived from it once, here.
        first = en0.a(keyset.A());
    }

    public ObjectHolder(PrimitiveRegistry registry) {
        type = 25;
        // Shallow copies of both registry maps, so registerConstructor and registerWrapper on this
        // holder leave the registry's own maps untouched; first is keyed by constructor key,
        // second by input primitive class.
        first = new HashMap<>(registry.a);
        second = new HashMap<>(registry.b);
    }

    public ObjectHolder(ConstructorSupplier constructorSupplier) {
        type = 1;
        first = constructorSupplier;
        // Starts false; newExtractor sets it once the constructor's class turns out to be missing,
        // and also locks on it.
        second = new AtomicBoolean(false);
    }

    public static ObjectHolder createFor(Yh0 factory) {
        return new ObjectHolder(new BufferPool(25, factory));
    }

    public ObjectHolder(RemoteItemSource source) {
        type = 7;
        first = new ArrayList<>();
        try {
            // A RemoteException while reading the name is logged, the name becomes the empty
            // string and building continues.
            second = source.getName();
        } catch (RemoteException e) {
            Logger3.error("", e);
            second = "";
        }
        try {
            // Only elements that are IBinder and that BinderAdapter turns into a non-null
            // interface become items. A RemoteException while listing is logged and keeps the
            // items gathered so far.
            for (Object binder : source.getBinders()) {
                BinderHandle asInterface = null;
                if (binder instanceof IBinder) {
                    IBinder iBinder = (IBinder) binder;
                    asInterface = BinderAdapter.asInterface(iBinder);
                }
                if (asInterface != null) {
                    ((List) first).add(new BinderItem(asInterface));
                }
            }
        } catch (RemoteException e) {
            Logger3.error("", e);
        }
    }

    @Override
    public final JSONObject getJsonPayload() {
        return ((AdPolicyHolder) first).buildPayload();
    }

    @Override
    public final JSONObject getJsonOptions() {
        return ((AdPolicyHolder) first).buildOptions();
    }

    /**
     * Fires onClick with the ViewGroup in second at most once, and only when the value map has a
     * non-null entry for at least one AdSettings.KEYS name; a null map or no match does nothing.
     */
    @Override
    public final void dispatchClick() {
        AdPolicyHolder adPolicyHolder = (AdPolicyHolder) first;
        xj0 registryOptions = AdSettings.KEYS;
        Map values = adPolicyHolder.getValues();
        if (values != null) {
            int size = registryOptions.z;
            for (int index = 0; index < size; index++) {
                if (values.get((String) registryOptions.get(index)) != null) {
                    ((AdPolicyHolder) this.first).onClick((ViewGroup) this.second);
                    return;
                }
            }
        }
    }

    /**
     * Passes the event on with a null view argument.
     */
    @Override
    public final void forwardTouch(MotionEvent motionEvent) {
        ((AdPolicyHolder) first).onTouch(null, motionEvent);
    }

    /**
     * A RemoteException from the sink is logged and swallowed, so callers never see the send fail.
     */
    @Override
    public final void forwardMessage(MetadataBuilder metadataBuilder) {
        try {
            ((MessageSink) first).send(metadataBuilder.build());
        } catch (RemoteException e) {
            Logger3.error("", e);
        }
    }

    @Override
    public final Object apply(Object input) throws ResponseParseException {
        switch (type) {
            // Type 18: first must be the request JSON, second its RequestInfo, and input the
            // response stream.
            case 18: {
                JSONObject request = (JSONObject) this.first;
                RequestInfo requestInfo = (RequestInfo) this.second;
                InputStream stream = (InputStream) input;
                InputStreamReader reader = new InputStreamReader(stream);
                ResponseData response;
                // Reads a response serialized as a JSON object with code, body, latency and headers.
                try {
                    JsonReader jsonReader = new JsonReader(reader);
                    // Defaults when a key is absent: code 0, empty body, latency -1 and an empty
                    // header map.
                    int responseCode = 0;
                    HashMap headers = new HashMap<>();
                    String body = "";
                    jsonReader.beginObject();
                    long latency = -1L;
                    while (jsonReader.hasNext()) {
                        String name = jsonReader.nextName();
                        if ("response".equals(name)) {
                            responseCode = jsonReader.nextInt();
                            continue;
                        }
                        if ("body".equals(name)) {
                            body = jsonReader.nextString();
                            continue;
                        }
                        if ("latency".equals(name)) {
                            latency = jsonReader.nextLong();
                            continue;
                        }
                        if ("headers".equals(name)) {
                            // A repeated headers key replaces the earlier map instead of merging
                            // with it.
                            headers = new HashMap<>();
                            jsonReader.beginObject();
                            while (jsonReader.hasNext()) {
                                headers.put(jsonReader.nextName(), JsonReaders.readValue(jsonReader));
                            }
                            jsonReader.endObject();
                            continue;
                        }
                        // Unknown keys are skipped, so extra fields in the stream do not fail the
                        // parse.
                        jsonReader.skipValue();
                    }
                    jsonReader.endObject();
                    response = new ResponseData();
                    response.responseCode = responseCode;
                    if (body != null) {
                        response.body = body;
                    }
                    response.latency = latency;
                    response.headers = headers;
                } catch (IOException | IllegalStateException | NumberFormatException | AssertionError e) {
                    throw new ResponseParseException("Unable to parse Response", e);
                } finally {
                    O9.c(reader);
                }
                // The parsed data is paired with the request and RequestInfo held by this holder.
                return new ParsedResponse(response, request, requestInfo);
            }
            // Every other tag treats input as a database and deletes the offline_buffered_pings
            // rows for the query id in second whose event_state is 0; it always returns null.
            default: {
                String queryId = (String) this.second;
                SQLiteDatabase database = (SQLiteDatabase) input;
                int version = OfflinePingStore.version;
                database.delete("offline_buffered_pings", "gws_query_id = ? AND event_state = ?",
                        new String[]{queryId, Integer.toString(0)});
                return null;
            }
        }
    }

    /**
     * first must be a Context and second the identifier string. The task carries the activity
     * taken from gp.T1, the identifier and the context's package name, and is submitted to the
     * runner held by the client's connection.
     */
    @Override
    public final void accept(ServiceClient client) {
        Context context = (Context) this.first;
        String identifier = (String) this.second;
        gp wrapper = new gp(context);
        String packageName = context.getPackageName();
        ServiceClientImpl clientImpl = (ServiceClientImpl) client;
        Activity activity = (Activity) gp.T1(wrapper);
        ServiceRunner runner = (ServiceRunner) clientImpl.connection.service;
        runner.submit(new OpenActivityTask(runner, activity, identifier, packageName));
    }

    /**
     * first holds the service holder and second the request; the request is written into a parcel
     * from the proxy's obtainData, and the parcel is passed to transact with code 1.
     */
    @Override
    public final void execute() {
        RemoteServiceHolder holder = (RemoteServiceHolder) this.first;
        RemoteRequest request = (RemoteRequest) this.second;
        ProxyBase proxy = (RemoteServiceProxy) holder.service;
        Parcel parcel = proxy.obtainData();
        ParcelHelper.writeParcelable(parcel, request);
        proxy.transact(parcel, 1);
    }

    /**
     * Type 15 installs a tap listener named by first with the binding in second. Every other tag
     * marks the request state ready before dispatching first as the event name, so the dispatched
     * event finds the state already ready.
     */
    @Override
    public final void onSuccess(Object obj) {
        switch (type) {
            case 15:
                ((AdViewHolder) obj).setOnViewTapListener((String) first, (AdAssetBinding) second);
                return;
            default:
                ((AdRequestState) obj).ready = true;
                ((AdPresenter) second).eventBus.dispatch((String) first);
        }
    }


    /**
     * Type 3 passes 0 and Gh0.f to the scratch buffer's c; every other tag tears down the popup
     * stored by showOffscreenPopup.
     */
    @Override
    public final void onSeekFinished() {
        switch (type) {
            case 3:
                ParsableByteArray scratch = (ParsableByteArray) this.second;
                byte[] emptyBytes = Gh0.f;
                int length = emptyBytes.length;
                scratch.c(0, emptyBytes);
                return;
            default:
                Context context = (Context) this.first;
                // Nothing happens unless both a context and a popup were stored, and
                // showOffscreenPopup only stores them together.
                if (context != null && ((PopupWindow) this.second) != null) {
                    // A destroyed Activity is not asked to dismiss, but the fields are still
                    // cleared below, which drops both references and makes a second call a no-op.
                    if (!(context instanceof Activity) || !((Activity) context).isDestroyed()) {
                        if (((PopupWindow) this.second).isShowing()) {
                            ((PopupWindow) this.second).dismiss();
                        }
                    }
                    this.first = null;
                    this.second = null;
                    return;
                }
                return;
        }
    }


    /**
     * Tag 16 leaves both fields null, and tag 23 shares one BufferPool between first and the
     * callback in second. Tag 25 starts the two empty registries. Any other tag pairs a byte
     * buffer with an initial size of 512 with a DataOutputStream over it, so bytes written through
     * second collect in first.
     */
    public ObjectHolder(int i) {
        type = i;
        switch (i) {
            case 16:
                return;
            case 23:
                BufferPool bufferPool = new BufferPool(24);
                first = bufferPool;
                second = new Callback6(25, bufferPool);
                return;
            case 25:
                first = new HashMap();
                second = new HashMap();
                return;
            default:
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(512);
                first = byteArrayOutputStream;
                second = new DataOutputStream(byteArrayOutputStream);
                return;
        }
    }


    /**
     * Failures are dropped; only onSuccess has any effect.
     */
    @Override
    public final void onFailure(Throwable throwable) {
    }


    @Override
    public final void invoke(Object obj) {
        // Type 22 reports the stored error kind, message and throwable, and type 28 hands the
        // stored event time and payload to h. Other tags only cast the listener, so a listener of
        // the wrong type still throws ClassCastException.
        switch (type) {
            case 22:
                ErrorPayload error = (ErrorPayload) this.first;
                Throwable throwable = (Throwable) this.second;
                ((ErrorListener) obj).onError((ErrorKind) error.kind, error.message, throwable);
                return;
            case 28:
                EventTime eventTime = (EventTime) this.first;
                Hw0 payload = (Hw0) this.second;
                ((AnalyticsListener) obj).h(eventTime, payload);
                return;
            default:
                AnalyticsListener listener = (AnalyticsListener) obj;
        }
    }

    public final Iterator iterate(CharSequence sequence) {
        return ((mi0) second).c(this, sequence);
    }

    /**
     * Asks the factory in second for a new inner pipeline on every call and combines it with the
     * config's source, meta and retry policy; the config also goes into a PipelineRef with tag 6.
     */
    @Override
    public final DataSource createPipeline() {
        PipelineConfig config = (PipelineConfig) first;
        ElementFactory dataSourceFactory = (ElementFactory) second;

        return new PipelineDataSource(
                config.source,
                dataSourceFactory.createPipeline(),
                config.meta,
                config.retryPolicy,
                config,
                new PipelineRef(6, config));
    }

    /**
     * Scans one window read from the current position for the pack whose adjusted timestamp lies
     * nearest below the target. It needs a TimestampAdjuster in first and the scratch buffer in
     * second, as the type 3 constructor sets up.
     */
    @Override
    public final TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetTimeUs) throws IOException {
        long startPosition = input.h();
        // The window size is the smaller of 20000 and k() minus the start position.
        int packetBufferSize = (int) Math.min(20000L, input.k() - startPosition);
        ParsableByteArray buffer = (ParsableByteArray) second;
        buffer.b(packetBufferSize);
        byte[] data = ((ParsableByteArray) second).a;
        ((DefaultExtractorInput) input).J(data, 0, packetBufferSize, false);

        ParsableByteArray buffer2 = (ParsableByteArray) second;
        int searchRegionStart = -1;
        // -9223372036854775807L stands for "no timestamp yet", and the code also treats it as an
        // absent scr from VF.b.
        long bestAboveTarget = -9223372036854775807L;
        int searchRegionLimit = -1;

        while (true) {
            int limit = buffer2.c;
            int position = buffer2.b;
            int remaining = limit - position;
            if (remaining < 4) {
                break;
            }
            int startCode = RD.d(position, buffer2.a);
            if (startCode != 442) {
                // Not start code 442: slide one byte and look again, so packs need not start at
                // any alignment.
                buffer2.f(1);
            } else {
                buffer2.f(4);
                long scr = VF.b(buffer2);
                if (scr != -9223372036854775807L) {

                    long adjustedPts = ((TimestampAdjuster) first).b(scr);
                    // Example with target 1,000,000: if the first timestamp is 1,200,000, the
                    // result has tag -1, that time and the window start. If a pack at 700,000 was
                    // recorded first, the result is the offset saved after that pack.
                    if (adjustedPts > targetTimeUs) {
                        if (bestAboveTarget == -9223372036854775807L) {
                            return new TimestampSearchResult(-1, adjustedPts, startPosition);
                        }
                        return TimestampSearchResult.b(startPosition + searchRegionLimit);
                    }
                    long tolerance = 100000L;
                    // The 100000 tolerance: with target 1,000,000, a pack at 950,000 gives
                    // 1,050,000, which is above the target, so its position is returned at once;
                    // one at 850,000 gives 950,000 and is recorded instead.
                    if (tolerance + adjustedPts > targetTimeUs) {
                        return TimestampSearchResult.b(startPosition + buffer2.b);
                    }
                    // The position just after this timestamp, used as the split point if the next
                    // pack overshoots.
                    searchRegionLimit = buffer2.b;
                    bestAboveTarget = adjustedPts;
                }
                // The buffer limit, captured before the skip; a truncated pack hands it to e
                // below.
                int endOfStartCode = buffer2.c;

                // Skip the rest of the pack: header stuffing, an optional system header and the PES packets.
                packSkipped:
                {
                    packTruncated:
                    {
                        // Ten bytes cover the nine fixed bytes skipped here plus the byte whose
                        // low three bits give the stuffing length.
                        if (endOfStartCode - buffer2.b >= 10) {
                            buffer2.f(9);
                            int stuffingLength = buffer2.n() & 7;
                            if (buffer2.c - buffer2.b >= stuffingLength) {
                                buffer2.f(stuffingLength);
                                int headerLimit = buffer2.c;
                                int headerPosition = buffer2.b;
                                if (headerLimit - headerPosition >= 4) {
                                    // Start code 443 marks an optional header; its two-byte length
                                    // field says how far to skip.
                                    if (RD.d(headerPosition, buffer2.a) == 443) {
                                        buffer2.f(4);
                                        int systemHeaderLength = buffer2.q();
                                        if (buffer2.c - buffer2.b < systemHeaderLength) {
                                            break packTruncated;
                                        }
                                        buffer2.f(systemHeaderLength);
                                    }
                                    while (true) {
                                        int packetLimit = buffer2.c;
                                        int packetPosition = buffer2.b;
                                        if (packetLimit - packetPosition < 4) {
                                            break packSkipped;
                                        }
                                        int nextStartCode = RD.d(packetPosition, buffer2.a);
                                        // Packet skipping stops at the next 442, at 441, or at any
                                        // value that is not 1 after shifting right by 8.
                                        if (nextStartCode == 442 || nextStartCode == 441 || nextStartCode >>> 8 != 1) {
                                            break packSkipped;
                                        }
                                        buffer2.f(4);
                                        // A start code with no room for its length counts as
                                        // truncated: the plain break leaves the while loop and
                                        // reaches the e call below.
                                        if (buffer2.c - buffer2.b < 2) {
                                            break;
                                        }
                                        int packetLength = buffer2.q();
                                        // Jumps past the packet body, capped at the window limit.
                                        buffer2.e(Math.min(buffer2.c, buffer2.b + packetLength));
                                    }
                                }
                            }
                        }
                    }
                    buffer2.e(endOfStartCode);
                }

                // The next pack's search region starts after this pack.
                searchRegionStart = buffer2.b;
            }
        }

        // The window ended without an overshoot. The result is tag -2 with the last timestamp and
        // the offset after its pack, or TimestampSearchResult.e if no timestamp was read.
        if (bestAboveTarget != -9223372036854775807L) {
            return new TimestampSearchResult(-2, bestAboveTarget, startPosition + searchRegionStart);
        } else {
            return TimestampSearchResult.e;
        }
    }

    /**
     * Needs at least 9 bytes, and the two leading values and one byte must equal 434, 1195456820
     * and 3. Only then does the rest go to O9.Y0 with the time and the track array, which
     * createCaptionTracks must have filled.
     */
    public final void readCaptionData(long presentationTimeUs, ParsableByteArray scratch) {
        if (scratch.c - scratch.b < 9) {
            return;
        }
        int dvtT = scratch.i();
        int gaT4 = scratch.i();
        int ccHeader = scratch.n();
        if (dvtT == 434 && gaT4 == 1195456820 && ccHeader == 3) {
            O9.Y0(presentationTimeUs, scratch, (TrackOutput[]) second);
        }
    }

    /**
     * On API 21 and later it returns without touching either field, so any earlier values stay.
     */
    public final void showOffscreenPopup(Context context, View view) {
        Window window;
        boolean atLeastLollipop = Build.VERSION.SDK_INT >= 21;
        if (atLeastLollipop) {
            return;
        }

        if (context instanceof Activity) {
            window = ((Activity) context).getWindow();
        } else {
            window = null;
        }
        PopupWindow popupWindow = null;

        // Needs an Activity whose decor view exists and which is not destroyed; a non-Activity
        // context yields a null window and skips the popup.
        if (window != null && window.getDecorView() != null && !((Activity) context).isDestroyed()) {
            FrameLayout frameLayout = new FrameLayout(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
            frameLayout.setLayoutParams(layoutParams);
            frameLayout.addView(view, -1, -1);
            // A 1x1 non-focusable popup holding the view stretched inside a full-size FrameLayout,
            // since -1 is MATCH_PARENT.
            popupWindow = new PopupWindow(frameLayout, 1, 1, false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setClippingEnabled(false);
            Logger3.debug("Displaying the 1x1 popup off the screen.");
            try {
                View decorView = window.getDecorView();
                // Placed at -1,-1 relative to the decor view so it sits just off screen; any
                // exception while showing leaves no popup.
                popupWindow.showAtLocation(decorView, 0, -1, -1);
            } catch (Exception exp) {
                popupWindow = null;
            }
        }
        // The context is stored only alongside a popup, and onSeekFinished checks both before
        // dismissing.
        second = popupWindow;
        first = popupWindow == null ? null : context;
    }

    /**
     * For each caption format this makes a track of type 3 with the next id and checks that the
     * format is CEA-608 or CEA-708. It copies the format's fields into a new format and keeps the
     * track at the same index for readCaptionData.
     */
    public final void createCaptionTracks(ExtractorOutput outputSink, TrackIdGenerator trackIds) {

        for (int i = 0; i < ((TrackOutput[]) second).length; i++) {
            trackIds.b();
            trackIds.c();
            TrackOutput track = outputSink.track(trackIds.d, 3);
            Format captionFormat = (Format) ((List) first).get(i);
            String captionMimeType = captionFormat.k;

            boolean isCea608 = "application/cea-608".equals(captionMimeType);
            boolean isCea708 = "application/cea-708".equals(captionMimeType);
            O9.s1(
                    "Invalid closed caption mime type provided: " + captionMimeType,
                    isCea608 || isCea708);

            hG formatBuilder = new hG();
            formatBuilder.a = trackIds.a();
            formatBuilder.j = captionMimeType;
            formatBuilder.d = captionFormat.d;
            formatBuilder.c = captionFormat.c;
            formatBuilder.B = captionFormat.C;
            formatBuilder.l = captionFormat.m;
            track.format(new Format(formatBuilder));
            ((TrackOutput[]) second)[i] = track;
        }
    }

    public final boolean isSet(int key) {
        return ((FlagSet) first).a.get(key);
    }

    public final Extractor newExtractor(Object... args) {
        AtomicBoolean atomicBoolean = (AtomicBoolean) this.second;
        Constructor constructor = null;

        // Only one caller at a time checks the flag and asks the supplier. The supplier is asked
        // on every call until a missing class sets the flag, and after that every call returns
        // null.
        synchronized (atomicBoolean) {
            if (!((AtomicBoolean) this.second).get()) {
                try {
                    constructor = ((ConstructorSupplier) first).getConstructor();
                } catch (ClassNotFoundException e) {
                    ((AtomicBoolean) this.second).set(true);
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }

        if (constructor == null) {
            return null;
        }
        // Any failure inside the constructor becomes IllegalStateException.
        try {
            return (Extractor) constructor.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    /**
     * Constructors are keyed by the pair of a and b. A duplicate that is equal in both directions
     * is a no-op and keeps the stored one; a non-equal one throws GeneralSecurityException.
     */
    public final void registerConstructor(PrimitiveConstructor primitiveConstructor) throws GeneralSecurityException {

        Wm0 constructorKey = new Wm0(primitiveConstructor.a, primitiveConstructor.b);
        if (((Map) first).containsKey(constructorKey)) {
            PrimitiveConstructor existing = (PrimitiveConstructor) ((Map) first).get(constructorKey);
            if (!existing.equals(primitiveConstructor) || !primitiveConstructor.equals(existing)) {
                throw new GeneralSecurityException(
                        "Attempt to register non-equal PrimitiveConstructor object for already existing object of type: "
                                + constructorKey.toString());
            }
        } else {
            ((Map) first).put(constructorKey, primitiveConstructor);
        }
    }

    public final View getView() {
        AdViewHolder adViewHolder = (AdViewHolder) this.second;
        if (adViewHolder == null) {
            return null;
        }
        return adViewHolder.getContentView();
    }

    /**
     * A null wrapper is rejected before lookup. Wrappers are keyed by the input class from c() in
     * second, with the same duplicate rule as registerConstructor.
     */
    public final void registerWrapper(PrimitiveWrapper primitiveWrapper) throws GeneralSecurityException {
        if (primitiveWrapper == null) {
            throw new NullPointerException("wrapper must be non-null");
        }

        Map map = (Map) this.second;
        Class inputPrimitiveClass = primitiveWrapper.c();
        if (map.containsKey(inputPrimitiveClass)) {
            PrimitiveWrapper existing = (PrimitiveWrapper) ((Map) this.second).get(inputPrimitiveClass);
            if (!existing.equals(primitiveWrapper) || !primitiveWrapper.equals(existing)) {
                throw new GeneralSecurityException("Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type"
                        + inputPrimitiveClass.toString());
            }
            return;
        }
        ((Map) this.second).put(inputPrimitiveClass, primitiveWrapper);
    }

    /**
     * Returns a new single-element immutable set pairing the primitive with ExecutorHolder.DIRECT;
     * wrapAsSetCopy does exactly the same.
     */
    public Set wrapAsSet(Primitive primitive) {
        ForwardingExecutorBase directExecutor = ExecutorHolder.DIRECT;
        return Collections.singleton(new ExecutorPair(primitive, directExecutor));
    }

    public Set wrapAsSetCopy(Primitive primitive) {
        ForwardingExecutorBase directExecutor = ExecutorHolder.DIRECT;
        return Collections.singleton(new ExecutorPair(primitive, directExecutor));
    }

}
