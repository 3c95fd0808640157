/*
 * Multi-purpose callback object whose methods each cast the shared state field to what they need.
 * That can be a CoordinatorLayout for inset dispatch, a MeasurementCore for stored user
 * properties, a ConcurrentHashMap for font family lookups, a byte array for typed value
 * descriptions, or an activity, event receiver or media scanner connection. An instance therefore
 * works only for the methods that match the state it was built with, and type picks the initial
 * map and toString. Static helpers resolve storage, backup, export and icon folders from the
 * stored location preference, and the font helpers share one weight and italic scoring.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import my.wallets.lite.ActivityMain3;
import my.wallets.lite.R;

import org.json.JSONException;
import org.json.JSONObject;

public class WebBridge implements WindowInsetsListener, WebViewLoadCallback, Logger2, EventListener3, ResultMapper, JsonConverter, ConsentInfoUpdateListener {
    /**
     * Context object for whichever role this instance plays; setEventReceiver and backupDatabase
     * replace it at runtime.
     */
    public Object state;

    /**
     * Role selector: 5 and 6 start with a HashMap, other single-argument values start with a
     * ConcurrentHashMap, 19 comes from the RateInputView constructor, and 20 makes toString
     * describe a byte array.
     */
    public final int type;

    public WebBridge(int type) {
        this.type = type;
        if (type == 5) {
            state = new HashMap<>();
        } else if(type == 6) {
            state = new HashMap<>();
        } else {
            state = new ConcurrentHashMap<>();
        }
    }

    public WebBridge(int type, int ignored) {
        this.type = type;
    }

    public WebBridge(int type, Object state) {
        this.type = type;
        this.state = state;
    }

    public WebBridge(RateInputView rateInputView) {
        this.type = 19;
        this.state = rateInputView;
    }

    /**
     * Location 0 selects external storage: the app's external files dir above API 29, or the
     * shared external root otherwise. Any other value, including an unset null, selects internal
     * files. The app folder is appended and created, and null is returned if the root is missing
     * or mkdirs fails.
     */
    public static File getStorageDir(Activity activity) {
        File exdir;
        Integer storageLocation = StoragePrefs.getStorageLocation();
        if (storageLocation != null && storageLocation.equals(0)) {
            if (Build.VERSION.SDK_INT > 29) exdir = activity.getExternalFilesDir(null);
            else exdir = Environment.getExternalStorageDirectory();
        } else {
            exdir = activity.getFilesDir();
        }
        String tempfolder2 = exdir != null ? exdir.toString() : null;
        tempfolder2 = tempfolder2 != null ? DisplayHelper.appendAppFolder(tempfolder2) : null;
        if (tempfolder2 == null) return null;
        File tempfolder = new File(tempfolder2);
        if (!tempfolder.exists() && !tempfolder.mkdirs()) {
            return null;
        }
        StatAppProfession.registerFolder(activity, tempfolder);
        return tempfolder;
    }

    /**
     * The returned path is rebuilt from getRootDir, which applies the same location rule, rather
     * than taken from the created File; it is null if the folder cannot be made.
     */
    public static String getBackupDir(Activity activity) {
        final File exdir = getStorageDir(activity);
        File tempfolder = new File(exdir, "Backup");
        if (tempfolder.exists() || tempfolder.mkdirs()) {
            StatAppProfession.registerFolder(activity, tempfolder);
            String tempfolder2 = getRootDir(activity);
            return tempfolder2 != null ? DisplayHelper.appendAppFolder(tempfolder2) + "/Backup" : null;
        }
        return null;
    }

    public static String getExportDir(Activity activity) {
        final File exdir = getStorageDir(activity);
        File tempfolder = new File(exdir, "Export");
        // Export and then Export/Excel are created in that order and each is registered; failure
        // at either level returns null.
        if (!tempfolder.exists() && !tempfolder.mkdirs()) {
            return null;
        }
        StatAppProfession.registerFolder(activity, tempfolder);
        File tempfolder2 = new File(tempfolder, "Excel");
        if (!tempfolder2.exists() && !tempfolder2.mkdirs()) {
            return null;
        }
        StatAppProfession.registerFolder(activity, tempfolder2);

        String tempfolder3 = getRootDir(activity);
        return tempfolder3 != null ? DisplayHelper.appendAppFolder(tempfolder3) + "/Export/Excel" : null;
    }

    public static String getIconsDir(Activity activity) {
        final File exdir = getStorageDir(activity);
        File tempfolder = new File(exdir, "Icons");
        if (tempfolder.exists() || tempfolder.mkdirs()) {
            StatAppProfession.registerFolder(activity, tempfolder);
            String tempfolder2 = getRootDir(activity);
            return tempfolder2 != null ? DisplayHelper.appendAppFolder(tempfolder2) + "/Icons" : null;
        }
        return null;
    }

    /**
     * Same location rule as getStorageDir, but without the app folder and without creating
     * anything.
     */
    public static String getRootDir(Activity activity) {
        File exdir;
        Integer storageLocation = StoragePrefs.getStorageLocation();
        if (storageLocation != null && storageLocation.equals(0)) {
            if (Build.VERSION.SDK_INT > 29) exdir = activity.getExternalFilesDir(null);
            else exdir = Environment.getExternalStorageDirectory();
        } else {
            exdir = activity.getFilesDir();
        }
        return exdir != null ? exdir.toString() : null;
    }

    /**
     * True only when a record exists and more than RECORD_INTERVAL has passed since its timestamp;
     * e.g. stored 1000, now 5000 and interval 3000 give 4000 > 3000, so the record is expired.
     */
    public final boolean isRecordExpired() {
        if (!hasRecord()) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        MeasurementPrefs prefs = ((MeasurementCore) state).prefs;
        MeasurementCore.checkInitialized(prefs);
        return currentTimeMillis - prefs.storedTimestamp.get() > ((MeasurementCore) state).config.getLong(null, MeasurementFlags.RECORD_INTERVAL);
    }

    public final boolean hasRecord() {
        MeasurementPrefs prefs = ((MeasurementCore) state).prefs;
        MeasurementCore.checkInitialized(prefs);
        // recordUserProperties writes this timestamp, so a positive value means parameters were
        // stored.
        return prefs.storedTimestamp.get() > 0L;
    }

    @Override
    public final void onWebViewReady(Object webView) {
        Logger3.info("Initialized webview successfully for SDKCore.");
    }

    @Override
    public final void onWebViewInitFailed(Throwable th) {
        AdsContext.INSTANCE.exceptionReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", th);
        // The reason sent with the event is the throwable's message, which may be null.
        WebViewHolder signal = (WebViewHolder) state;
        StatAppProfession.reportEvent(signal.eventSink, signal.requestInfo, "", new Pair<>("sgf_reason", th.getMessage()));
        Logger3.error("Failed to initialize webview for loading SDKCore. ", th);
    }

    @Override
    public final void setEventReceiver(EventReceiver receiver) {
        // onEvent reads this receiver back from state.
        this.state = receiver;
        // Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for the
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        final CoordinatorLayout behavior = (CoordinatorLayout) state;
        // Nothing is done when the insets equal the layout's last ones, and the incoming insets
        // are then returned unchanged.
        if (!Objects.equals(behavior.getLastWindowInsets(), insets)) {
            boolean willNotDraw = true;
            boolean b = insets.getSystemWindowInsetTop() > 0;
            // The layout draws only when it has a background or a top system inset to draw behind.
            if (b || behavior.getBackground() != null) {
                willNotDraw = false;
            }
            behavior.setWillNotDraw(willNotDraw);
            if (!insets.isConsumed()) {
                for (int i = 0, n = behavior.getChildCount(); i < n; ++i) {
                    final View v = behavior.getChildAt(i);
                    // Each child that fits system windows and has a behavior may transform the
                    // insets. The loop stops at the first behavior that consumes them, so later
                    // children never see them.
                    if (v.getFitsSystemWindows()
                            && ((CoordinatorLayout.LayoutParams) v.getLayoutParams()).getBehavior() != null
                            && (insets = ((CoordinatorLayout.LayoutParams) v.getLayoutParams()).getBehavior()
                                    .onApplyWindowInsets(behavior, v, insets)).isConsumed()) {
                        break;
                    }
                }
            }
            behavior.requestLayout();
        }
        return insets;
    }

    @Override
    public final void onConsentInfoUpdated(ConsentStatus consentStatus) {
        // Only a status other than PERSONALIZED or UNKNOWN stores false, so undetermined consent
        // keeps ads personalized.
        boolean isPersonalized = consentStatus == ConsentStatus.PERSONALIZED || consentStatus == ConsentStatus.UNKNOWN;
        new WalletSettings(1, 0);
        ActivityMain3 main3 = (ActivityMain3) state;
        // Mode 0 is private, and apply writes in the background without blocking.
        SharedPreferences.Editor editor = main3.getSharedPreferences("MY_WALLET_SETTINGS", 0).edit();
        editor.putBoolean("ad_personalized", isPersonalized);
        editor.apply();
    }

    @Override
    public final ConfigTask convert(Object loadedSettingsInfo) {
        // Ignores its input and always yields a completed task holding TRUE.
        return ConfigTask.forResult(Boolean.TRUE);
    }

    @Override
    public final void onAdsReady() {}

    // Picks the entry whose weight and italic flag are closest to the requested style.
    public static Object findBestMatch(final Object[] records, final int style, final FontScorer scorer) {
        // Bit 0 of style asks for bold (weight 700, else 400) and bit 1 for italic. The score
        // doubles the weight gap and adds 1 for an italic mismatch, so any weight difference
        // outweighs italics, which only break ties; e.g. for style 3, weight 700 upright scores 1
        // and beats weight 600 italic at 200. Ties keep the earlier entry, and an empty array
        // gives null.
        final int n = ((style & 0x1) == 0x0) ? 400 : 700;
        final boolean b = (style & 0x2) != 0x0;
        Object o = null;
        int n2 = Integer.MAX_VALUE;
        for (final Object trial : records) {
            final int abs = Math.abs(scorer.getWeight(trial) - n) * 2;
            final int n3 = (scorer.isItalic(trial) == b) ? 0 : 1;
            if (o == null || n2 > (n3 + abs)) {
                o = trial;
                n2 = n3 + abs;
            }
        }
        return o;
    }

    public Typeface createFromFamily(Context context, FontFamilyEntry family, Resources resources, int style) {
        ScorerAdapter scorer = new ScorerAdapter(2, this);
        FontFileEntry entry = (FontFileEntry) findBestMatch(family.entries, style, scorer);
        if (entry == null) {
            return null;
        }
        int resourceId = entry.resourceId;
        String fileName = entry.fileName;
        // TypefaceCompat caches the typeface itself.
        Typeface typeface = TypefaceCompat.createFromResourcesFontFile(context, resources, resourceId, fileName, style);
        long nativeInstance;
        if (typeface != null) {
            try {
                // The native handle is read by reflection from the private native_instance field;
                // if the field is absent or inaccessible, the handle stays 0.
                Field declaredField = Typeface.class.getDeclaredField("native_instance");
                declaredField.setAccessible(true);
                nativeInstance = ((Number) declaredField.get(typeface)).longValue();
            } catch (NoSuchFieldException | IllegalAccessException e) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
                nativeInstance = 0L;
            }
        } else {
            nativeInstance = 0L;
        }
        // Nonzero handles are mapped to their family in state, which must then be a
        // ConcurrentHashMap. A failed reflection read or a null typeface records nothing.
        if (nativeInstance != 0L) {
            ((ConcurrentHashMap) state).put(nativeInstance, family);
        }
        return typeface;
    }

    public Typeface createTypefaceFromInfo(Context context, FontFileInfo[] array, int n) {
        if (array.length < 1) {
            return null;
        }
        final FontFileInfo best = this.findBestFont(n, array);
        InputStream inputStream = null;
        try {
            // Only the best match is opened. An IOException while opening or reading gives null,
            // and closeQuietly is called on the stream in every case.
            inputStream = context.getContentResolver().openInputStream(best.uri);
            return this.createTypefaceFromStream(context, inputStream);
        } catch (IOException ex) {
            return null;
        } finally {
            WalletDbUtils.closeQuietly(inputStream);
        }
    }

    public Typeface createTypefaceFromStream(Context context, InputStream stream) {
        // The font is copied to a temporary file because Typeface.createFromFile takes a path. The
        // finally block deletes that file after the typeface has been created, and a failed copy
        // or a RuntimeException gives null.
        File file = WalletDbUtils.createTempFontFile(context);
        if (file == null) {
            return null;
        }
        try {
            if (!WalletDbUtils.copyToFile(file, stream)) {
                return null;
            }
            return Typeface.createFromFile(file.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            file.delete();
        }
    }

    public Typeface createFromResourceFile(Context context, Resources resources, int resourceId, String path, int style) {
        File file = WalletDbUtils.createTempFontFile(context);
        if (file == null) {
            return null;
        }
        try {
            // Same temporary-file route as createTypefaceFromStream, filled from a raw resource
            // instead of a stream.
            if (!WalletDbUtils.copyRawResource(file, resources, resourceId)) {
                return null;
            }
            return Typeface.createFromFile(file.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            file.delete();
        }
    }

    public FontFileInfo findBestFont(int style, FontFileInfo[] fonts) {
        return (FontFileInfo) findBestMatch(fonts, style, new DispatchWrapper(4, this));
    }

    public final void writeJson(Object obj, Writer writer) throws IOException {
        JsonConfig config = (JsonConfig) state;
        // Encoders and the null-skipping option come from the JsonConfig in state.
        JsonObjectWriter jsonWriter = new JsonObjectWriter(writer, config.objectEncoders, config.valueEncoders, config.defaultEncoder, config.ignoreNullValues);
        jsonWriter.add(obj);
        jsonWriter.finish();
        // The underlying writer is flushed but not closed, which leaves closing to the caller.
        jsonWriter.writer.flush();
    }

    public final void recordUserProperties(String origin, Bundle bundle) {
        WorkerScheduler scheduler = ((MeasurementCore) state).scheduler;
        MeasurementCore.checkComponentReady(scheduler);
        // Must be called on the worker thread, and a disabled core returns before anything is
        // stored.
        scheduler.checkOnWorkerThread();
        if (((MeasurementCore) state).isDisabled()) return;

        String joinParam = null;
        // An empty bundle leaves joinParam null, so nothing is stored.
        if (bundle.isEmpty()) {
        } else {
            // The origin becomes the URI path, with "auto" for an empty origin, and each key
            // becomes a query parameter read with getString; e.g. origin "" and {a: "1"} give
            // "auto?a=1".
            String origin2 = true == origin.isEmpty() ? "auto" : origin;
            Uri.Builder builder = new Uri.Builder();
            builder.path(origin2);
            for(String key : bundle.keySet()) {
                String value = bundle.getString(key);
                builder.appendQueryParameter(key, value);
            }
            joinParam = builder.build().toString();
        }

        if (!TextUtils.isEmpty(joinParam)) {
            MeasurementPrefs prefs = ((MeasurementCore) state).prefs;
            MeasurementCore.checkInitialized(prefs);
            // The parameters are stored before the timestamp that hasRecord and isRecordExpired
            // test.
            prefs.storedParams.set(joinParam);
            MeasurementPrefs prefs1 = ((MeasurementCore) state).prefs;
            MeasurementCore.checkInitialized(prefs1);
            long currentTimeMillis = System.currentTimeMillis();
            prefs1.storedTimestamp.set(currentTimeMillis);
        }
    }

    public final void onOverlayEvent(OverlayEvent overlayEvent) {
        OverlayState overlayState = (OverlayState) state;
        int eventCode = overlayEvent.code;
        String str = overlayEvent.info;
        // Nonempty info is kept unless the IGNORE_OVERLAY_INFO flag is on. This happens before the
        // code is examined, so even codes that send nothing update it.
        if (!TextUtils.isEmpty(str) && !((Boolean) FlagRegistry.instance.flags.get(ConfigKeys2.IGNORE_OVERLAY_INFO)).booleanValue()) {
            overlayState.overlayInfo = str;
        }
        String eventName = null;
        HashMap<String, String> eventParams = null;
        switch (eventCode) {
            case 8152:
                eventName = "onLMDOverlayOpened";
                break;
            case 8157:
                // This code resets the stored info, data and shown flag and sends no event.
                overlayState.overlayInfo = null;
                overlayState.overlayData = null;
                overlayState.overlayShown = false;
                return;
            case 8160:
            case 8161:
            case 8162:
                // These three codes share one failure event that carries the numeric code as its
                // error parameter.
                eventParams = new HashMap<>();
                eventParams.put("error", String.valueOf(eventCode));
                overlayState.sendEventWithParams("onLMDOverlayFailedToOpen", eventParams);
                return;
            case 8153:
                eventName = "onLMDOverlayClicked";
                break;
            case 8155:
                eventName = "onLMDOverlayClose";
                break;
            default:
                return;
        }
        overlayState.sendEvent(eventName);
    }

    @Override
    public final void onEvent(String str, Bundle bundle) {
        // Without a receiver the event is dropped silently.
        EventReceiver eventReceiver = (EventReceiver) this.state;
        if (eventReceiver == null) return;
        try {
            String bundleToJson = "" + bundleToJson(str, bundle);
            BreadcrumbState breadcrumbState = eventReceiver.core;
            // Breadcrumb time is relative to the state's start time; e.g. a start of 1000 ms and a
            // current time of 4500 ms record 3500.
            long timestamp = System.currentTimeMillis() - breadcrumbState.startTime;
            BreadcrumbController controller = breadcrumbState.controller;
            BreadcrumbWriteTask task = new BreadcrumbWriteTask(controller, timestamp, bundleToJson);
            // The write runs on the controller's worker, so this method returns before the
            // breadcrumb is stored.
            controller.worker.submit(task);
        } catch (JSONException unused) {
            Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
        }
    }

    public static WebBridge createBreadcrumb(int i, int j) {
        // Six bytes, where byte 0 is the kind and byte 2 the value that describeBytes reads. Both
        // ints are cut to their low 8 bits, e.g. createBreadcrumb(1, 0) describes as FALSE, and
        // type 20 matches the 0x14 case in toString.
        return new WebBridge(20, new byte[]{(byte)i, 0, (byte)j, 0, 0, 0});
    }

    public static String bundleToJson(String name, Bundle bundle) throws JSONException {
        JSONObject event = new JSONObject();
        JSONObject parameters = new JSONObject();
        // Values are put as returned by Bundle.get, and the result has the form {name,
        // parameters}.
        for (String key : bundle.keySet()) {
            parameters.put(key, bundle.get(key));
        }
        event.put("name", name);
        event.put("parameters", parameters);
        return event.toString();
    }

    public final String describeBytes() {
        // Kind 1 reads byte 2 as a boolean and kind 2 passes it to ByteDescriber. Kinds 0 and 3
        // give fixed placeholders, and any other kind gives an error marker that names it.
        byte type = ((byte[]) state)[0];
        if(type == 0) {
            return "<string>";
        } else if(type == 1) {
            byte  val = ((byte[]) state)[2];
            return val == 0 ? "FALSE" : "TRUE";
        } else if(type == 2) {
            byte  val = ((byte[]) state)[2];
            return ByteDescriber.describe(val);
        } else if(type == 3) {
            return "<empty>";
        }
        return ConcatHelper.joinNumber("#error(type=", (int) type, ")#");
    }

    @Override
    public final String toString() {
        switch (type) {
            // 0x14 is 20, the type given by createBreadcrumb; every other type uses
            // Object.toString.
            case 0x14:
                return new StringBuffer(64).append(getClass().getName()).append('[').append(describeBytes()).append(']').toString();
            default:
                return super.toString();
        }
    }

    @Override
    public final Object get() {
        // state must be a ContextProvider whose context supplies the package name.
        String packageName = ((Context) ((ContextProvider) state).get()).getPackageName();
        if (packageName == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return packageName;
    }

    public final String backupDatabase(Activity activity) {
        String dir = getBackupDir(activity);
        // A missing backup folder reports the not-writable message instead of a path.
        if (dir == null) return activity.getString(R.string.storage_not_writable);

        StringBuilder sb = new StringBuilder();
        sb.append(dir).append('/');
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd--HH-mm-ss", Locale.getDefault());
        Date date = new Date();
        // The file name adds a timestamp down to seconds, using the pattern yyyy-MM-dd--HH-mm-ss
        // in the default locale.
        sb.append("wallets-backup-" + simpleDateFormat.format(date) + "");
        String backupFile = sb.toString();
        try {
            FileInputStream fileInputStream;
            OutputStream fileOutputStream;
            String dbPath = activity.getDatabasePath("MyBank").getPath();
            File file = new File(dbPath);
            fileInputStream = new FileInputStream(file);
            fileOutputStream = new FileOutputStream(backupFile);
            // The database file is copied in 1 KB chunks until read returns 0 or -1.
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            fileInputStream.close();
            // Any previous scanner connection held in state is disconnected before a new one is
            // created, so state must be null or a MediaScannerConnection here.
            if (this.state != null) {
                ((MediaScannerConnection) this.state).disconnect();
            }
            this.state = null;
            try {
                // A failure to create or connect the scanner is only printed, and the backup still
                // counts as made.
                MediaScannerConnection mediaScannerConnection = new MediaScannerConnection(activity, new FileShare(1, this, backupFile));
                this.state = mediaScannerConnection;
                mediaScannerConnection.connect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For display the path is cut to start at "Android/data/"; e.g.
            // "/storage/x/Android/data/app/Backup/f" becomes "Android/data/app/Backup/f", and a
            // match at index 0 is left as it is.
            int indexOf = backupFile.indexOf("/Android/data/");
            if (indexOf > 0) backupFile = backupFile.substring(indexOf + 1);
            return activity.getString(R.string.backup_created_at) + " " + backupFile;
        } catch (Exception e) {
            e.printStackTrace();
            return activity.getString(R.string.storage_not_writable);
        }
    }

    public final void logHitEvent(int hitType, String eventName, List params, boolean dgaFlag, boolean isTv) {
        MeasurementLogger logger = ((ServiceHolder2) state).service.logger;
        MeasurementCore.checkComponentReady(logger);
        EventLogger channel;
        // hitType 1 selects debug, 2 the error channels, 4 verbose, 5 the warning channels, and
        // any other value, including 3, selects info. For errors and warnings dgaFlag picks the
        // service channel first; otherwise isTv chooses the remote channel over the local one.
        switch (hitType - 1) {
            case 0:
                channel = logger.debug;
                break;
            case 1:
                if (dgaFlag) {
                    channel = logger.serviceError;
                } else if (!isTv) {
                    channel = logger.error;
                } else {
                    channel = logger.remoteError;
                }
                break;
            case 3:
                channel = logger.verbose;
                break;
            case 4:
                if (dgaFlag) {
                    channel = logger.serviceWarning;
                } else if (!isTv) {
                    channel = logger.warning;
                } else {
                    channel = logger.remoteWarning;
                }
                break;
            default:
                channel = logger.info;
                break;
        }

        // One to three parameters go to the matching overloads in the argument order shown. Zero
        // or more than three parameters log only the event name and drop the parameters.
        int size = params.size();
        if (size == 1) {
            channel.logOne(params.get(0), eventName);
        } else if (size == 2) {
            channel.logTwo(params.get(0), eventName, params.get(1));
        } else if (size != 3) {
            channel.log(eventName);
        } else {
            channel.logThree(eventName, params.get(0), params.get(1), params.get(2));
        }
    }
}
