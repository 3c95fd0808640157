/*
 * Provides static helpers of two kinds: local SQLite storage for money operations (table
 * Operation) and currency rates (table Currency_directly), and platform compatibility code for
 * fonts, drawables, resources, permissions, parent navigation, vector path data, MP4 box sniffing
 * and a WebView script bridge. Each database method builds its own DatabaseHelper for the call
 * instead of sharing one, and most release cursor, database and helper through closeAll. Rows are
 * mapped by column position, so readOperation and readRate depend on the order of operationColumns
 * and rateColumns. Deletes and updates of operations that carry a server id can record an entry
 * through SyncLogStore and, when DisplayHelper reports login data, ask ReceiverScheduler to run
 * soon. Reflective lookups are cached in static fields with a looked-up flag, so each is attempted
 * once and the result, even a failed one, is reused.
 */
package unnamed;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.TypedValue;
import android.util.Xml;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import my.wallets.lite.R;

import com.google.android.gms.common.Feature;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import my.wallets.lite.tasks.ReceiverScheduler;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.graphics.drawable.TintAwareDrawable;
import androidx.core.provider.FontRequest;

public abstract class WalletDbUtils {
    /**
     * Cached hidden ThemedResourceCache class; stays null when the lookup failed, and
     * flushThemedCache then returns early.
     */
    public static Class themedResourceCacheClass;
    /**
     * Set after the first lookup attempt whether or not it succeeded, so a missing class is not
     * searched for again on every call.
     */
    public static boolean themedResourceCacheLookedUp;
    public static Field unthemedEntriesField;
    public static boolean unthemedEntriesFieldLookedUp;
    /**
     * This field and its looked-up flag follow the same lookup-once pattern as the other
     * reflection caches.
     */
    public static Field cachedField;
    public static boolean cachedFieldLookedUp;
    /**
     * Reflective fallback for Drawable.setLayoutDirection below API 23; reset to null after a
     * failed invoke so later calls return false without retrying.
     */
    public static Method setLayoutDirectionMethod;
    public static boolean setLayoutDirectionLookedUp;
    /**
     * Reflective fallback for Drawable.getLayoutDirection below API 23; reset to null after a
     * failed invoke so later calls report 0.
     */
    public static Method getLayoutDirectionMethod;
    public static boolean getLayoutDirectionLookedUp;
    /**
     * Application context that instantAppCache was computed for; a different application context
     * forces a new check.
     */
    public static Context appContext;
    /**
     * Cached instant-app answer; null means not yet computed for the current appContext.
     */
    public static Boolean instantAppCache;
    public static Field extraField;
    public static boolean unusedFlag;
    /**
     * Order matters: readRate reads by position, so index 0 is id, 1 key_from, 2 key_to and 3
     * rate.
     */
    public static final String[] rateColumns = new String[]{"id","key_from","key_to","rate"};
    /**
     * Sorts byte arrays so that signature lists and certificate lists can be compared element by
     * element regardless of their original order.
     */
    public static final SortComparator byteArrayComparator = new SortComparator(1);
    /**
     * Order matters: readOperation reads by position (0 id, 1 title, 2 cash, 3 group_id, 4 dof, 5
     * description, 6 purse_id, 7 currency_wallet_id, 8 id_srv); adding or moving a column here
     * needs the same change there.
     */
    public static final String[] operationColumns = new String[]{"id","title","cash","group_id","dof","description","purse_id","currency_wallet_id","id_srv"};
    public static final SizeConstant defaultConfig = new SizeConstant(11,0);
    /**
     * A Feature named CLIENT_TELEMETRY with version 1, also wrapped as a one-element array below.
     */
    public static final Feature telemetryFeature = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] telemetryFeatures = new Feature[]{telemetryFeature};
    // Box type / brand codes accepted as a compatible file type
    public static final int[] knownBoxTypes = {1769172845, 1769172786, 1769172787, 1769172788, 1769172789, 1769172790, 1769172793,
            1635148593, 1752589105, 1751479857, 1635135537, 1836069937, 1836069938, 862401121, 862401122, 862417462,
            862417718, 862414134, 862414646, 1295275552, 1295270176, 1714714144, 1801741417, 1295275600, 1903435808,
            1297305174, 1684175153, 1769172332, 1885955686};
    public static final IndexedTask task4 = new IndexedTask(4);
    public static final IndexedTask task10 = new IndexedTask(10);
    public static final IndexedTask task17 = new IndexedTask(17);
    public static final IndexedTask task23 = new IndexedTask(23);
    public static final IndexedFactory factory0 = new IndexedFactory(0);
    public static final IndexedFactory factory7 = new IndexedFactory(7);
    public static final IndexedFactory factory13 = new IndexedFactory(13);
    public static final IndexedFactory factory17 = new IndexedFactory(17);
    public static final IndexedTask task0 = new IndexedTask(0);

    /**
     * Returns the first readable operation whose id_srv equals the given server id, or null. The
     * id is concatenated into a quoted literal in the selection. Any exception during query or
     * reading is printed and yields null, and the helper, database and cursor are closed
     * afterwards in every case that reaches closeAll.
     */
    public static Transaction findOperationBySrvId(Context p6, Long p7) {
        DatabaseHelper helper = new DatabaseHelper(p6, 1);
        SQLiteDatabase database = helper.getReadableDatabase();
        Transaction result = null;
        Cursor cursor = null;

        try {
            cursor = database.query("Operation", operationColumns, "id_srv='" + p7 + "'", null, null, null, null);
            Objects.toString(cursor);
            if(cursor != null) {
                cursor.getCount();
            }

            // Rows that readOperation rejects (id missing or below 1) are skipped, so the first
            // valid match wins.
            while(cursor.moveToNext()) {
                Transaction ope = readOperation(cursor);
                if(ope == null) {
                    continue;
                }

                result = ope;
                break;
            }

        } catch(Exception e) {
            e.printStackTrace();
        }

        closeAll(helper, database, cursor);
        return result;
    }

    /**
     * Resolves a downloadable-font provider and lists its font files. The provider is accepted
     * only if it is registered under the request's authority, belongs to the requested package,
     * and its signing certificates match one of the requested certificate sets. A signature
     * mismatch returns status 1 with no files; otherwise the provider is queried and status 0 is
     * returned with one FontFileInfo per row, possibly none. Unknown authority or wrong package
     * throws NameNotFoundException.
     */
    public static FontQueryResult fetchFontFromProvider(Context context, FontRequest font) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        Resources res = context.getResources();
        final String uriString = font.getProviderAuthority();
        ProviderInfo info = pm.resolveContentProvider(uriString, 0);
        if (info == null) {
            throw new PackageManager.NameNotFoundException(Strings.join("No package found for authority: ", uriString));
        }
        String providerPackage = font.getProviderPackage();
        if (!info.packageName.equals(providerPackage)) {
            throw new PackageManager.NameNotFoundException("Found content provider " + uriString + ", but package was not " + providerPackage);
        }
        // Signatures are converted to byte arrays and sorted, so a provider signed with [B, A]
        // still matches a requested set [A, B].
        Signature[] packageSignatures = pm.getPackageInfo(info.packageName, 64).signatures;
        ArrayList signatures = new ArrayList<>();
        for (int i = 0; i < packageSignatures.length; ++i) {
            signatures.add(packageSignatures[i].toByteArray());
        }
        Collections.sort(signatures, byteArrayComparator);
        List requestCertificates = (List)font.getCertificates();
        // When the request carries no certificates inline, they come from the array resource named
        // by the request; a resource id of 0 yields an empty list and therefore no match.
        if (requestCertificates == null) {
            requestCertificates = WalletDbUtils.loadCertificates(res, font.getCertificatesArrayResId());
        }
        boolean certificatesFound = false;
        for (int j = 0; j < requestCertificates.size(); ++j) {
            ArrayList mutableList = new ArrayList<>((Collection)requestCertificates.get(j));
            Collections.sort(mutableList, byteArrayComparator);
            // A set matches only when it has exactly as many entries as the provider's signatures
            // and every sorted pair is byte-equal; a one-entry set never matches a provider with
            // two signatures.
            boolean matches = signatures.size() == mutableList.size();
            if (matches) {
                for (int i = 0; i < signatures.size(); ++i) {
                    if (Arrays.equals((byte[])signatures.get(i), (byte[])mutableList.get(i))) continue;
                    matches = false;
                    break;
                }
            }
            if (!matches) continue;
            certificatesFound = true;
            break;
        }
        if (!certificatesFound) {
            return new FontQueryResult(1, null, 2);
        }
        String internalAuthority = info.authority;
        // Starts empty so a null or empty cursor still produces a status-0 result with a
        // zero-length array.
        ArrayList<FontFileInfo> fontInfos = new ArrayList<FontFileInfo>();
        Uri baseUri = new Uri.Builder().scheme("content").authority(internalAuthority).build();
        // File rows are addressed under the provider's "file" path when a file_id column exists;
        // otherwise the row _id is appended to the base content URI.
        Uri infoUri = new Uri.Builder().scheme("content").authority(internalAuthority).appendPath("file").build();
        Cursor cursor = null;
        try {
            String[] projection = new String[]{"_id", "file_id", "font_ttc_index", "font_variation_settings", "font_weight", "font_italic", "result_code"};
            cursor = context.getContentResolver().query(baseUri, projection, "query = ?", new String[]{font.getQuery()}, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                int resultCodeColumnIndex = cursor.getColumnIndex("result_code");
                fontInfos = new ArrayList<FontFileInfo>();
                int idColumnIndex = cursor.getColumnIndex("_id");
                int fileIdColumnIndex = cursor.getColumnIndex("file_id");
                int ttcIndexColumnIndex = cursor.getColumnIndex("font_ttc_index");
                int weightColumnIndex = cursor.getColumnIndex("font_weight");
                int italicColumnIndex = cursor.getColumnIndex("font_italic");
                while (cursor.moveToNext()) {
                    // Each column is optional: missing result_code and ttc index default to 0,
                    // missing weight to 400 (regular), and italic is true only when the column
                    // exists and holds 1.
                    int resultCode = resultCodeColumnIndex != -1 ? cursor.getInt(resultCodeColumnIndex) : 0;
                    int ttcIndex = ttcIndexColumnIndex != -1 ? cursor.getInt(ttcIndexColumnIndex) : 0;
                    Uri uri = fileIdColumnIndex == -1 ? ContentUris.withAppendedId(baseUri, cursor.getLong(idColumnIndex)) : ContentUris.withAppendedId(infoUri, cursor.getLong(fileIdColumnIndex));
                    int weight = weightColumnIndex != -1 ? cursor.getInt(weightColumnIndex) : 400;
                    boolean italic = italicColumnIndex != -1 && cursor.getInt(italicColumnIndex) == 1;
                    FontFileInfo fontFile = new FontFileInfo(uri, ttcIndex, weight, italic, resultCode);
                    fontInfos.add(fontFile);
                }
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new FontQueryResult(0, fontInfos.toArray(new FontFileInfo[0]), 2);
    }

    /**
     * Reads a color-like attribute only when the parser has it in the android namespace. A plain
     * color value (TypedValue types 28 to 31, the color-integer range) is returned directly as its
     * data; anything else is treated as a resource to inflate through Listener.inflate. An inflate
     * failure is logged, and both failure and absence fall back to a Listener built with color 0.
     */
    public static Listener loadComplexColor(TypedArray typedArray, XmlPullParser xmlPullParser, Resources.Theme theme, String string, int n) {
        if (WalletDbUtils.hasAttribute(xmlPullParser, string)) {
            TypedValue typedValue = new TypedValue();
            typedArray.getValue(n, typedValue);
            int n2 = typedValue.type;
            if (n2 >= 28 && n2 <= 31) {
                return new Listener(null, null, typedValue.data);
            }
            Listener listener = null;
            Resources resources = typedArray.getResources();
            int n3 = typedArray.getResourceId(n, 0);
            try {
                listener = Listener.inflate(resources, n3, theme);
            }
            catch (Exception e) {
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
            }
            if (listener != null) {
                return listener;
            }
        }
        return new Listener(null, null, 0);
    }

    /**
     * Without a theme the attributes are resolved from plain resources, so theme references are
     * not resolved; with a theme, no default style attribute or resource is applied.
     */
    public static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] nArray) {
        if (theme == null) {
            return resources.obtainAttributes(attributeSet, nArray);
        }
        return theme.obtainStyledAttributes(attributeSet, nArray, 0, 0);
    }

    /**
     * Builds the Up-navigation intent: the platform's own parent intent first, then the parent
     * named in the manifest. If the parent itself declares a parent, a plain component intent is
     * returned; otherwise it is launched as a main activity. A missing entry for the current
     * activity becomes IllegalArgumentException, while a bad parent name is logged and yields
     * null.
     */
    public static Intent getParentIntent(Activity activity) {
        String string;
        Intent intent = activity.getParentActivityIntent();
        if (intent != null) {
            return intent;
        }
        try {
            string = WalletDbUtils.getParentActivityName(activity, activity.getComponentName());
        }
        catch (PackageManager.NameNotFoundException nameNotFoundException) {
            throw new IllegalArgumentException(nameNotFoundException);
        }
        if (string == null) {
            return null;
        }
        ComponentName componentName = new ComponentName(activity, string);
        try {
            return WalletDbUtils.getParentActivityName(activity, componentName) == null ? Intent.makeMainActivity(componentName) : new Intent().setComponent(componentName);
        }
        catch (PackageManager.NameNotFoundException nameNotFoundException) {
            Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + string + "' in manifest");
            return null;
        }
    }

    /**
     * True on API 31 or later, or on a pre-release build whose codename sorts at or after "S"; a
     * release build ("REL") below 31 is always false.
     */
    public static boolean isAtLeastS() {
        int n = Build.VERSION.SDK_INT;
        boolean bl = true;
        if (n >= 31) {
            return true;
        }
        String string = Build.VERSION.CODENAME;
        if ("REL".equals(string) || string.compareTo("S") < 0) {
            bl = false;
        }
        return bl;
    }

    /**
     * Parses a font-family XML resource into either a provider-backed family or a list of bundled
     * font files. The parser is first advanced to the first start tag, failing if the document
     * ends before one. Authority, package and query must all be present to choose the provider
     * form; otherwise each font child is read and other children are skipped. Returns null when
     * the family lists no fonts.
     */
    public static FontFamilyResult parseFontFamily(XmlResourceParser xmlResourceParser, Resources resources) throws IOException, XmlPullParserException {
        int next;
        do {
            next = xmlResourceParser.next();
        } while (next != 2 && next != 1);
        if (next != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        FontFamilyResult result = null;
        // Throws unless the first start tag is font-family, so callers must pass a font-family
        // document.
        xmlResourceParser.require(2, null, "font-family");
        if (xmlResourceParser.getName().equals("font-family")) {
            TypedArray array = resources.obtainAttributes(Xml.asAttributeSet(xmlResourceParser), R.styleable.FontFamily);
            String string = array.getString(R.styleable.FontFamily_fontProviderAuthority);
            String string2 = array.getString(R.styleable.FontFamily_fontProviderPackage);
            String string3 = array.getString(R.styleable.FontFamily_fontProviderQuery);
            int n = array.getResourceId(R.styleable.FontFamily_fontProviderCerts, 0);
            int n2 = array.getInteger(R.styleable.FontFamily_fontProviderFetchStrategy, 1);
            // Defaults when absent: fetch strategy 1 and fetch timeout 500; the certificate array
            // id 0 makes loadCertificates return an empty list.
            int n3 = array.getInteger(R.styleable.FontFamily_fontProviderFetchTimeout, 500);
            String string4 = array.getString(R.styleable.FontFamily_fontProviderSystemFontFamily);
            // Recycled before the loops below because the values were already copied into locals.
            array.recycle();
            if (string != null && string2 != null && string3 != null) {
                // Consumes the rest of the family element, up to its end tag, since the provider
                // form ignores any children.
                while (xmlResourceParser.next() != 3) {
                    WalletDbUtils.skipSubtree(xmlResourceParser);
                }
                List list = WalletDbUtils.loadCertificates(resources, n);
                FontRequest fontRequest = new FontRequest(string, string2, string3, list);
                result = new ProviderFamily(fontRequest, n2, n3, string4);
            } else {
                ArrayList<FontInfo> fonts = new ArrayList<FontInfo>();
                while (xmlResourceParser.next() != 3) {
                    if (xmlResourceParser.getEventType() != 2) continue;
                    if (xmlResourceParser.getName().equals("font")) {
                        TypedArray array2 = resources.obtainAttributes(Xml.asAttributeSet(xmlResourceParser), R.styleable.FontFamilyFont);
                        // Each font attribute prefers the app-namespace value and falls back to
                        // the android-namespace one, so either spelling works in the XML.
                        int n4 = array2.hasValue(R.styleable.FontFamilyFont_fontWeight) ? R.styleable.FontFamilyFont_fontWeight : R.styleable.FontFamilyFont_android_fontWeight;
                        int n5 = array2.getInt(n4, 400);
                        int n6 = array2.hasValue(R.styleable.FontFamilyFont_fontStyle) ? R.styleable.FontFamilyFont_fontStyle : R.styleable.FontFamilyFont_android_fontStyle;
                        // Style value 1 means italic; any other value, including the default 0,
                        // means upright.
                        boolean bl = 1 == array2.getInt(n6, 0);
                        n6 = array2.hasValue(R.styleable.FontFamilyFont_ttcIndex) ? R.styleable.FontFamilyFont_ttcIndex : R.styleable.FontFamilyFont_android_ttcIndex;
                        int n7 = array2.hasValue(R.styleable.FontFamilyFont_fontVariationSettings) ? R.styleable.FontFamilyFont_fontVariationSettings : R.styleable.FontFamilyFont_android_fontVariationSettings;
                        String string5 = array2.getString(n7);
                        int n8 = array2.getInt(n6, 0);
                        n6 = array2.hasValue(R.styleable.FontFamilyFont_font) ? R.styleable.FontFamilyFont_font : R.styleable.FontFamilyFont_android_font;
                        int n9 = array2.getResourceId(n6, 0);
                        // The font reference is read both as a resource id and as a string; the id
                        // is 0 when the value is not a resource reference.
                        String string6 = array2.getString(n6);
                        array2.recycle();
                        // Skips anything nested inside a font element until its own end tag, so
                        // the outer loop resumes at the next sibling.
                        while (xmlResourceParser.next() != 3) {
                            WalletDbUtils.skipSubtree(xmlResourceParser);
                        }
                        fonts.add(new FontInfo(string6, n5, bl, string5, n8, n9));
                        continue;
                    }
                    WalletDbUtils.skipSubtree(xmlResourceParser);
                }
                if (!fonts.isEmpty()) {
                    result = new FontFamilyFiles(fonts.toArray(new FontInfo[fonts.size()]));
                }
            }
        } else {
            WalletDbUtils.skipSubtree(xmlResourceParser);
        }
        return result;
    }

    /**
     * Silently close the given {@link Closeable}, suppressing any IO
     * {@link Exception} related to the close.
     *
     * @param closeable the Closeable to close
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            // Do nothing.
        }
    }

    /**
     * Loads certificate sets from an array resource as lists of Base64-decoded byte arrays. A
     * resource id of 0 or an empty array yields an empty list. If the first element is a reference
     * (type 1), every element is treated as a nested string array and becomes its own set,
     * skipping references of 0; otherwise the array itself is a single set of Base64 strings. The
     * typed array is recycled in every case, including on exceptions.
     */
    public static List loadCertificates(Resources resources, int n) {
        if (n == 0) {
            return Collections.emptyList();
        }
        TypedArray typedArray = resources.obtainTypedArray(n);
        try {
            if (typedArray.length() == 0) {
                return Collections.emptyList();
            }
            ArrayList arrayList = new ArrayList();
            int n2;
            // On API 21 and later the element type comes from ArrayTypeHelper; earlier versions
            // read the first element's TypedValue type directly.
            if (Build.VERSION.SDK_INT >= 21) {
                n2 = ArrayTypeHelper.getType(typedArray);
            } else {
                TypedValue typedValue = new TypedValue();
                typedArray.getValue(0, typedValue);
                n2 = typedValue.type;
            }
            if (n2 == 1) {
                for (int i = 0; i < typedArray.length(); ++i) {
                    int resourceId = typedArray.getResourceId(i, 0);
                    if (resourceId == 0) continue;
                    String[] arrstring = resources.getStringArray(resourceId);
                    ArrayList<byte[]> certs = new ArrayList<>();
                    for (String s : arrstring) {
                        certs.add(Base64.decode(s, 0));
                    }
                    arrayList.add(certs);
                }
            } else {
                String[] arrstring = resources.getStringArray(n);
                ArrayList<byte[]> list = new ArrayList<>();
                for (String s : arrstring) {
                    list.add(Base64.decode(s, 0));
                }
                arrayList.add(list);
            }
            return arrayList;
        }
        finally {
            typedArray.recycle();
        }
    }

    /**
     * Copies the stream into the file in 1024-byte chunks, truncating any existing content, and
     * returns true at end of stream. StrictMode disk writes are allowed for the copy and the
     * previous thread policy is restored in finally, even on failure. IOException is logged and
     * returns false. The output file is closed here; the input stream stays open and belongs to
     * the caller.
     */
    public static boolean copyToFile(File file, InputStream inputStream) {
        StrictMode.ThreadPolicy prevPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            while (true) {
                int readLen = inputStream.read(buffer);
                if (readLen == -1) {
                    return true;
                }
                outputStream.write(buffer, 0, readLen);
            }
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(outputStream);
            StrictMode.setThreadPolicy(prevPolicy);
        }
    }

    /**
     * Synchronized so that the cached context and answer are read and written together. The cached
     * answer is reused only when it was computed for the same application context instance;
     * otherwise it is cleared and computed again. On Android O and later the package manager
     * answers; before that, the app counts as instant when a specific runtime class can be loaded.
     */
    public static synchronized boolean isInstantApp2(Context context) {
        Context applicationContext = context.getApplicationContext();
        Context globalAppContext = WalletDbUtils.appContext;
        if (globalAppContext != null && instantAppCache != null && globalAppContext == applicationContext) {
            return instantAppCache.booleanValue();
        }
        instantAppCache = null;
        if (AbstractWidget.isAtLeastO()) {
            instantAppCache = applicationContext.getPackageManager().isInstantApp();
        } else {
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                instantAppCache = true;
            } catch (ClassNotFoundException e) {
                instantAppCache = Boolean.FALSE;
            }
        }
        WalletDbUtils.appContext = applicationContext;
        return instantAppCache;
    }

    /**
     * Opens the content URI read-only and memory-maps the whole file. Returns null when the
     * resolver gives no descriptor or any IOException occurs. Closing the stream and descriptor
     * through try-with-resources does not invalidate the returned mapping, which stays usable
     * after the channel closes.
     */
    public static MappedByteBuffer mapFileToBuffer(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        try (ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r", null)) {
            if (parcelFileDescriptor == null) {
                return null;
            }
            try (FileInputStream fileInputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor())) {
                FileChannel fileChannel = fileInputStream.getChannel();
                long l = fileChannel.size();
                return fileChannel.map(FileChannel.MapMode.READ_ONLY, 0L, l);
            }
        }
        catch (IOException iOException) {
            return null;
        }
    }

    /**
     * From API 23 the drawable is returned as is; below that, any drawable not already
     * TintAwareDrawable is wrapped through DrawableCompat.wrap so tint calls have an effect.
     */
    public static Drawable wrapDrawableCompat(Drawable drawable) {
        Drawable result;
        if (Build.VERSION.SDK_INT >= 23) {
            result = drawable;
        } else if (Build.VERSION.SDK_INT >= 21) {
            if (!(drawable instanceof TintAwareDrawable)) {
                result = DrawableCompat.wrap(drawable);
            } else {
                result = drawable;
            }
        } else {
            if (!(drawable instanceof TintAwareDrawable)) {
                result = DrawableCompat.wrap(drawable);
            } else {
                result = drawable;
            }
        }
        return result;
    }

    /**
     * Throws IllegalArgumentException naming the key when the bundle lacks it; the builder is
     * pre-sized for the key plus the fixed message text.
     */
    public static void checkBundleContains(String key, Bundle bundle) {
        if (!bundle.containsKey(key)) {
            throw new IllegalArgumentException(
                    new StringBuilder(key.length() + 25)
                            .append("Bundle must contain ")
                            .append(key)
                            .toString());
        }
    }

    public abstract boolean isActive();

    public abstract void setItemCheckable(int id);

    public abstract void setLabel(CharSequence title);

    public abstract boolean isItemEnabled(int id);

    public abstract void onSetup();

    public abstract void onRestoreState(Bundle savedInstanceState);

    /**
     * Sets or clears a tooltip on a view. API 26 and later delegate to
     * AssetPackLocation.setTooltipText. Below that, a TaskCallback currently shown for this view
     * is cleared first. Empty or null text also hides a pending TaskCallback for this view and
     * removes the long-click and hover handling; any other text creates a new TaskCallback for the
     * view, which is not stored here.
     */
    public static void setTooltipText(final CharSequence tooltipText, final View view) {
        if (Build.VERSION.SDK_INT >= 26) {
            AssetPackLocation.setTooltipText(tooltipText, view);
            return;
        }
        final TaskCallback current = TaskCallback.current;
        if (current != null && current.view == view) {
            TaskCallback.setCurrent(null);
        }
        if (TextUtils.isEmpty(tooltipText)) {
            final TaskCallback pending = TaskCallback.pending;
            if (pending != null && pending.view == view) {
                pending.hide();
            }
            view.setOnLongClickListener((View.OnLongClickListener)null);
            view.setLongClickable(false);
            view.setOnHoverListener((View.OnHoverListener)null);
            return;
        }
        new TaskCallback(tooltipText, view);
    }

    /**
     * Returns 0 when the permission is granted, -1 when it is denied, and -2 when it is granted
     * but the matching app-op is not allowed. The app-op check runs only on API 23 and later and
     * only when the permission maps to an op. If the context has no package name, the first
     * package of the process uid is used; none at all returns -1.
     */
    public static int checkPermission(Context context, String permission) {
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        int permissionResult = context.checkPermission(permission, myPid, myUid);
        int result = -1;
        if (permissionResult != -1) {
            int sdk = Build.VERSION.SDK_INT;
            String op;
            if (sdk >= 23) {
                op = AppOpsManager.permissionToOp(permission);
            } else {
                op = null;
            }
            if (op != null) {
                if (packageName == null) {
                    String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
                    if (packagesForUid == null || packagesForUid.length <= 0) {
                        return result;
                    }
                    packageName = packagesForUid[0];
                }
                // A result other than 0 from noteProxyOpNoThrow means the op is not allowed, so
                // the permission counts as denied by the app-op even though checkPermission
                // granted it.
                if ((sdk >= 23 ? AppOpsAccess.getAppOpsManager(context).noteProxyOpNoThrow(op, packageName) : 1) != 0) {
                    return -2;
                }
            }
            result = 0;
        }
        return result;
    }

    /**
     * Only attributes in the android namespace are recognized; an app-namespace attribute of the
     * same name reports false.
     */
    public static boolean hasAttribute(final XmlPullParser xmlPullParser, final String s) {
        return xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", s) != null;
    }

    /**
     * Returns the default n2 when the attribute is absent from the parser, without consulting the
     * typed array; otherwise index n is read with n2 as its fallback.
     */
    public static int getIntAttr(final TypedArray typedArray, final XmlPullParser xmlPullParser, final String s, final int n, final int n2) {
        if (!hasAttribute(xmlPullParser, s)) {
            return n2;
        }
        return typedArray.getInt(n, n2);
    }

    public static float getFloatAttr(final TypedArray typedArray, final XmlPullParser xmlPullParser, final String s, final int n, final float n2) {
        if (!hasAttribute(xmlPullParser, s)) {
            return n2;
        }
        return typedArray.getFloat(n, n2);
    }

    /**
     * Returns null when the attribute is absent in the android namespace, otherwise the string at
     * index n.
     */
    public static String getStringAttr(final TypedArray typedArray, final XmlResourceParser xmlResourceParser, final String s, final int n) {
        if (!hasAttribute(xmlResourceParser, s)) {
            return null;
        }
        return typedArray.getString(n);
    }

    /**
     * Resolves the parent activity name for a component, preferring the manifest
     * parentActivityName and falling back to the meta-data key android.support.PARENT_ACTIVITY. A
     * value starting with '.' is relative and gets the context's package prepended, so ".Main" in
     * package "a.b" becomes "a.b.Main". Returns null when neither source names a parent; an
     * unknown component throws NameNotFoundException.
     */
    public static String getParentActivityName(final Context context, final ComponentName componentName) throws PackageManager.NameNotFoundException {
        final PackageManager packageManager = context.getPackageManager();
        ActivityInfo activityInfo;
        // The query flags differ by API level; each branch passes its own fixed set.
        if (Build.VERSION.SDK_INT >= 29) {
            activityInfo = packageManager.getActivityInfo(componentName, 269222528);
        }
        else if (Build.VERSION.SDK_INT >= 24) {
            activityInfo = packageManager.getActivityInfo(componentName, 787072);
        }
        else {
            activityInfo = packageManager.getActivityInfo(componentName, 640);
        }
        if (activityInfo.parentActivityName != null) {
            return activityInfo.parentActivityName;
        }
        if (activityInfo.metaData == null) {
            return null;
        }
        final String string = activityInfo.metaData.getString("android.support.PARENT_ACTIVITY");
        if (string == null) {
            return null;
        }
        if (string.charAt(0) != '.') {
            return string;
        }
        return context.getPackageName() + string;
    }

    /**
     * Creates a new empty file in the cache directory named ".font<pid>-<tid>-<n>", trying n from
     * 0 to 99, for example ".font1234-5678-0". createNewFile fails when the name exists, so a name
     * already taken moves on to the next n, as does an IOException. Returns null when there is no
     * cache directory or all 100 names fail.
     */
    public static File createTempFontFile(final Context context) {
        final File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(".font");
        sb.append(android.os.Process.myPid());
        sb.append("-");
        sb.append(android.os.Process.myTid());
        sb.append("-");
        final String string = sb.toString();
        int n = 0;
        while (n < 100) {
            final File file = new File(cacheDir, string + n);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            }
            catch (IOException ex) {}
            ++n;
        }
        return null;
    }

    /**
     * Acts only when an input connection exists and the editor has no hint text, then follows the
     * view's parents until one is not a View.
     */
    public static void walkViewParents(final InputConnection inputConnection, final EditorInfo editorInfo, final View view) {
        if (inputConnection != null && editorInfo.hintText == null) {
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {}
        }
    }

    /**
     * Consumes events until the end tag matching the current start tag, keeping a depth counter
     * that start tags (2) raise and end tags (3) lower. The parser must be positioned on a start
     * tag. For <a><b/></a> starting at <a>: <b> gives 2, </b> 1, </a> 0, and the loop stops right
     * after </a>.
     */
    public static void skipSubtree(final XmlResourceParser xmlResourceParser) throws IOException, XmlPullParserException {
        int i = 1;
        while (i > 0) {
            final int next = xmlResourceParser.next();
            if (next != 2) {
                if (next == 3) {
                    --i;
                }
            }
            else {
                ++i;
            }
        }
    }

    /**
     * Clears the unthemed-entries map of the given ThemedResourceCache object through reflection.
     * The class and field lookups are attempted once each; a failure is logged, cached as null and
     * makes every later call return immediately. A failed field read is logged and leaves the
     * cache untouched.
     */
    public static void flushThemedCache(Object object) {
        if (!WalletDbUtils.themedResourceCacheLookedUp) {
            try {
                themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache");
            }
            catch (ClassNotFoundException e) {
                Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", e);
            }
            WalletDbUtils.themedResourceCacheLookedUp = true;
        }
        Class cacheClass = WalletDbUtils.themedResourceCacheClass;
        if (cacheClass == null) {
            return;
        }
        if (!WalletDbUtils.unthemedEntriesFieldLookedUp) {
            try {
                unthemedEntriesField = cacheClass.getDeclaredField("mUnthemedEntries");
                unthemedEntriesField.setAccessible(true);
            }
            catch (NoSuchFieldException e) {
                Log.e("ResourcesFlusher", "Could not retrieve ThemedResourceCache#mUnthemedEntries field", e);
            }
            WalletDbUtils.unthemedEntriesFieldLookedUp = true;
        }
        Field field = WalletDbUtils.unthemedEntriesField;
        if (field == null) {
            return;
        }
        LongSparseArray entries;
        try {
            entries = (LongSparseArray) field.get(object);
        }
        catch (IllegalAccessException e) {
            Log.e("ResourcesFlusher", "Could not retrieve value from ThemedResourceCache#mUnthemedEntries", e);
            entries = null;
        }
        if (entries != null) {
            entries.clear();
        }
    }

    /**
     * Sets a drawable's layout direction and reports whether the call went through. API 23 and
     * later call the method directly and return its result. Older versions look up the hidden
     * method once; when the lookup failed, or an earlier invoke failed and cleared it, this
     * returns false.
     */
    public static boolean setLayoutDirectionCompat(Drawable drawable, int n) {
        if (Build.VERSION.SDK_INT >= 23) {
            return drawable.setLayoutDirection(n);
        }
        Method method = null;
        if (!WalletDbUtils.setLayoutDirectionLookedUp) {
            try {
                WalletDbUtils.setLayoutDirectionMethod = Drawable.class.getDeclaredMethod("setLayoutDirection", Integer.TYPE);
                setLayoutDirectionMethod.setAccessible(true);
            }
            catch (NoSuchMethodException noSuchMethodException) {
                Log.i("DrawableCompat", "Failed to retrieve setLayoutDirection(int) method", noSuchMethodException);
            }
            WalletDbUtils.setLayoutDirectionLookedUp = true;
        }
        if ((method = setLayoutDirectionMethod) == null) return false;
        try {
            method.invoke(drawable, n);
            return true;
        }
        catch (Exception exception) {
            Log.i("DrawableCompat", "Failed to invoke setLayoutDirection(int) via reflection", exception);
            setLayoutDirectionMethod = null;
            return false;
        }
    }

    /**
     * Returns a new array holding a PathPoint built from each element of the input; null input
     * returns null.
     */
    public static PathPoint[] deepCopyPaths(PathPoint[] pathPointArray) {
        PathPoint[] pathPointArray2 = null;
        if (pathPointArray == null) {
            return null;
        }
        pathPointArray2 = new PathPoint[pathPointArray.length];
        for (int n = 0; n < pathPointArray.length; ++n) {
            pathPointArray2[n] = new PathPoint(pathPointArray[n]);
        }
        return pathPointArray2;
    }

    /**
     * Two node arrays count as the same shape when they have equal length and, position by
     * position, the same command letter and the same number of parameters; the parameter values
     * themselves are not compared. Either array null gives false.
     */
    public static boolean isSameShape(PathPoint[] pathPointArray, PathPoint[] pathPointArray2) {
        if (pathPointArray == null || pathPointArray2 == null) {
            return false;
        }
        if (pathPointArray.length != pathPointArray2.length) {
            return false;
        }
        for (int i = 0; i < pathPointArray.length; ++i) {
            char c = pathPointArray[i].type;
            char c2 = pathPointArray2[i].type;
            if (c != c2) return false;
            if (pathPointArray[i].params.length != pathPointArray2[i].params.length) return false;
        }
        return true;
    }

    /**
     * Parses the path string and appends its nodes to a new Path. Returns null only when parsing
     * yields null, that is for null input. A RuntimeException while building is rethrown with the
     * offending path string in the message.
     */
    public static Path createPathFromPathData(String pathData) {
        Path path = new Path();
        PathPoint[] nodes = WalletDbUtils.parsePathData(pathData);
        if (nodes != null) {
            try {
                PathPoint.appendToPath(nodes, path);
                return path;
            }
            catch (RuntimeException runtimeException) {
                throw new RuntimeException(Strings.join("Error in parsing ", pathData), runtimeException);
            }
        }
        return null;
    }

    /**
     * Splits SVG-style path data into nodes, one per command letter, each carrying the numbers
     * that follow it. Returns null for null input and an empty array for an empty string. Number
     * parsing errors are rethrown as RuntimeException naming the segment. For "M10-5.5.5Z" the
     * result is M with [10, -5.5, 0.5] followed by Z with no parameters.
     */
    public static PathPoint[] parsePathData(String pathData) {
        if (pathData == null) {
            return null;
        }
        ArrayList<PathPoint> arrayList = new ArrayList<PathPoint>();
        // Starts at 1 so the leading command letter is never taken as a split point for the first
        // segment.
        int end = 1;
        int start = 0;
        for (; end < pathData.length(); end++) {
            // advance to the next command letter; 'e'/'E' belong to exponents
            for (; end < pathData.length(); end++) {
                char c = pathData.charAt(end);
                // A letter is a command when it falls in A to Z or a to z; the products are at
                // most 0 only between the two bounds.
                if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                    break;
                }
            }
            String segment = pathData.substring(start, end).trim();
            if (segment.length() > 0) {
                float[] params;
                // Z and z close the path and take no numbers, so they get an empty parameter
                // array.
                if (segment.charAt(0) != 'z' && segment.charAt(0) != 'Z') {
                    try {
                        // Sized to the segment length, an upper bound on the count because each
                        // number uses at least one character; copyOfFloats trims it to the count
                        // parsed.
                        float[] results = new float[segment.length()];
                        int length = segment.length();
                        int count = 0;
                        int endPosition;
                        // Starts at 1 to skip the command letter; each pass extracts one number
                        // between separators.
                        for (int startPosition = 1; startPosition < length; startPosition = endPosition) {
                            boolean foundSeparator = false;
                            boolean endWithNegOrDot = false;
                            boolean seenDot = false;
                            boolean isExponential = false;
                            for (endPosition = startPosition; endPosition < segment.length(); endPosition++) {
                                char c = segment.charAt(endPosition);
                                if (c != ' ') {
                                    if (c == 'E' || c == 'e') {
                                        isExponential = true;
                                    } else {
                                        switch (c) {
                                            case ',':
                                                foundSeparator = true;
                                                break;
                                            case '-':
                                                // A minus starts a new number unless it is the first
                                                // character of this number or follows an exponent
                                                // marker, so "1e-3" stays one number while "10-5"
                                                // splits into 10 and -5.
                                                if (endPosition != startPosition && !isExponential) {
                                                    endWithNegOrDot = true;
                                                    foundSeparator = true;
                                                }
                                                break;
                                            // A second decimal point starts a new number, so
                                            // ".5.5" yields 0.5 and 0.5.
                                            case '.':
                                                if (!seenDot) {
                                                    seenDot = true;
                                                    break;
                                                }
                                                endWithNegOrDot = true;
                                                foundSeparator = true;
                                                break;
                                            default:
                                                break;
                                        }
                                        isExponential = false;
                                    }
                                } else {
                                    foundSeparator = true;
                                    isExponential = false;
                                }
                                if (foundSeparator) {
                                    break;
                                }
                            }
                            // Two separators in a row produce an empty span, which is skipped
                            // instead of parsed.
                            if (startPosition < endPosition) {
                                results[count] = Float.parseFloat(segment.substring(startPosition, endPosition));
                                count++;
                            }
                            // a '-' or second '.' starts the next number, so it is not skipped
                            if (!endWithNegOrDot) {
                                endPosition++;
                            }
                        }
                        params = WalletDbUtils.copyOfFloats(results, count);
                    } catch (NumberFormatException e) {
                        throw new RuntimeException(Texts.join("error in parsing \"", segment, "\""), e);
                    }
                } else {
                    params = new float[0];
                }
                char c = segment.charAt(0);
                arrayList.add(new PathPoint(c, params));
            }
            start = end;
        }
        // Handles a final single-character command such as the trailing Z in "M1 1Z": the loop
        // stops right after finding it, so it is added here with no parameters.
        if (end - start == 1 && start < pathData.length()) {
            arrayList.add(new PathPoint(pathData.charAt(start), new float[0]));
        }
        return arrayList.toArray(new PathPoint[arrayList.size()]);
    }

    /**
     * Returns a new array of length n holding the first min(n, fArray.length) values, with any
     * extra slots left at 0; a negative n throws IllegalArgumentException. With a 9-slot buffer
     * and n 3, the first three parsed values come back in a 3-element array.
     */
    public static float[] copyOfFloats(float[] fArray, int n) {
        if (n >= 0) {
            int n2 = n;
            if (n >= 0) {
                int n3 = 0;
                int n4 = n2 - 0;
                n2 = fArray.length;
                int n5 = 0;
                if (n2 < 0) {
                    throw new ArrayIndexOutOfBoundsException();
                }
                int n6 = n2 - 0;
                n = Math.min(n4, n6);
                n2 = n4;
                int n7 = n3;
                n3 = n2++;
                float[] fArray2 = new float[n3];
                System.arraycopy(fArray, n5 + 0, fArray2, n7, n);
                return fArray2;
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Scans the top-level boxes in the first 4096 bytes of the input (or the whole input when
     * shorter) for a file-type box listing a compatible brand, and notes whether fragmentation
     * boxes appear. Returns true only when a compatible brand was found and the fragmented flag
     * equals b. A box whose size is smaller than its own header, or a file-type box shorter than 8
     * bytes or without a compatible brand, returns false at once.
     */
    public static boolean sniffMp4Boxes(final Mp4Input mp4Input, final boolean b) throws IOException {
        final long length = mp4Input.getLength();
        long length2 = 4096L;
        if (length != -1L && length <= 4096L) {
            length2 = length;
        }
        final EventInfo eventInfo = new EventInfo(64);
        boolean b2 = false;
        int n = (int)length2;
        int i = 0;
        boolean b4 = false;
        while (i < n) {
            eventInfo.ensureCapacity(8);
            // Stops quietly when fewer than 8 header bytes remain, keeping what was found so far.
            if (!mp4Input.tryReadFully(eventInfo.data, 0, 8, true)) {
                break;
            }
            long n3 = eventInfo.readUnsignedInt();
            final int int1 = eventInfo.readInt();
            int n2;
            // A 32-bit size of 1 means a 64-bit size follows, making the header 16 bytes instead
            // of 8.
            if (n3 == 1L) {
                mp4Input.readFully(eventInfo.data, 8, 8);
                n2 = 16;
                eventInfo.skipHeader(16);
                n3 = eventInfo.readLong();
            }
            else {
                // A size of 0 means the box runs to the end of the input; it is computed only when
                // the input length is known, otherwise the size stays 0 and fails the header-size
                // check below.
                if (n3 == 0L) {
                    final long length3 = mp4Input.getLength();
                    if (length3 != -1L) {
                        n3 = 8L + (length3 - mp4Input.getPosition());
                    }
                }
                n2 = 8;
            }
            if (n3 < n2) {
                return false;
            }
            i += n2;
            // "moov": extend the search over the movie box
            if (int1 == 1836019574) {
                // The search budget grows by the box size but its contents are not skipped, so the
                // boxes inside it are scanned next; the budget is capped at the input length when
                // known.
                n += (int)n3;
                if (length != -1L && n > length) {
                    n = (int)length;
                }
                continue;
            }
            // "moof" or "mvex": the file is fragmented
            if (int1 == 1836019558 || int1 == 1836475768) {
                b4 = true;
                break;
            }
            // A box whose body would reach past the search budget ends the scan without being
            // read.
            if (i + n3 - n2 >= n) {
                break;
            }
            final int n4 = (int)(n3 - n2);
            i += n4;
            // "ftyp": look for a compatible brand
            if (int1 == 1718909296) {
                if (n4 < 8) {
                    return false;
                }
                eventInfo.ensureCapacity(n4);
                mp4Input.readFully(eventInfo.data, 0, n4);
                // Brands are 4-byte values; index 1 is skipped because it holds the minor version,
                // not a brand.
                for (int n5 = n4 >> 2, j = 0; j < n5; ++j) {
                    if (j != 1) {
                        int n6 = eventInfo.readInt();
                        // A brand matching a fixed three-byte prefix is compatible whatever its
                        // last byte.
                        if (n6 >>> 8 == 3368816) {
                            b2 = true;
                            break;
                        }
                        if (n6 == 1751476579) {
                            n6 = 1751476579;
                        }
                        boolean known = false;
                        final int[] boxTypes = knownBoxTypes;
                        for (int length4 = boxTypes.length, n7 = 0; n7 < length4; ++n7) {
                            if (boxTypes[n7] == n6) {
                                known = true;
                                break;
                            }
                        }
                        if (known) {
                            b2 = true;
                            break;
                        }
                    }
                    else {
                        eventInfo.skipBytes(4);
                    }
                }
                if (!b2) {
                    return false;
                }
            } else if (n4 != 0) {
                mp4Input.skipFully(n4);
            }
        }
        return b2 && b4 == b;
    }

    /**
     * Opens the raw resource and copies it into the file through copyToFile, closing the stream
     * afterwards. Copy failures return false; a missing resource id throws from openRawResource.
     */
    public static boolean copyRawResource(File file, Resources resources, int n) {
        InputStream inputStream = null;
        try {
            inputStream = resources.openRawResource(n);
            return WalletDbUtils.copyToFile(file, inputStream);
        }
        finally {
            WalletDbUtils.closeQuietly(inputStream);
        }
    }

    // Doubles a 16-byte block in GF(2^128) (shift left by one bit, reduce with 0x87)
    public static byte[] multiplyBlockByX(byte[] arrby) {
        // Only exact 16-byte blocks are accepted.
        if (arrby.length != 16) {
            throw new IllegalArgumentException("value must be a block.");
        }
        byte[] arrby2 = new byte[16];
        for (int i = 0; i < 16; ++i) {
            // Each output byte is its input byte shifted left one bit, with the top bit of the
            // following byte carried into its lowest bit.
            byte shifted = arrby2[i] = (byte)(arrby[i] + arrby[i] & 0xFE);
            if (i < 15) {
                arrby2[i] = (byte)(arrby[i + 1] >> 7 & 1 | shifted);
            }
        }
        byte last = arrby2[15];
        // When the top bit of byte 0 is set, 0x87 is folded into the last byte; a block of 0x80
        // followed by fifteen zeros becomes fifteen zeros followed by 0x87.
        arrby2[15] = (byte)((byte)(arrby[0] >> 7 & 0x87) ^ last);
        return arrby2;
    }

    /**
     * Returns the drawable's layout direction, directly on API 23 and later and through a
     * once-looked-up hidden method before that. Reports 0 when the method is unavailable or
     * invoking it failed; a failed invoke also clears the cached method so later calls return 0 at
     * once.
     */
    public static int getLayoutDirectionCompat(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 23) {
            return drawable.getLayoutDirection();
        }
        Method method = null;
        if (!WalletDbUtils.getLayoutDirectionLookedUp) {
            try {
                getLayoutDirectionMethod = Drawable.class.getDeclaredMethod("getLayoutDirection");
                getLayoutDirectionMethod.setAccessible(true);
            }
            catch (NoSuchMethodException noSuchMethodException) {
                Log.i("DrawableCompat", "Failed to retrieve getLayoutDirection() method", noSuchMethodException);
            }
            WalletDbUtils.getLayoutDirectionLookedUp = true;
        }
        if ((method = getLayoutDirectionMethod) == null) return 0;
        try {
            return (Integer)method.invoke((Object)drawable, new Object[0]);
        }
        catch (Exception exception) {
            Log.i("DrawableCompat", "Failed to invoke getLayoutDirection() via reflection", exception);
            getLayoutDirectionMethod = null;
            return 0;
        }
    }

    /**
     * From API 21 the platform tint is used; older versions tint only TintAwareDrawable instances
     * and leave other drawables unchanged.
     */
    public static void setTintCompat(Drawable drawable, int n) {
        if (Build.VERSION.SDK_INT >= 21) {
            drawable.setTint(n);
        } else if (drawable instanceof TintAwareDrawable) {
            ((TintAwareDrawable)drawable).setTint(n);
        }
    }

    /**
     * Same version split as setTintCompat, but for a color state list.
     */
    public static void setTintListCompat(Drawable drawable, ColorStateList colorStateList) {
        if (Build.VERSION.SDK_INT >= 21) {
            drawable.setTintList(colorStateList);
        } else if (drawable instanceof TintAwareDrawable) {
            ((TintAwareDrawable)drawable).setTintList(colorStateList);
        }
    }

    /**
     * Hotspots exist only from API 21; older versions do nothing.
     */
    public static void setHotspotCompat(Drawable drawable, float f, float f2) {
        if (Build.VERSION.SDK_INT >= 21) {
            drawable.setHotspot(f, f2);
        }
    }

    /**
     * Same version split as setTintCompat, but for the blending mode.
     */
    public static void setTintModeCompat(Drawable drawable, PorterDuff.Mode mode) {
        if (Build.VERSION.SDK_INT >= 21) {
            drawable.setTintMode(mode);
        } else if (drawable instanceof TintAwareDrawable) {
            ((TintAwareDrawable)drawable).setTintMode(mode);
        }
    }

    /**
     * Maps 0 to 1, 1 to 2 and 1000 to 1001; every other code maps to 0.
     */
    public static int mapStatusCode(int code) {
        if (code != 0) {
            if (code != 1) {
                if (code != 1000) {
                    return 0;
                }
                return 1001;
            }
            return 2;
        }
        return 1;
    }

    // ZigZag decoding of a 32-bit value
    public static int decodeZigZag32(int value) {
        // Maps the unsigned form back to a signed value: 3 becomes -2 (1 XOR -1) and 4 becomes 2
        // (2 XOR 0).
        return value >>> 1 ^ -(value & 1);
    }

    // ZigZag decoding of a 64-bit value
    public static long decodeZigZag64(long value) {
        // Same mapping as decodeZigZag32 on 64 bits: 5 becomes -3 and 6 becomes 3.
        return value >>> 1 ^ -(1L & value);
    }

    /**
     * Calls a method on window.omidBridge in the WebView through a javascript: URL, doing nothing
     * in the page when the bridge is undefined. Arguments are joined with commas: null becomes an
     * empty string literal, non-strings are appended as their text, strings beginning with "{" are
     * passed unquoted and other strings are wrapped in double quotes. Method "init" with ("a", 5,
     * null) yields javascript: if(window.omidBridge!==undefined){omidBridge.init("a",5,"")}.
     */
    public static void callOmidBridge(WebView view, String method, Object... args) {
        if (view != null) {
            StringBuilder builder = new StringBuilder(128);
            builder.append("javascript: if(window.omidBridge!==undefined){omidBridge.");
            builder.append(method);
            builder.append("(");
            int length = args.length;
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    Object arg = args[i];
                    if (arg == null) {
                        builder.append("\"\"");
                    } else if (!(arg instanceof String)) {
                        builder.append(arg);
                    } else {
                        String text = arg.toString();
                        // JSON objects are passed as they are, other strings are quoted
                        if (!text.startsWith("{")) {
                            builder.append('"');
                            builder.append(text);
                            builder.append('"');
                        } else {
                            builder.append(text);
                        }
                    }
                    builder.append(",");
                }
                // Removes the trailing comma left after the last argument.
                builder.setLength(builder.length() - 1);
            }
            String script = builder.append(")}").toString();
            Handler handler = view.getHandler();
            // When called from a thread other than the WebView's handler thread, the load is
            // posted there; with no handler or on that thread it loads at once.
            if (handler != null && Looper.myLooper() != handler.getLooper()) {
                handler.post(new LoadUrlRunnable(view, script));
                return;
            }
            view.loadUrl(script);
            return;
        }
        OmidDebug.enabled.booleanValue();
    }

    /**
     * Deletes each listed operation by local id. Returns false for a null context or an empty
     * list, otherwise true unless a delete step threw. Ids with no readable row are skipped
     * without affecting the result. When p1 is null or true, the row had a server id and
     * DisplayHelper reports login data, a ParamsHolder with type 3 and flag 1 is dispatched to
     * SyncLogStore, and after the loop one ReceiverScheduler run is requested if anything was
     * deleted.
     */
    public static boolean deleteOperations(ArrayList<Integer> transactions, Boolean p1, Context some) {
        if(some == null) return false;
        if(transactions.size() == 0) return false;

        boolean smthDeleted = false;
        boolean result = true;
        Integer ope_id;
        DatabaseHelper helper = new DatabaseHelper(some, 1);
        SQLiteDatabase database = helper.getWritableDatabase();
        Iterator<Integer> iterator = transactions.iterator();
        while (true) {
            if(!iterator.hasNext()) break;

            ope_id = iterator.next();
            // The lookup opens its own helper and database while this method's writable database
            // is already open.
            Transaction existing = findOperationById(some, ope_id);
            if(existing == null) {
                continue;
            }

            Integer localId = existing.id;
            Long srvId = existing.serverId;
            try {
                database.delete("Operation", "id='" + existing.id + "'", null);
                smthDeleted = true;

                if(((p1 == null) || (p1.booleanValue())) && (srvId != null) && ((DisplayHelper.hasLoginData()))) {
                    // These calls throw NullPointerException when getMpInstance returns null; the
                    // catch below then turns the result false although the row was already
                    // deleted.
                    Objects.requireNonNull(WalletConstants.getMpInstance());
                    Integer operationType = 3;
                    Objects.requireNonNull(WalletConstants.getMpInstance());
                    Integer syncFlag = 1;
                    ParamsHolder holderX1 = new ParamsHolder(localId, srvId, operationType, syncFlag);
                    SyncLogStore.dispatch(holderX1, some);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }

        if((smthDeleted) && ((p1 == null) || (p1.booleanValue()))) {
            if((DisplayHelper.hasLoginData())) {
                new ReceiverScheduler().scheduleSoon(some);
            }
        }

        closeAll(helper, database, null);
        return result;
    }

    /**
     * Single-id form of deleteOperations; a null id or context returns false without touching the
     * database.
     */
    public static boolean deleteOperation(Integer p1, Boolean p2, Context some) {
        if((p1 == null) || (some == null)) {
            return false;
        }

        ArrayList<Integer> list = new ArrayList<Integer>();
        list.add(p1);
        return deleteOperations(list, p2, some);
    }

    /**
     * Sets id_srv to NULL for the given local id, but only when the row exists, currently has a
     * server id and its id is at least 1; otherwise nothing is written. No sync entry is recorded.
     */
    public static void clearOperationSrvId(Context p4, Integer p5) {
        if(p5 == null) {
            return;
        }

        Transaction existing = findOperationById(p4, p5);
        if((existing != null) && (existing.serverId != null) && (existing.id >= 1)) {
            DatabaseHelper helper = new DatabaseHelper(p4, 1);
            SQLiteDatabase database = helper.getWritableDatabase();
            String s2 = "id=" + existing.id;
            ContentValues values = new ContentValues();
            values.putNull("id_srv");
            database.update("Operation", values, s2, null);
            closeAll(helper, database, null);
        }

    }

    /**
     * Single-item form of insertOperations, returning the new row id or null when the context is
     * null or nothing was returned; a failed insert gives -1, as SQLiteDatabase.insert reports.
     */
    public static Long insertOperation(Transaction p1, Context p2) {
        if(p2 == null) {
            return null;
        }

        ArrayList<Transaction> array = new ArrayList<>();
        array.add(p1);
        ArrayList<Long> list = insertOperations(p2, array);
        if((list == null) || (list.size() == 0)) {
            return null;
        }

        return list.get(0);
    }

    /**
     * Inserts each operation and returns the row ids in input order, with -1 for any row
     * SQLiteDatabase.insert could not add. An empty list or null context returns null. The id
     * column is not written here. After all inserts, and only with login data present, a
     * ReceiverScheduler run is requested; no SyncLogStore entry is made, unlike update and delete.
     */
    public static ArrayList<Long> insertOperations(Context p8, ArrayList<Transaction> p9) {
        if((p9.size() == 0) || (p8 == null)) {
            return null;
        }

        DatabaseHelper helper = new DatabaseHelper(p8, 1);
        SQLiteDatabase database = helper.getWritableDatabase();
        ArrayList<Long> result = new ArrayList<>();
        Iterator<Transaction> iterator = p9.iterator();
        while (true) {
            if(!iterator.hasNext()) {
                if(DisplayHelper.hasLoginData()) {
                    new ReceiverScheduler().scheduleSoon(p8);
                }

                closeAll(helper, database, null);
                return result;
            }

            Transaction local = iterator.next();
            ContentValues values = new ContentValues();
            values.put("title", local.title);
            values.put("purse_id", local.purseId);
            values.put("group_id", local.groupId);
            values.put("cash", local.cash);
            values.put("description", local.description);
            values.put("currency_wallet_id", local.currencyWalletId);
            // A dof of 0 is left out so the column takes whatever the table provides by default.
            if(local.dof != 0L) {
                values.put("dof", local.dof);
            }

            values.put("id_srv", local.serverId);
            long rowId = database.insert("Operation", null, values);
            result.add(rowId);
        }
    }

    /**
     * Overwrites all editable columns of the operation with the given local id and returns true,
     * or false when the id is below 1; a null operation throws. A null serverId keeps the id_srv
     * already stored, so an update without a server id never clears it. When p2 is null or true, a
     * server id exists and login data is present, a ParamsHolder with type 3 and flag 0 is
     * dispatched, the sync log is loaded and a ReceiverScheduler run is requested, in that order.
     */
    public static boolean updateOperation(Transaction p1, Boolean p2, Context p3) {
        Objects.toString(p1);
        if(p1.id < 1) {
            return false;
        }

        DatabaseHelper helper = new DatabaseHelper(p3, 1);
        SQLiteDatabase database = helper.getWritableDatabase();
        String s5 = "id=" + p1.id;
        ContentValues values = new ContentValues();
        values.put("cash", p1.cash);
        values.put("description", p1.description);
        values.put("dof", p1.dof);
        values.put("group_id", p1.groupId);
        values.put("purse_id", p1.purseId);
        values.put("title", p1.title);
        values.put("currency_wallet_id", p1.currencyWalletId);
        Long sID = p1.serverId;
        if(sID == null) {
            Transaction fromLocal = findOperationById(p3, p1.id);
            if(fromLocal != null) {
                sID = fromLocal.serverId;
            } else {
                sID = null;
            }
        }

        values.put("id_srv", sID);
        database.update("Operation", values, s5, null);
        // A null flag counts as true, so callers must pass Boolean.FALSE to suppress syncing.
        boolean doSync = (p2 == null ? true : p2.booleanValue());
        if((doSync) && ((sID != null) && ((DisplayHelper.hasLoginData())))) {
            Integer localId = p1.id;
            Objects.requireNonNull(WalletConstants.getMpInstance());
            Integer operationType = 3;
            Objects.requireNonNull(WalletConstants.getMpInstance());
            Integer syncFlag = 0;
            ParamsHolder holderX1 = new ParamsHolder(localId, sID, operationType, syncFlag);
            SyncLogStore.dispatch(holderX1, p3);
            SyncLogStore.loadSyncLog(p3);
            new ReceiverScheduler().scheduleSoon(p3);
        }

        closeAll(helper, database, null);
        return true;
    }

    /**
     * Same as updateOperation with syncing explicitly allowed.
     */
    public static void updateOperationWithSync(Transaction p1, Context p2) {
        updateOperation(p1, Boolean.TRUE, p2);
    }

    /**
     * Returns operations whose dof lies within both bounds inclusive, in either argument order:
     * (200, 100) and (100, 200) both select 100 to 200. Returns null for a null context or when
     * the query throws before reading; rows readOperation rejects are left out.
     */
    public static ArrayList<Transaction> loadOperationsBetween(Context p8, long p9, long p11) {
        ArrayList<Transaction> list = null;
        if(p8 == null) return list;

        long from = (p9 > p11 ? p11 : p9);
        long to = (p9 > p11 ? p9 : p11);
        DatabaseHelper helper = new DatabaseHelper(p8, 1);
        SQLiteDatabase database = helper.getReadableDatabase();

        Cursor cursor = null;
        try {
            cursor = database.query("Operation", operationColumns, "dof>='" + from + "' AND dof<='" + to + "'", null, null, null, null);
            list = readOperations(cursor);

        } catch (Exception e) {
            e.printStackTrace();
        }

        closeAll(helper, database, cursor);
        return list;
    }

    /**
     * Loads every valid operation and also replaces WalletConstants.transactionsById with a map
     * keyed by local id; a later row with the same id overwrites an earlier one. If the query or
     * reading throws, the exception is printed, the map is left unchanged and null may be
     * returned.
     */
    public static ArrayList<Transaction> loadAllOperations(Context arg8) {
        DatabaseHelper helper = new DatabaseHelper(arg8, 1);
        SQLiteDatabase database = helper.getReadableDatabase();
        ArrayList<Transaction> array = null;
        Cursor cursor = null;
        try {
            cursor = database.query("Operation", operationColumns, null, null, null, null, null);
            array = readOperations(cursor);
            SparseArray<Transaction> map = new SparseArray<>();
            for (Transaction obj : array) {
                map.put(obj.id, obj);
            }

            WalletConstants.transactionsById = map;

        } catch (Exception e) {
            e.printStackTrace();
        }

        closeAll(helper, database, cursor);
        return array;
    }

    /**
     * Inserts one rate row after normalizeRate has trimmed and upper-cased its codes; a rate that
     * fails normalization is silently not stored. Nothing is returned, and no check is made for an
     * existing row with the same pair, unlike upsertRates.
     */
    public static void insertCurrencyRate(Context ctx, CurrencyRate rate) {
        if(ctx == null) return;
        ArrayList<CurrencyRate> list = new ArrayList<>();
        list.add(rate);
        List<Long> insertedRates = null;
        if (list.size() != 0) {
            SQLiteOpenHelper helper = new DatabaseHelper(ctx, 1);
            SQLiteDatabase database = helper.getWritableDatabase();
            ArrayList<Long> result = new ArrayList<>();
            for (CurrencyRate local : list) {
                if (normalizeRate(local) == null) {
                    continue;
                }

                ContentValues values = new ContentValues();
                values.put("key_from", local.keyFrom);
                values.put("key_to", local.keyTo);
                values.put("rate", local.rate);
                result.add(database.insert("Currency_directly", null, values));
            }

            database.close();
            helper.close();
            insertedRates = result;
        }

        if ((insertedRates != null) && (insertedRates.size() != 0)) {
            Long newRowId = insertedRates.get(0);
        }
    }

    /**
     * Stores each rate, updating the rate value of an existing row with the same currency pair or
     * inserting a new row. Pairs match case-insensitively through buildRateWhereClause. Null
     * rates, and rates rejected by normalizeRate, are skipped; normalizeRate also upper-cases the
     * codes of the object passed in. Null context, null or empty list does nothing, and an
     * exception outside the lookup is printed and stops processing the remaining rates.
     */
    public static void upsertRates(Context ctx, List<CurrencyRate> data) {
        if (ctx != null && data != null && data.size() > 0) {
            try {
                DatabaseHelper helper = new DatabaseHelper(ctx, 1);
                SQLiteDatabase writeDb = helper.getWritableDatabase();
                for (CurrencyRate rate : data) {
                    if(rate == null) {
                        continue;
                    }

                    CurrencyRate existing = null;
                    String whereClause = buildRateWhereClause(rate.keyFrom, rate.keyTo);
                    if(whereClause != null) {
                        try {
                            Cursor cursor = writeDb.query("Currency_directly", rateColumns, whereClause, null, null, null, null);
                            // With several matching rows the last one read is kept; only whether
                            // one exists matters below.
                            while(cursor.moveToNext()) {
                                existing = readRate(cursor);
                            }

                            cursor.close();

                        } catch(Exception e) {
                            e.printStackTrace();
                            // A failed lookup counts as no existing row, so the rate is inserted
                            // instead of updated.
                            existing = null;
                        }
                    }

                    if (existing != null) {
                        if ((writeDb != null) && (normalizeRate(rate) != null)) {
                            whereClause = buildRateWhereClause(rate.keyFrom, rate.keyTo);
                            if (whereClause == null) {
                                continue;
                            }

                            ContentValues values = new ContentValues();
                            // Only the rate is updated; every row matching the pair gets the new
                            // value.
                            values.put("rate", rate.rate);
                            writeDb.update("Currency_directly", values, whereClause, null);
                        }

                    } else {
                        if ((writeDb != null) && (normalizeRate(rate) != null)) {
                            ContentValues values = new ContentValues();
                            values.put("key_from", rate.keyFrom);
                            values.put("key_to", rate.keyTo);
                            values.put("rate", rate.rate);
                            writeDb.insert("Currency_directly", null, values);
                        }
                    }
                }

                writeDb.close();
                helper.close();

            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a selection matching key_from and key_to case-insensitively, or returns null when
     * either code is null or blank after trimming. Codes are trimmed, upper-cased and quoted with
     * DatabaseUtils.sqlEscapeString, so (" usd", "eur") gives UPPER(key_from)='USD' AND
     * UPPER(key_to)='EUR'.
     */
    public static String buildRateWhereClause(String p5, String p6) {
        String s0 = (p5 != null ? p5.trim().toUpperCase() : null);
        String s1 = (p6 != null ? p6.trim().toUpperCase() : null);
        if ((s0 != null) && (s1 != null)) {
            if ((s1.isEmpty()) || (s0.isEmpty())) {
                return null;
            }

        } else {
            return null;
        }

        return "UPPER(key_from)=" + DatabaseUtils.sqlEscapeString(s0) + " AND UPPER(key_to)=" + DatabaseUtils.sqlEscapeString(s1);
    }

    /**
     * Validates a rate and normalizes it in place, returning the same object or null. It is
     * rejected when null, without a rate value, with a rate of 0 or less, or with a missing or
     * blank code; otherwise both codes are trimmed and upper-cased, so " usd" becomes "USD". On
     * rejection the object is left unchanged.
     */
    public static CurrencyRate normalizeRate(CurrencyRate p2) {
        if ((p2 != null) && (p2.rate != null) && !(p2.rate <= 0d)) {
            String from = null;
            if (p2.keyFrom != null) {
                from = p2.keyFrom.trim().toUpperCase();
            }

            String to = null;
            if (p2.keyTo != null) {
                to = p2.keyTo.trim().toUpperCase();
            }

            if ((from == null) || (to == null)) {
                return null;
            }

            if (to.isEmpty()) {
                return null;
            }

            if (from.isEmpty()) {
                return null;
            }

            p2.keyFrom = from;
            p2.keyTo = to;
        } else {
            return null;
        }

        return p2;
    }

    /**
     * Returns every rate row readRate can read, never null: on any exception the rows read so far
     * are returned. Rows that throw while being read are left out.
     */
    public static ArrayList<CurrencyRate> loadAllRates(Context p8) {
        ArrayList<CurrencyRate> array = new ArrayList<>();

        DatabaseHelper helper = null;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            helper = new DatabaseHelper(p8, 1);
            database = helper.getReadableDatabase();
            cursor = database.query("Currency_directly", rateColumns, null, null, null, null, null);
            while (cursor.moveToNext()) {
                CurrencyRate local = readRate(cursor);
                if (local != null) {
                    array.add(local);
                }
            }

        } catch(Exception e) {
            e.printStackTrace();
        }

        if(cursor != null) {
            cursor.close();
        }

        if(database != null) {
            database.close();
        }

        return array;
    }

    /**
     * Reads from the cursor's current position to its end, keeping only rows readOperation
     * accepts; the cursor is not closed here.
     */
    public static ArrayList<Transaction> readOperations(Cursor cur) {
        ArrayList<Transaction> op = new ArrayList<>();
        while (cur.moveToNext()) {
            Transaction ope = readOperation(cur);
            if (ope != null) {
                op.add(ope);
            }
        }

        return op;
    }

    /**
     * Same lookup as findOperationBySrvId but by local id; a null id returns null without opening
     * the database.
     */
    public static Transaction findOperationById(Context p6, Integer p7) {
        if(p7 == null) return null;
        DatabaseHelper helper = new DatabaseHelper(p6, 1);
        SQLiteDatabase database = helper.getReadableDatabase();
        Transaction result = null;
        Cursor cursor = null;

        try {
            cursor = database.query("Operation", operationColumns, "id='" + p7 + "'", null, null, null, null);
            while(cursor.moveToNext()) {
                Transaction ope = readOperation(cursor);
                if(ope == null) {
                    continue;
                }

                result = ope;
                break;
            }

        } catch(Exception e) {
            e.printStackTrace();
        }

        closeAll(helper, database, cursor);
        return result;
    }

    /**
     * Maps the current row to a Transaction using the positions of operationColumns. Returns null
     * for a null or empty cursor, for an id that is null or below 1, and when reading throws. Null
     * columns map to null, except dof, which becomes 0, and purse_id, which becomes 0.
     */
    public static Transaction readOperation(Cursor cur) {
        if((cur != null) && (cur.getCount() != 0)) {
            Transaction transaction;
            try {
                int id = (cur.isNull(0) ? 0 : cur.getInt(0));
                long dof = (cur.isNull(4) ? 0L : cur.getLong(4));
                if (id < 1) {
                    return null;
                }

                transaction = new Transaction();
                transaction.id = (id);
                transaction.title = (cur.isNull(1) ? null : cur.getString(1));
                transaction.cash = (cur.isNull(2) ? null : Double.valueOf(cur.getDouble(2)));
                transaction.groupId = (cur.isNull(3) ? null : Integer.valueOf(cur.getInt(3)));
                transaction.purseId = (cur.isNull(6) ? 0 : cur.getInt(6));
                transaction.dof = (dof);
                transaction.description = (cur.isNull(5) ? null : cur.getString(5));
                transaction.currencyWalletId = (cur.isNull(7) ? null : Integer.valueOf(cur.getInt(7)));
                transaction.serverId = (cur.isNull(8) ? null : Long.valueOf(cur.getLong(8)));
                return transaction;

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            return null;
        }

        return null;
    }

    /**
     * Closes in dependency order: cursor, then database, then helper. Cursor and database may be
     * null; the helper may not.
     */
    public static void closeAll(DatabaseHelper helper, SQLiteDatabase database, Cursor cursor) {
        if(cursor != null) {
            cursor.close();
        }

        if(database != null) {
            database.close();
        }

        helper.close();
    }

    /**
     * Maps the current row to a CurrencyRate using the positions of rateColumns. A null rate
     * column becomes 1.0 and null codes stay null, so the result can still fail normalizeRate. Any
     * exception while reading returns null.
     */
    public static CurrencyRate readRate(Cursor cursor) {
        try {
            Integer id = (cursor.isNull(0) ? null : cursor.getInt(0));
            String keyFrom = (cursor.isNull(1) ? null : cursor.getString(1));
            String keyTo = (cursor.isNull(2) ? null : cursor.getString(2));
            double rate = (cursor.isNull(3) ? 1d : cursor.getDouble(3));
            CurrencyRate r = new CurrencyRate();
            r.keyFrom = (keyFrom);
            r.keyTo = (keyTo);
            r.rate = (rate);
            return r;

        } catch(Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
