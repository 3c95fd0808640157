/*
 * Static helpers shared across the app, grouped by the state they touch. The wallet methods open a
 * DatabaseHelper on each call, read or write the CurrencyWallet table, and, when DisplayHelper
 * reports login data, add sync-log entries and schedule a ReceiverScheduler run. The ad-signal
 * methods measure views and write their geometry into JSONObjects in dp, using flags from
 * FlagRegistry to decide which extra fields to include. The protobuf-style decoders take a byte
 * array and a position, write each decoded value into a DecodeRegisters object, and return the
 * next read position, so a caller must read the register before the next decode call overwrites
 * it. Other groups are script-runtime value helpers, a compact hash table whose bucket array is a
 * byte, short or int array, precondition checks, and lookups cached in static fields on first use.
 */
package unnamed;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import my.wallets.lite.tasks.ReceiverScheduler;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Every member is static and the class is abstract, so it is only called through the class name
 * and never instantiated.
 */
public abstract class WalletHelper {
    /**
     * Cached by getDynamiteClassLoader under the class lock; it stays null while no loader has
     * been found, so later calls search again.
     */
    public static ClassLoader dynamiteClassLoader;
    /**
     * The loader thread found or started by getDynamiteClassLoader; once set, later calls reuse it
     * instead of enumerating thread groups again.
     */
    public static Thread dynamiteThread;
    /**
     * Filled lazily by getProcessName; null means the name is not yet known or the last lookup
     * failed.
     */
    public static String processName;
    /**
     * Zero means the pid has not been read yet; getProcessName fills it on the first lookup on
     * releases before API 28.
     */
    public static int processId;
    /**
     * This and the next four fields are filled together by initMediaEffectReflection; a null in
     * any field of a group makes that whole group resolve again.
     */
    public static Constructor scaleBuilderConstructor;
    public static Method setRotationDegreesMethod;
    public static Method scaleBuildMethod;
    public static Constructor frameProcessorBuilderConstructor;
    public static Method frameProcessorBuildMethod;
    /**
     * The order matters: walletFromCursor reads columns by index, 0 for id through 6 for id_srv,
     * so reordering this array shifts every field it reads.
     */
    public static final String[] WALLET_COLUMNS = {"id", "purse_id", "currency_id", "title", "first_cash", "position",
            "id_srv"};
    public static final int[] NAME_ID_TAG_ATTRS = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};
    public static final IntPair DEFAULT_INT_PAIR = new IntPair(12, 0);
    public static final int[] CHANNEL_COUNTS = {1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8};
    public static final int[] SAMPLE_RATES = {-1, 8000, 16000, 32000, -1, -1, 11025, 22050, 44100, -1, -1, 12000,
            24000, 48000, -1, -1};
    public static final int[] BITRATES_KBPS = {64, 112, 128, 192, 224, 256, 384, 448, 512, 640, 768, 896, 1024, 1152,
            1280, 1536, 1920, 2048, 2304, 2560, 2688, 2816, 2823, 2944, 3072, 3840, 4096, 6144, 7680};
    public static final IndexedValue INDEXED_VALUE_2 = new IndexedValue(2);
    public static final IndexedValue INDEXED_VALUE_5 = new IndexedValue(5);
    public static final IndexedValue INDEXED_VALUE_11 = new IndexedValue(11);
    public static final IndexedValue INDEXED_VALUE_18 = new IndexedValue(18);
    public static final IndexedValue INDEXED_VALUE_24 = new IndexedValue(24);
    public static final IndexedEntry INDEXED_ENTRY_1 = new IndexedEntry(1);
    public static final IndexedEntry INDEXED_ENTRY_8 = new IndexedEntry(8);
    public static final IndexedEntry INDEXED_ENTRY_14 = new IndexedEntry(14);
    public static final IndexedEntry INDEXED_ENTRY_18 = new IndexedEntry(18);
    public static final IndexedEntry INDEXED_ENTRY_24 = new IndexedEntry(24);

    /**
     * Width and height come from the rect's edges, and its top-left corner becomes x and y, all
     * converted from px to dp. For example, Rect(10, 20, 110, 70) gives a width of 100 px and a
     * height of 50 px before conversion.
     */
    public static JSONObject rectToJson(Context context, Rect rect) throws JSONException {
        JSONObject object = new JSONObject();
        int width = rect.right - rect.left;
        ClientSingletons singletons = ClientSingletons.instance;
        object.put("width", singletons.util.pxToDp(context, width));
        int height = rect.bottom - rect.top;
        DisplayConverter util = singletons.util;
        object.put("height", util.pxToDp(context, height));
        object.put("x", util.pxToDp(context, rect.left));
        object.put("y", util.pxToDp(context, rect.top));
        // The label is fixed, whatever coordinate space the caller's rect came from.
        object.put("relative_to", "self");
        return object;
    }

    /**
     * The flags value is read from the flag registry on every call, so a flag change takes effect
     * the next time params are built; type and gravity are constant.
     */
    public static WindowManager.LayoutParams createOverlayLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(-2, -2, 0, 0, -2);
        Flag flag = FlagDefinitions.OVERLAY_WINDOW_FLAGS;
        params.flags = (Integer) FlagRegistry.instance.flags.get(flag);
        params.type = 2;
        params.gravity = 8388659;
        return params;
    }

    /**
     * Substitutes only the literal "%s" placeholder, in order, and never throws because of an
     * argument. The caller's varargs array is overwritten in place with the string form of each
     * argument.
     */
    public static String lenientFormat(String template, Object... args) {
        for (int index = 0; index < args.length; index++) {
            Object arg = args[index];
            // A null argument is printed as the word null instead of failing.
            if (arg == null) {
                arg = "null";
            } else {
                // If an argument's toString throws, the failure is logged and the argument is
                // replaced by a marker naming its class, identity hash and exception type, so the
                // message can still be built.
                try {
                    arg = arg.toString();
                } catch (Exception e) {
                    String objectName = StringConcat.of(arg.getClass().getName(), "@",
                            Integer.toHexString(System.identityHashCode(arg)));
                    Logger.getLogger("com.google.common.base.Strings")
                            .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                            "Exception during lenientFormat for ".concat(objectName), e);
                    arg = "<" + objectName + " threw " + e.getClass().getName() + ">";
                }
            }
            args[index] = arg;
        }
        // Reserves 16 characters per argument on top of the template length, to avoid most
        // regrowth for short values.
        StringBuilder builder = new StringBuilder(template.length() + args.length * 16);
        int templateStart = 0;
        int argIndex = 0;
        while (argIndex < args.length) {
            // The search starts after the previous substitution, so text that came from an
            // argument is never scanned for placeholders. For example, lenientFormat("%s is %s",
            // "a") replaces the first placeholder, runs out of arguments and appends the rest as
            // is, giving "a is %s".
            int placeholder = template.indexOf("%s", templateStart);
            if (placeholder == -1) {
                break;
            }
            builder.append(template, templateStart, placeholder);
            builder.append(args[argIndex]);
            templateStart = placeholder + 2;
            argIndex++;
        }
        builder.append(template, templateStart, template.length());
        // Arguments with no placeholder left are appended in brackets, separated by commas. For
        // example, lenientFormat("x=%s", 1, 2) gives "x=1 [2]".
        if (argIndex < args.length) {
            builder.append(" [");
            builder.append(args[argIndex]);
            for (int rest = argIndex + 1; rest < args.length; rest++) {
                builder.append(", ");
                builder.append(args[rest]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Writes the items with the separator between them only, never before the first or after the
     * last; an empty iterable appends nothing, and a null item throws NullPointerException from
     * toString.
     */
    public static final void appendJoined(StringBuilder builder, Iterable iterable, String separator) {
        Iterator iterator = iterable.iterator();
        try {
            if (iterator.hasNext()) {
                Object item = iterator.next();
                ((Appendable) builder).append(item instanceof CharSequence ? (CharSequence) item : item.toString());
                while (iterator.hasNext()) {
                    ((Appendable) builder).append((CharSequence) separator);
                    item = iterator.next();
                    ((Appendable) builder).append(item instanceof CharSequence ? (CharSequence) item : item.toString());
                }
            }
        } catch (IOException e) {
            // StringBuilder is used through the Appendable interface, whose append declares
            // IOException, so the checked exception is rethrown unchecked.
            throw new AssertionError(e);
        }
    }

    /**
     * Builds {"click_point": {x, y, start_x, start_y}, "asset_id": ...} with the points in dp. If
     * the inner object fails, click_point is null; JSONObject.put with a null value removes the
     * key, so the signal is left out instead of stopping the method.
     */
    public static JSONObject getClickSignals(String assetId, Context context, Point startPoint, Point clickPoint) {
        JSONObject signals = null;
        try {
            signals = new JSONObject();
            JSONObject clickPointJson = null;
            try {
                JSONObject pointJson = new JSONObject();
                ClientSingletons singletons = ClientSingletons.instance;
                pointJson.put("x", singletons.util.pxToDp(context, clickPoint.x));
                pointJson.put("y", singletons.util.pxToDp(context, clickPoint.y));
                pointJson.put("start_x", singletons.util.pxToDp(context, startPoint.x));
                pointJson.put("start_y", singletons.util.pxToDp(context, startPoint.y));
                clickPointJson = pointJson;
            } catch (JSONException e) {
                AdLog.warn("Error occurred while putting signals into JSON object.", e);
            }
            signals.put("click_point", clickPointJson);
            signals.put("asset_id", assetId);
            return signals;
        } catch (Exception e) {
            AdLog.warn("Error occurred while grabbing click signals.", e);
            return signals;
        }
    }

    /**
     * Inserts one wallet and returns its new row id. The result is null when the wallet or context
     * is null, and -1 when SQLiteDatabase.insert reports a failure.
     */
    public static Long insertWallet(Context context, Account wallet) {
        if (wallet != null && context != null) {
            ArrayList list = new ArrayList<>();
            list.add(wallet);
            ArrayList ids;
            if (list.size() != 0) {
                SQLiteOpenHelper helper = new DatabaseHelper(context, 1);
                SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                ids = new ArrayList<>();
                for (Account item : (ArrayList<Account>) list) {
                    // The id column is not set here, so the database assigns the row id that
                    // insert returns.
                    ContentValues values = new ContentValues();
                    values.put("currency_id", item.currencyId);
                    values.put("first_cash", item.firstCash);
                    values.put("position", item.position);
                    values.put("purse_id", item.purseId);
                    values.put("title", item.title);
                    values.put("id_srv", item.serverId);
                    ids.add(Long.valueOf(writableDatabase.insert("CurrencyWallet", null, values)));
                }
                // The scheduler runs only once the insert has been done, so the next sync pass can
                // see the new row.
                if (DisplayHelper.hasLoginData()) {
                    new ReceiverScheduler().scheduleSoon(context);
                }
                // The database and the helper are closed on every call, because each call opens
                // its own helper.
                writableDatabase.close();
                helper.close();
            } else {
                ids = null;
            }
            if (ids != null && ids.size() != 0) {
                return (Long) ids.get(0);
            }
        }
        return null;
    }

    /**
     * Turns the cursor's current row into an Account using the column order of WALLET_COLUMNS. SQL
     * NULLs become null fields, and a NULL id counts as 0.
     */
    public static Account walletFromCursor(Cursor cursor) {
        int id = 0;
        try {
            if (!cursor.isNull(0)) {
                id = cursor.getInt(0);
            }
            Integer purseId = cursor.isNull(1) ? null : Integer.valueOf(cursor.getInt(1));
            Integer currencyId = cursor.isNull(2) ? null : Integer.valueOf(cursor.getInt(2));
            String title = cursor.isNull(3) ? null : cursor.getString(3);
            Double firstCash = cursor.isNull(4) ? null : Double.valueOf(cursor.getDouble(4));
            Integer position = cursor.isNull(5) ? null : Integer.valueOf(cursor.getInt(5));
            Long serverId = cursor.isNull(6) ? null : Long.valueOf(cursor.getLong(6));
            // Rows without a positive id give null, so callers that collect rows skip them.
            if (id < 1) {
                return null;
            }
            Account wallet = new Account();
            wallet.id = id;
            wallet.title = title;
            wallet.currencyId = currencyId;
            wallet.firstCash = firstCash;
            wallet.position = position;
            wallet.purseId = purseId;
            wallet.serverId = serverId;
            return wallet;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The size must be a power of two: highestOneBit equals the value only when a single bit is
     * set, so 64 passes while 48 is rejected, because its highest bit is 32.
     */
    public static Object createHashTable(int size) {
        if (size < 2 || size > 1073741824 || Integer.highestOneBit(size) != size) {
            throw new IllegalArgumentException(IntConcat.of("must be power of 2 between 2^1 and 2^30: ", size));
        }
        // Picks the narrowest array whose unsigned range, as read back by tableGet, covers the
        // stored values: byte[] up to 256 slots, short[] up to 65536, int[] beyond. For example, a
        // size of 512 gives short[512].
        if (size <= 256) {
            return new byte[size];
        }
        if (size <= 65536) {
            return new short[size];
        }
        return new int[size];
    }

    /**
     * For each asset view the result holds a frame relative to the ad view, its visible bounds,
     * and, depending on flags and view type, extra fields, all keyed by the asset id. The result
     * is an empty object when assetViews or adView is null.
     */
    public static JSONObject getAssetViewsInfo(Context context, Map assetViews, Map clickableViews, View adView,
            ImageView.ScaleType scaleType) {
        JSONObject result = new JSONObject();
        if (assetViews != null && adView != null) {
            int[] adLocation = new int[2];
            adView.getLocationOnScreen(adLocation);
            for (Map.Entry entry : (Set<Map.Entry>) assetViews.entrySet()) {
                // Asset views are held weakly, so a view that has already been collected is
                // skipped silently.
                View assetView = (View) ((WeakReference) entry.getValue()).get();
                if (assetView != null) {
                    int[] assetLocation = new int[2];
                    assetView.getLocationOnScreen(assetLocation);
                    JSONObject assetInfo = new JSONObject();
                    JSONObject frame = new JSONObject();
                    try {
                        int measuredWidth = assetView.getMeasuredWidth();
                        DisplayConverter util = ClientSingletons.instance.util;
                        frame.put("width", util.pxToDp(context, measuredWidth));
                        frame.put("height", util.pxToDp(context, assetView.getMeasuredHeight()));
                        // The offset is the difference between the two on-screen positions. For
                        // example, an ad view at (100, 200) and an asset at (130, 260) give x = 30
                        // px and y = 60 px before dp conversion.
                        frame.put("x", util.pxToDp(context, assetLocation[0] - adLocation[0]));
                        frame.put("y", util.pxToDp(context, assetLocation[1] - adLocation[1]));
                        frame.put("relative_to", "ad_view");
                        assetInfo.put("frame", frame);
                        Rect rect = new Rect();
                        JSONObject visibleBounds;
                        // getLocalVisibleRect returns false when no part of the view is visible; a
                        // zero-size box at the asset's position is then reported in place of a
                        // rect.
                        if (assetView.getLocalVisibleRect(rect)) {
                            visibleBounds = rectToJson(context, rect);
                        } else {
                            visibleBounds = new JSONObject();
                            visibleBounds.put("width", 0);
                            visibleBounds.put("height", 0);
                            visibleBounds.put("x", util.pxToDp(context, assetLocation[0] - adLocation[0]));
                            visibleBounds.put("y", util.pxToDp(context, assetLocation[1] - adLocation[1]));
                            visibleBounds.put("relative_to", "ad_view");
                        }
                        assetInfo.put("visible_bounds", visibleBounds);
                        // Only the asset with key "3010" gets the flag-gated matrix, layout type,
                        // view path and scale type fields.
                        if (((String) entry.getKey()).equals("3010")) {
                            FlagStore flags = FlagRegistry.instance.flags;
                            if ((Boolean) flags.get(FlagDefinitions.MEDIAVIEW_GRAPHICS_MATRIX)) {
                                assetInfo.put("mediaview_graphics_matrix", assetView.getMatrix().toShortString());
                            }
                            if ((Boolean) flags.get(FlagDefinitions.VIEW_LAYOUT_TYPES)) {
                                ViewGroup.LayoutParams layoutParams = assetView.getLayoutParams();
                                int width = layoutParams.width;
                                // wrap_content -> 3, match_parent -> 2, fixed size -> 1
                                assetInfo.put("view_width_layout_type",
                                        (width != -2 ? width != -1 ? 2 : 3 : 4) - 1);
                                int height = layoutParams.height;
                                assetInfo.put("view_height_layout_type",
                                        (height != -2 ? height != -1 ? 2 : 3 : 4) - 1);
                            }
                            if ((Boolean) flags.get(FlagDefinitions.VIEW_PATH)) {
                                ArrayList list = new ArrayList<>();
                                list.add(Integer.valueOf(assetView.getId()));
                                // The id path climbs while parents are Views and stops at the
                                // first non-View parent, giving a string such as "12/34/-1", where
                                // -1 is View.NO_ID.
                                for (ViewParent parent = assetView.getParent(); parent instanceof View;
                                        parent = parent.getParent()) {
                                    list.add(Integer.valueOf(((View) parent).getId()));
                                }
                                assetInfo.put("view_path", TextUtils.join("/", list));
                            }
                            Flag scaleTypeFlag = FlagDefinitions.MEDIAVIEW_SCALE_TYPE;
                            if ((Boolean) FlagRegistry.instance.flags.get(scaleTypeFlag) && scaleType != null) {
                                // The ordinal depends on the declaration order of
                                // ImageView.ScaleType.
                                assetInfo.put("mediaview_scale_type", scaleType.ordinal());
                            }
                        }
                        if (assetView instanceof TextView) {
                            TextView textView = (TextView) assetView;
                            assetInfo.put("text_color", textView.getCurrentTextColor());
                            // getTextSize returns the size in pixels; it is not converted to dp
                            // like the frame fields.
                            assetInfo.put("font_size", textView.getTextSize());
                            assetInfo.put("text", textView.getText());
                        }
                        // An asset is reported clickable only if its key is registered in
                        // clickableViews and the view itself is clickable.
                        assetInfo.put("is_clickable", clickableViews != null
                                && clickableViews.containsKey(entry.getKey()) && assetView.isClickable());
                        result.put((String) entry.getKey(), assetInfo);
                    } catch (JSONException e) {
                        AdLog.error("Unable to get asset views information");
                    }
                }
            }
            return result;
        }
        return result;
    }

    /**
     * Overwrites the stored row that matches wallet.id and returns true once the write pass has
     * run, even if no row matched. The id must be non-null and nonzero.
     */
    public static boolean updateWallet(Account wallet, Boolean sync, Context context) {
        boolean updated = false;
        if (wallet != null && wallet.id.intValue() != 0) {
            ArrayList list = new ArrayList<>();
            list.add(wallet);
            if (list.size() != 0) {
                SQLiteOpenHelper helper = new DatabaseHelper(context, 1);
                SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                for (Account item : (ArrayList<Account>) list) {
                    String where = "id=" + item.id;
                    ContentValues values = new ContentValues();
                    values.put("currency_id", item.currencyId);
                    values.put("first_cash", item.firstCash);
                    values.put("purse_id", item.purseId);
                    values.put("title", item.title);
                    // A null position leaves the stored position unchanged, because the column is
                    // left out of the update.
                    Integer position = item.position;
                    if (position != null) {
                        values.put("position", position);
                    }
                    Long serverId = item.serverId;
                    // A null server id is filled from the stored row so the update does not unlink
                    // the wallet from its server record; if no row exists, id_srv is written as
                    // NULL.
                    if (serverId == null) {
                        Account stored = getWallet(context, item.id);
                        if (stored != null) {
                            serverId = stored.serverId;
                        } else {
                            serverId = null;
                        }
                    }
                    values.put("id_srv", serverId);
                    writableDatabase.update("CurrencyWallet", values, where, null);
                    // A null sync flag means true; after this line sync is never null, which the
                    // check after the loop relies on.
                    sync = sync == null ? true : sync.booleanValue();
                    // A sync-log entry is made only for wallets that already have a server id and
                    // only while login data exists; updates pass action 0, while deleteWallets
                    // passes 1.
                    if (sync && serverId != null && DisplayHelper.hasLoginData()) {
                        Integer localId = item.id;
                        // These checks make a missing instance fail here, before the sync entry is
                        // built.
                        Objects.requireNonNull(WalletConstants.getMpInstance());
                        Integer itemType = 2;
                        Objects.requireNonNull(WalletConstants.getMpInstance());
                        Integer action = 0;
                        SyncLogStore.dispatch(new ParamsHolder(localId, serverId, itemType, action), context);
                        SyncLogStore.loadSyncLog(context);
                    }
                }
                if ((sync == null || sync) && DisplayHelper.hasLoginData()) {
                    new ReceiverScheduler().scheduleSoon(context);
                }
                writableDatabase.close();
                helper.close();
                updated = true;
            }
        }
        return updated;
    }

    /**
     * Decodes a repeated message field: the first message starts at position, and further elements
     * follow while the next tag equals tag. Each message is made immutable before it is added to
     * the list.
     */
    public static int decodeMessageList(ProtoSchema schema, int tag, byte[] bytes, int position, int limit,
            ProtoList list, DecodeRegisters registers) throws ProtoDecodeException {
        ProtoMessage message = schema.newInstance();
        int next = mergeMessageField(message, schema, bytes, position, limit, registers);
        schema.makeImmutable(message);
        registers.objectValue = message;
        while (true) {
            list.add(registers.objectValue);
            // At the limit, the list ends without reading another tag.
            if (next >= limit) {
                return next;
            }
            int afterTag = decodeVarint32(bytes, next, registers);
            // A different tag ends the list, and next, not afterTag, is returned so the caller
            // reads that tag again itself.
            if (tag != registers.intValue) {
                break;
            }
            ProtoMessage nextMessage = schema.newInstance();
            next = mergeMessageField(nextMessage, schema, bytes, afterTag, limit, registers);
            schema.makeImmutable(nextMessage);
            registers.objectValue = nextMessage;
        }
        return next;
    }

    /**
     * Works in two modes, chosen by the first wallet in the list. If its purseId is -1, only sync
     * requests are queued and no row is written; otherwise each wallet is handled by its id.
     */
    public static void updateWalletPositions(Context context, ArrayList list) {
        SQLiteOpenHelper helper = new DatabaseHelper(context, 1);
        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
        if (list.size() > 0 && list.get(0) != null && ((Account) list.get(0)).purseId != null
                && ((Account) list.get(0)).purseId.equals(-1)) {
            // Old per-wallet position requests are removed first, so the queue then holds one
            // request per wallet from this list.
            ArgumentResolver.removeRequests(context, SyncKind.POSITION_CURRENCY_WALLET.code);
            for (Account wallet : (ArrayList<Account>) list) {
                SyncRequest request = new SyncRequest();
                request.kind = SyncKind.POSITION_CURRENCY_WALLET.code;
                request.targetId = wallet.id;
                request.value = "" + wallet.position;
                ArgumentResolver.enqueue(request, context);
            }
        } else {
            for (Account wallet : (ArrayList<Account>) list) {
                Integer id = wallet.id;
                if (id != null && wallet.position != null) {
                    // A positive id means a stored wallet, so its position is written straight to
                    // the table and no request is queued.
                    if (id.intValue() > 0) {
                        String where = "id=" + wallet.id;
                        ContentValues values = new ContentValues();
                        values.put("position", wallet.position);
                        writableDatabase.update("CurrencyWallet", values, where, null);
                    } else if (wallet.id.equals(0)) {
                        Integer purseId = wallet.purseId;
                        if (purseId == null || purseId.intValue() < 1) {
                            continue;
                        }
                        // Pending requests of the same kind for the same purse are deleted first,
                        // so the newest position request for a purse replaces older ones.
                        for (SyncRequest pending : WalletConstants.cachedRequests) {
                            if (pending != null && pending.id != null) {
                                Integer kind = pending.kind;
                                if (kind != null && pending.targetId != null
                                        && kind.equals(SyncKind.POSITION_CURRENCY_WALLET_ALL.code)
                                        && pending.targetId.equals(wallet.purseId)) {
                                    ArgumentResolver.delete(pending, context);
                                }
                            }
                        }
                        SyncRequest request = new SyncRequest();
                        request.kind = SyncKind.POSITION_CURRENCY_WALLET_ALL.code;
                        request.targetId = wallet.purseId;
                        request.value = "" + wallet.position;
                        ArgumentResolver.enqueue(request, context);
                    }
                    // Id -1 follows the same replace-then-enqueue steps as id 0, using the NOTHING
                    // kind.
                    if (wallet.id.equals(-1)) {
                        Integer purseId = wallet.purseId;
                        if (purseId != null && purseId.intValue() >= 1) {
                            for (SyncRequest pending : WalletConstants.cachedRequests) {
                                if (pending != null && pending.id != null) {
                                    Integer kind = pending.kind;
                                    if (kind != null && pending.targetId != null
                                            && kind.equals(SyncKind.POSITION_CURRENCY_WALLET_NOTHING.code)
                                            && pending.targetId.equals(wallet.purseId)) {
                                        ArgumentResolver.delete(pending, context);
                                    }
                                }
                            }
                            SyncRequest request = new SyncRequest();
                            request.kind = SyncKind.POSITION_CURRENCY_WALLET_NOTHING.code;
                            request.targetId = wallet.purseId;
                            request.value = "" + wallet.position;
                            ArgumentResolver.enqueue(request, context);
                        }
                    }
                }
            }
        }
        writableDatabase.close();
        helper.close();
    }

    /**
     * Returns {can_show_on_lock_screen, is_keyguard_locked}, or an empty object when view is null.
     */
    public static JSONObject getLockScreenInfo(Context context, View view) {
        JSONObject object = new JSONObject();
        if (view == null) {
            return object;
        }
        try {
            AdUtilities utilities = AdServices.instance.utilities;
            object.put("can_show_on_lock_screen", AdUtilities.canShowOnLockScreen(view));
            boolean locked;
            // A null context or a missing KeyguardManager counts as unlocked rather than as an
            // error.
            if (context != null) {
                Object systemService = context.getSystemService("keyguard");
                KeyguardManager manager;
                if (systemService != null && systemService instanceof KeyguardManager) {
                    manager = (KeyguardManager) systemService;
                } else {
                    manager = null;
                }
                locked = manager != null && manager.isKeyguardLocked();
            } else {
                locked = false;
            }
            object.put("is_keyguard_locked", locked);
        } catch (JSONException e) {
            AdLog.error("Unable to get lock screen information");
        }
        return object;
    }

    /**
     * The id is parsed as a decimal int and looked up in CommandType.byId. Null, empty or unknown
     * ids throw IllegalArgumentException, and non-numeric text throws NumberFormatException, which
     * is a subclass of it, so one catch covers both.
     */
    public static CommandType parseCommandType(String commandId) {
        CommandType type;
        if (commandId != null && !commandId.isEmpty()) {
            int id = Integer.parseInt(commandId);
            type = CommandType.byId.get(id);
        } else {
            type = null;
        }
        if (type == null) {
            throw new IllegalArgumentException(String.format("Unsupported commandId %s", commandId));
        }
        return type;
    }

    /**
     * Returns {contained_in_scroll_view}. The flag chooses the test: with it on, any ScrollView
     * ancestor counts; with it off, the nearest AdapterView ancestor must report a position for
     * the view.
     */
    public static JSONObject getScrollViewInfo(View view) {
        JSONObject object = new JSONObject();
        if (view == null) {
            return object;
        }
        try {
            Flag flag = FlagDefinitions.SCROLL_VIEW_CHECK;
            boolean contained;
            if ((Boolean) FlagRegistry.instance.flags.get(flag)) {
                AdUtilities utilities = AdServices.instance.utilities;
                ViewParent parent;
                for (parent = view.getParent(); parent != null && !(parent instanceof ScrollView);
                        parent = parent.getParent()) {}
                contained = parent != null;
            } else {
                AdUtilities utilities = AdServices.instance.utilities;
                ViewParent parent;
                for (parent = view.getParent(); parent != null && !(parent instanceof AdapterView);
                        parent = parent.getParent()) {}
                // Both a missing AdapterView and getPositionForView returning -1, the invalid
                // position, give false.
                contained = (parent == null ? -1 : ((AdapterView) parent).getPositionForView(view)) != -1;
            }
            object.put("contained_in_scroll_view", contained);
        } catch (Exception e) {}
        return object;
    }

    /**
     * Adds the "TRuntime." prefix to the tag. For example, "ExpressionEvaluator" becomes the
     * 28-character "TRuntime.ExpressionEvaluator", which older releases cut to
     * "TRuntime.ExpressionEval".
     */
    public static String runtimeLogTag(String tag) {
        if (Build.VERSION.SDK_INT < 26) {
            String fullTag = "TRuntime.".concat(tag);
            // Older releases limit log tags to 23 characters
            return fullTag.length() > 23 ? fullTag.substring(0, 23) : fullTag;
        }
        return "TRuntime.".concat(tag);
    }

    /**
     * Deletes each listed wallet and returns false if any id was not found or its delete threw, or
     * when the list is empty or the context is null. Operations that point at a deleted wallet are
     * first detached and saved with sync.
     */
    public static boolean deleteWallets(ArrayList walletIds, ArrayList relatedItems, Boolean sync, Context context) {
        if (walletIds.size() != 0 && context != null) {
            // All operations are loaded once, before the loop, and shared by every wallet's
            // lookup.
            ArrayList operations = WalletDbUtils.loadAllOperations(context);
            SQLiteDatabase writableDatabase = new DatabaseHelper(context, 1).getWritableDatabase();
            boolean success = true;
            boolean changed = false;
            for (Integer walletId : (ArrayList<Integer>) walletIds) {
                Account wallet = getWallet(context, walletId);
                if (wallet != null) {
                    Integer id = wallet.id;
                    if (id != null) {
                        List linked = OperationFilter.findByWallet(id, operations, relatedItems);
                        if (linked != null) {
                            // Operations are detached before the row is deleted, so none is left
                            // pointing at a missing wallet if the delete then fails.
                            for (Transaction operation : (List<Transaction>) linked) {
                                operation.currencyWalletId = null;
                                WalletDbUtils.updateOperationWithSync(operation, context);
                            }
                        }
                        try {
                            Integer localId = wallet.id;
                            Long serverId = wallet.serverId;
                            writableDatabase.delete("CurrencyWallet", "id='" + wallet.id + "'", null);
                            changed = true;
                            if ((sync == null || sync) && serverId != null && DisplayHelper.hasLoginData()) {
                                Objects.requireNonNull(WalletConstants.getMpInstance());
                                Integer itemType = 2;
                                Objects.requireNonNull(WalletConstants.getMpInstance());
                                Integer action = 1;
                                SyncLogStore.dispatch(new ParamsHolder(localId, serverId, itemType, action), context);
                            }
                            // A successful delete skips the success = false line below; every
                            // other path through the loop body reaches it.
                            continue;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                success = false;
            }
            // The scheduler runs once per call, and only if at least one row was deleted.
            if (changed && (sync == null || sync) && DisplayHelper.hasLoginData()) {
                new ReceiverScheduler().scheduleSoon(context);
            }
            writableDatabase.close();
            return success;
        }
        return false;
    }

    /**
     * Sets id_srv to NULL only when the wallet exists and has a server id, so
     * getWalletsBySyncState(false) lists it again afterwards.
     */
    public static void clearServerId(Context context, Integer walletId) {
        if (walletId == null) {
            return;
        }
        Account wallet = getWallet(context, walletId);
        if (wallet != null && wallet.serverId != null && wallet.id != null) {
            SQLiteOpenHelper helper = new DatabaseHelper(context, 1);
            SQLiteDatabase writableDatabase = helper.getWritableDatabase();
            String where = "id=" + wallet.id;
            ContentValues values = new ContentValues();
            values.putNull("id_srv");
            writableDatabase.update("CurrencyWallet", values, where, null);
            writableDatabase.close();
            helper.close();
        }
    }

    /**
     * Iterates over a copy of the key set, and leaves out properties whose value converts to null,
     * which happens for undefined.
     */
    public static HashMap objectToMap(ScriptObject scriptObject) {
        HashMap map = new HashMap<>();
        for (String key : new ArrayList<>(scriptObject.properties.keySet())) {
            Object value = toJavaObject(scriptObject.get(key));
            if (value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Returns the view's window frame, its largest visible size, its visible bounds and, when
     * flags allow, its template and layout types. A geometry failure is logged, and the flag-gated
     * fields are still added.
     */
    public static JSONObject getNativeAdViewInfo(Context context, View view) {
        JSONObject result = new JSONObject();
        if (view == null) {
            return result;
        }
        int templateType = 0;
        try {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int[] maxVisibleSize = new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
            // The largest visible size is the smallest measured size among the view and its
            // ViewGroup ancestors. For example, a 400x300 view inside a 360x500 parent gives
            // 360x300.
            for (ViewParent parent = view.getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
                View parentView = (ViewGroup) parent;
                maxVisibleSize[0] = Math.min(parentView.getMeasuredWidth(), maxVisibleSize[0]);
                maxVisibleSize[1] = Math.min(parentView.getMeasuredHeight(), maxVisibleSize[1]);
            }
            JSONObject frame = new JSONObject();
            int measuredWidth = view.getMeasuredWidth();
            DisplayConverter util = ClientSingletons.instance.util;
            frame.put("width", util.pxToDp(context, measuredWidth));
            frame.put("height", util.pxToDp(context, view.getMeasuredHeight()));
            frame.put("x", util.pxToDp(context, location[0]));
            frame.put("y", util.pxToDp(context, location[1]));
            frame.put("maximum_visible_width", util.pxToDp(context, maxVisibleSize[0]));
            frame.put("maximum_visible_height", util.pxToDp(context, maxVisibleSize[1]));
            frame.put("relative_to", "window");
            result.put("frame", frame);
            Rect rect = new Rect();
            JSONObject visibleBounds;
            // getGlobalVisibleRect returns false when nothing is visible; a zero-size box at the
            // view's screen position is then reported.
            if (view.getGlobalVisibleRect(rect)) {
                visibleBounds = rectToJson(context, rect);
            } else {
                visibleBounds = new JSONObject();
                visibleBounds.put("width", 0);
                visibleBounds.put("height", 0);
                visibleBounds.put("x", util.pxToDp(context, location[0]));
                visibleBounds.put("y", util.pxToDp(context, location[1]));
                visibleBounds.put("relative_to", "window");
            }
            result.put("visible_bounds", visibleBounds);
        } catch (Exception e) {
            AdLog.error("Unable to get native ad view bounding box");
        }
        Flag templateFlag = FlagDefinitions.NATIVE_TEMPLATE_TYPE;
        if ((Boolean) FlagRegistry.instance.flags.get(templateFlag)) {
            // The template name comes from a getTemplateTypeName method found by reflection on the
            // direct parent; a parent without that method counts as no template, which is type 0.
            ViewParent parent = view.getParent();
            String templateName;
            if (parent != null) {
                try {
                    templateName = (String) parent.getClass().getMethod("getTemplateTypeName").invoke(parent);
                } catch (NoSuchMethodException e) {
                    templateName = "";
                } catch (SecurityException | IllegalAccessException | InvocationTargetException e) {
                    AdLog.warn("Cannot access method getTemplateTypeName: ", e);
                    templateName = "";
                }
            } else {
                templateName = "";
            }
            switch (templateName) {
                case "small_template":
                    templateType = 1;
                    break;
                case "medium_template":
                    templateType = 2;
                    break;
                default:
                    break;
            }
            try {
                result.put("native_template_type", templateType);
            } catch (JSONException e) {
                AdLog.warn("Could not log native template signal to JSON", e);
            }
        }
        Flag layoutFlag = FlagDefinitions.VIEW_LAYOUT_TYPES;
        if ((Boolean) FlagRegistry.instance.flags.get(layoutFlag)) {
            try {
                // A view with no layout params throws here; the failure is logged and both layout
                // type keys are left out.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                int width = layoutParams.width;
                result.put("view_width_layout_type", (width != -2 ? width != -1 ? 2 : 3 : 4) - 1);
                int height = layoutParams.height;
                result.put("view_height_layout_type", (height != -2 ? height != -1 ? 2 : 3 : 4) - 1);
            } catch (Exception e) {
                AdLog.info("Unable to get native ad view layout types");
            }
        }
        return result;
    }

    /**
     * Reads a varint length, then that many bytes, decoded by Utf8Decoder into
     * registers.objectValue, and returns the position after the string. A zero length gives an
     * empty string without calling the decoder.
     */
    public static int decodeStringRequireUtf8(byte[] bytes, int position, DecodeRegisters registers)
            throws ProtoDecodeException {
        int start = decodeVarint32(bytes, position, registers);
        int length = registers.intValue;
        if (length < 0) {
            throw ProtoDecodeException.negativeSize();
        }
        if (length == 0) {
            registers.objectValue = "";
            return start;
        }
        registers.objectValue = Utf8Decoder.decode(bytes, start, length);
        return start + length;
    }

    /**
     * The checks run in a fixed order. If the config check is disabled the result is false; a
     * global flag then overrides everything with its own value; only after that is the allowlist
     * consulted.
     */
    public static boolean isPackageAllowed(Context context, AdResponseConfig config) {
        if (!config.packageCheckEnabled) {
            return false;
        }
        Flag globalFlag = FlagDefinitions.PACKAGE_CHECK_GLOBAL;
        FlagRegistry registry = FlagRegistry.instance;
        boolean globalEnabled = (Boolean) registry.flags.get(globalFlag);
        FlagStore flags = registry.flags;
        if (globalEnabled) {
            return (Boolean) flags.get(FlagDefinitions.PACKAGE_CHECK_GLOBAL_VALUE);
        }
        String packages = (String) flags.get(FlagDefinitions.PACKAGE_ALLOWLIST);
        // An empty allowlist or a null context gives false.
        if (!packages.isEmpty() && context != null) {
            String packageName = context.getPackageName();
            // The allowlist is split on ';' and each entry must equal the package name exactly.
            // For example, "a.b;c.d" allows "c.d" but not "c".
            Iterator iterator = TextSplitter.on(new SingleCharMatcher(';')).split(packages);
            while (((SplitIterator) iterator).hasMore()) {
                if (((SplitIterator) iterator).nextItem().equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores a field the schema doesn't know, keeping it by its full tag, and returns the position
     * after it. The wire type is the low three bits of the tag, and field number 0 is rejected.
     */
    public static int decodeUnknownField(int tag, byte[] bytes, int position, int limit, UnknownFields unknownFields,
            DecodeRegisters registers) throws ProtoDecodeException {
        if (tag >>> 3 == 0) {
            throw new ProtoDecodeException("Protocol message contained an invalid tag (zero).");
        }
        // Types 0 (varint), 1 (fixed64), 2 (length-delimited), 3 (start group) and 5 (fixed32) are
        // handled; 4, 6 and 7 fall through to the exception.
        int wireType = tag & 7;
        if (wireType != 0) {
            if (wireType != 1) {
                if (wireType != 2) {
                    if (wireType != 3) {
                        if (wireType != 5) {
                            throw new ProtoDecodeException("Protocol message contained an invalid tag (zero).");
                        }
                        unknownFields.store(tag, readFixed32(position, bytes));
                        position += 4;
                        return position;
                    }
                    // The end tag has the same field number with wire type 4. For example, tag 27
                    // (field 3, type 3) expects end tag 28.
                    int endTag = tag & ~7 | 4;
                    UnknownFields child = UnknownFields.create();
                    int lastTag = 0;
                    // Nested fields are decoded recursively into a child set until the end tag is
                    // read; reaching the limit first means the group is malformed.
                    for (; position < limit;
                            position = decodeUnknownField(lastTag, bytes, position, limit, child, registers)) {
                        position = decodeVarint32(bytes, position, registers);
                        lastTag = registers.intValue;
                        if (lastTag == endTag) {
                            break;
                        }
                    }
                    if (position > limit || lastTag != endTag) {
                        throw ProtoDecodeException.malformedGroup();
                    }
                    unknownFields.store(tag, child);
                    return position;
                }
                int start = decodeVarint32(bytes, position, registers);
                int length = registers.intValue;
                if (length < 0) {
                    throw ProtoDecodeException.negativeSize();
                }
                // A length longer than the bytes left after the prefix is rejected before any copy
                // is made.
                if (length > bytes.length - start) {
                    throw ProtoDecodeException.truncatedMessage();
                }
                unknownFields.store(tag, length == 0 ? ByteChunk.EMPTY : ByteChunk.copyFrom(bytes, start, length));
                return start + length;
            }
            unknownFields.store(tag, readFixed64(position, bytes));
            position += 8;
            return position;
        }
        int next = decodeVarint64(bytes, position, registers);
        unknownFields.store(tag, registers.longValue);
        return next;
    }

    /**
     * Versions above the threshold are refused only while the limit flag is on and the bypass flag
     * is off; in every other case the result is true.
     */
    public static boolean isVersionAllowed(int version) {
        Flag limitFlag = FlagDefinitions.VERSION_LIMIT_ENABLED;
        FlagRegistry registry = FlagRegistry.instance;
        if ((Boolean) registry.flags.get(limitFlag)) {
            Flag bypassFlag = FlagDefinitions.VERSION_LIMIT_BYPASS;
            if (!(Boolean) registry.flags.get(bypassFlag) && version > 15299999) {
                return false;
            }
        }
        return true;
    }

    /**
     * Wraps the task in a TaskFuture and registers a listener that runs the callback on
     * DirectExecutor. The listener is added before flushListeners is called, so the flush includes
     * it.
     */
    public static TaskFuture toFuture(ListenableTask task) {
        TaskFuture future = new TaskFuture(task);
        DirectExecutor executor = DirectExecutor.INSTANCE;
        IndexedRunnable callback = new IndexedRunnable(27, future);
        TaskImpl taskImpl = (TaskImpl) task;
        ExecutorListener listener = new ExecutorListener(executor, callback);
        taskImpl.listeners.add(listener);
        taskImpl.flushListeners();
        return future;
    }

    /**
     * Accepts 0 <= index < size. For example, index 5 with size 3 throws "index (5) must be less
     * than size (3)", and a negative size throws IllegalArgumentException instead.
     */
    public static void checkElementIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        if (index >= 0) {
            if (size < 0) {
                String sizeMessage = IntConcat.of("negative size: ", size);
                throw new IllegalArgumentException(sizeMessage);
            }
            message = lenientFormat("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = lenientFormat("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Builds, but doesn't throw, the message for an index outside 0..size inclusive; only a
     * negative size throws here.
     */
    public static String badPositionIndex(int index, int size, String description) {
        if (index < 0) {
            return lenientFormat("%s (%s) must not be negative", description, index);
        }
        if (size < 0) {
            throw new IllegalArgumentException(IntConcat.of("negative size: ", size));
        }
        return lenientFormat("%s (%s) must not be greater than size (%s)", description, index, size);
    }

    public static void checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
    }

    /**
     * The message shows the operation name, the maximum and the actual count, such as "reduce
     * operation requires at most 2 parameters found 3".
     */
    public static void checkMaxArgs(int max, String operation, ArrayList args) {
        if (args.size() > max) {
            throw new IllegalArgumentException(String.format("%s operation requires at most %s parameters found %s",
                    operation, Integer.valueOf(max), Integer.valueOf(args.size())));
        }
    }

    /**
     * Uses relative get and put, so all three buffers advance by length. Every remaining() is
     * checked first, so a failing call writes nothing.
     */
    public static final void xorBuffers(ByteBuffer output, ByteBuffer first, ByteBuffer second, int length) {
        if (length < 0 || first.remaining() < length || second.remaining() < length || output.remaining() < length) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        for (int index = 0; index < length; index++) {
            output.put((byte) (first.get() ^ second.get()));
        }
    }

    /**
     * Continues a varint whose first byte has already been read and was negative. Each byte adds 7
     * low-order bits, and a non-negative byte ends the value. For example, bytes 0xAC 0x02 give 44
     * | (2 << 7) = 300.
     */
    public static int decodeVarint32(int firstByte, byte[] bytes, int position, DecodeRegisters registers) {
        byte current = bytes[position];
        int next = position + 1;
        int value = firstByte & 0x7f;
        int highBits;
        if (current < 0) {
            int partial = value | (current & 0x7f) << 7;
            int afterNext = next + 1;
            byte second = bytes[next];
            int shifted;
            if (second >= 0) {
                shifted = second << 14;
                registers.intValue = partial | shifted;
                return afterNext;
            }
            value = partial | (second & 0x7f) << 14;
            next = afterNext + 1;
            byte third = bytes[afterNext];
            if (third < 0) {
                partial = value | (third & 0x7f) << 21;
                afterNext = next + 1;
                byte fourth = bytes[next];
                if (fourth < 0) {
                    // The fifth byte fills bits 28 to 31; bits that don't fit in an int are
                    // dropped.
                    int result = partial | (fourth & 0x7f) << 28;
                    int end;
                    // Skip the remaining bytes of an over-long varint
                    while (true) {
                        end = afterNext + 1;
                        if (bytes[afterNext] >= 0) {
                            break;
                        }
                        afterNext = end;
                    }
                    registers.intValue = result;
                    return end;
                }
                shifted = fourth << 28;
                registers.intValue = partial | shifted;
                return afterNext;
            }
            highBits = third << 21;
        } else {
            highBits = current << 7;
        }
        registers.intValue = value | highBits;
        return next;
    }

    /**
     * Null-safe equality: two nulls are equal, and a null never equals a non-null.
     */
    public static boolean equal(Object first, Object second) {
        return first == second || (first != null && first.equals(second));
    }

    /**
     * Grows four times while small and twice from 32 on, plus one. For example, 10 gives 44 and 40
     * gives 82.
     */
    public static int expandedCapacity(int size) {
        return (size + 1) * (size < 32 ? 4 : 2);
    }

    /**
     * True for whole numbers >= 0; NaN and fractions give false, while +Infinity passes, because
     * floor leaves it unchanged.
     */
    public static boolean isNonNegativeInteger(ScriptValue value) {
        if (value == null) {
            return false;
        }
        Double number = value.numberValue();
        return !number.isNaN() && number >= 0.0 && number.equals(Math.floor(number));
    }

    /**
     * Multiplies, rotates by 15 and multiplies again, so the low bits that a table mask keeps
     * depend on every bit of the hash code.
     */
    public static int smear(int hashCode) {
        return (int) (Integer.rotateLeft((int) (hashCode * -862048943L), 15) * 461845907L);
    }

    /**
     * Decodes an unpacked repeated varint field. It stops at the limit or before the first
     * different tag, returning that tag's position so the caller reads it again.
     */
    public static int decodeVarint32List(int tag, byte[] bytes, int position, int limit, ProtoList list,
            DecodeRegisters registers) {
        ProtoIntList intList = (ProtoIntList) list;
        int next = decodeVarint32(bytes, position, registers);
        while (true) {
            intList.addInt(registers.intValue);
            if (next >= limit) {
                return next;
            }
            int afterTag = decodeVarint32(bytes, next, registers);
            if (tag != registers.intValue) {
                break;
            }
            next = decodeVarint32(bytes, afterTag, registers);
        }
        return next;
    }

    /**
     * Truncates toward zero, reduces modulo 2^32 and wraps into the signed int range. For example,
     * 4294967297.0 gives 1, 3e9 gives -1294967296, and NaN, infinities and zero give 0.
     */
    public static int toInt32(double value) {
        if (!Double.isNaN(value) && !Double.isInfinite(value) && value != 0.0) {
            int sign = value > 0.0 ? 1 : -1;
            double floor = Math.floor(Math.abs(value));
            double signValue = sign;
            return (int) (long) (signValue * floor % 4.294967296E09);
        }
        return 0;
    }

    /**
     * Values of different classes are never equal, and undefined or null equals its own kind.
     */
    public static boolean strictEquals(ScriptValue first, ScriptValue second) {
        if (!first.getClass().equals(second.getClass())) {
            return false;
        }
        if (!(first instanceof ScriptUndefined) && !(first instanceof ScriptNull)) {
            if (first instanceof ScriptNumber) {
                // NaN is unequal to everything, itself included; Double.equals also tells 0.0 from
                // -0.0, so those two compare unequal.
                if (!Double.isNaN(first.numberValue().doubleValue()) && !Double.isNaN(second.numberValue().doubleValue())) {
                    return first.numberValue().equals(second.numberValue());
                }
                return false;
            }
            if (first instanceof ScriptString) {
                return first.stringValue().equals(second.stringValue());
            }
            if (first instanceof ScriptBoolean) {
                return first.booleanValue().equals(second.booleanValue());
            }
            // Objects and other reference kinds are equal only when they are the same instance.
            return first == second;
        }
        return true;
    }

    /**
     * Little-endian: bytes 01 00 00 00 give 1, and 00 00 00 80 give Integer.MIN_VALUE.
     */
    public static int readFixed32(int position, byte[] bytes) {
        int byte0 = bytes[position] & 0xff;
        int byte1 = bytes[position + 1] & 0xff;
        int byte2 = bytes[position + 2] & 0xff;
        return (bytes[position + 3] & 0xff) << 24 | (byte1 << 8 | byte0 | byte2 << 16);
    }

    /**
     * Reads 7 bits per byte, low bits first, until a byte without the high bit. Unlike the 32-bit
     * decoder, it has no fixed byte count and no fast path past the first byte.
     */
    public static int decodeVarint64(byte[] bytes, int position, DecodeRegisters registers) {
        long first = bytes[position];
        int next = position + 1;
        if (first >= 0L) {
            registers.longValue = first;
            return next;
        }
        int afterNext = next + 1;
        byte current = bytes[next];
        long value = first & 0x7fL | (long) (current & 0x7f) << 7;
        int shift = 7;
        while (current < 0) {
            current = bytes[afterNext];
            shift += 7;
            value |= (long) (current & 0x7f) << shift;
            afterNext++;
        }
        registers.longValue = value;
        return afterNext;
    }

    /**
     * A null object hashes to 0, because smear(0) is 0.
     */
    public static int smearedHash(Object object) {
        return smear(object == null ? 0 : object.hashCode());
    }

    /**
     * Parses group fields into the given message up to the endGroup tag, then stores the message
     * in registers.objectValue.
     */
    public static int mergeGroupField(Object message, ProtoSchema schema, byte[] bytes, int position, int limit,
            int endGroup, DecodeRegisters registers) {
        int next = ((ProtoMessageSchema) schema).parseGroup(message, bytes, position, limit, endGroup, registers);
        registers.objectValue = message;
        return next;
    }

    /**
     * Removes the entry with this key, and this value when values is non-null, from its bucket
     * chain, returning its entries index or -1. Buckets and links store index + 1, so 0 marks an
     * empty bucket or the end of a chain.
     */
    public static int removeFromTable(Object key, Object value, int mask, Object table, int[] entries, Object[] keys,
            Object[] values) {
        int hash = smearedHash(key);
        int tableIndex = hash & mask;
        int next = tableGet(tableIndex, table);
        if (next != 0) {
            int hashPrefixMask = ~mask;
            // Each entry packs the hash bits above the mask with its next link below the mask. For
            // example, with mask 7 a hash of 0x2B uses bucket 3 and stored prefix 0x28.
            int hashPrefix = hash & hashPrefixMask;
            int lastEntryIndex = -1;
            while (true) {
                int entryIndex = next - 1;
                int entry = entries[entryIndex];
                if ((entry & hashPrefixMask) == hashPrefix && equal(key, keys[entryIndex])
                        && (values == null || equal(value, values[entryIndex]))) {
                    // The predecessor, or the bucket when the entry heads the chain, is relinked
                    // to the removed entry's successor; the entry's own slots are not cleared
                    // here.
                    int newNext = entry & mask;
                    if (lastEntryIndex == -1) {
                        tableSet(tableIndex, table, newNext);
                    } else {
                        // Only the link bits of the predecessor change, while its hash prefix is
                        // kept.
                        entries[lastEntryIndex] = newNext & mask | entries[lastEntryIndex] & hashPrefixMask;
                    }
                    return entryIndex;
                }
                next = entry & mask;
                if (next == 0) {
                    return -1;
                }
                lastEntryIndex = entryIndex;
            }
        }
        return -1;
    }

    /**
     * Reads a length prefix, with a one-byte fast path, then merges that many bytes into message.
     * For example, a prefix byte of 5 merges bytes position + 1 through position + 5 and returns
     * position + 6.
     */
    public static int mergeMessageField(Object message, ProtoSchema schema, byte[] bytes, int position, int limit,
            DecodeRegisters registers) throws ProtoDecodeException {
        int start = position + 1;
        int length = bytes[position];
        if (length < 0) {
            start = decodeVarint32(length, bytes, start, registers);
            length = registers.intValue;
        }
        // The length is checked against limit and not the array size, so a nested message can't
        // read past its enclosing one.
        if (length < 0 || length > limit - start) {
            throw ProtoDecodeException.truncatedMessage();
        }
        int end = length + start;
        schema.mergeFrom(message, bytes, start, end, registers);
        registers.objectValue = message;
        return end;
    }

    /**
     * Little-endian eight-byte read; each byte is masked to long before shifting, so sign
     * extension can't spread into higher bytes.
     */
    public static long readFixed64(int position, byte[] bytes) {
        return bytes[position] & 0xffL | (bytes[position + 1] & 0xffL) << 8 | (bytes[position + 2] & 0xffL) << 16
                | (bytes[position + 3] & 0xffL) << 24 | (bytes[position + 4] & 0xffL) << 32
                | (bytes[position + 5] & 0xffL) << 40 | (bytes[position + 6] & 0xffL) << 48
                | (bytes[position + 7] & 0xffL) << 56;
    }

    /**
     * Returns the same instance when there is no ASCII lowercase letter; only a to z are changed,
     * by clearing the 0x20 bit, and other characters are left as they are.
     */
    public static String toUpperCaseAscii(String text) {
        int length = text.length();
        for (int index = 0; index < length; index++) {
            char current = text.charAt(index);
            if (current >= 'a' && current <= 'z') {
                // The copy starts at the first lowercase letter found, so the inner loop doesn't
                // check the earlier characters again.
                char[] chars = text.toCharArray();
                for (; index < length; index++) {
                    char c = chars[index];
                    if (c >= 'a' && c <= 'z') {
                        chars[index] = (char) (c ^ 0x20);
                    }
                }
                return String.valueOf(chars);
            }
        }
        return text;
    }

    /**
     * Calls the callback with (element, index, array) for each present index, skipping holes. A
     * result whose boolean equals stopValue ends the scan early, and a non-null keepValue keeps
     * only matching results.
     */
    public static ScriptArray filterArray(ScriptArray array, ScriptContext context, ScriptCallback callback,
            Boolean stopValue, Boolean keepValue) {
        ScriptArray result = new ScriptArray();
        Iterator iterator = array.indexIterator();
        while (iterator.hasNext()) {
            int index = (Integer) iterator.next();
            if (array.has(index)) {
                ScriptValue[] args = new ScriptValue[3];
                args[0] = array.get(index);
                Double indexValue = (double) index;
                args[1] = new ScriptNumber(indexValue);
                args[2] = array;
                ScriptValue value = callback.call(context, Arrays.asList(args));
                if (value.booleanValue().equals(stopValue)) {
                    return result;
                }
                if (keepValue != null && !value.booleanValue().equals(keepValue)) {
                    continue;
                }
                // The callback's result, not the original element, is stored at the same index, so
                // the result may have holes.
                result.set(index, value);
            }
        }
        return result;
    }

    /**
     * Unlike checkElementIndex, index == size is allowed here, as a position between elements.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badPositionIndex(index, size, "index"));
        }
    }

    /**
     * The running total is checked before each addition, so the sum can't overflow an int. For
     * example, arrays of 3 and 2 bytes give a 5-byte result.
     */
    public static byte[] concatBytes(byte[]... arrays) throws GeneralSecurityException {
        int total = 0;
        for (int index = 0; index < arrays.length; index++) {
            int length = arrays[index].length;
            if (total > Integer.MAX_VALUE - length) {
                throw new GeneralSecurityException("exceeded size limit");
            }
            total += length;
        }
        byte[] result = new byte[total];
        int offset = 0;
        for (int index = 0; index < arrays.length; index++) {
            byte[] array = arrays[index];
            int length = array.length;
            System.arraycopy(array, 0, result, offset, length);
            offset += length;
        }
        return result;
    }

    /**
     * Reads bucket values as unsigned: byte through & 0xff (0..255), short through a char cast
     * (0..65535).
     */
    public static int tableGet(int index, Object table) {
        if (table instanceof byte[]) {
            return ((byte[]) table)[index] & 0xff;
        }
        if (table instanceof short[]) {
            return (char) ((short[]) table)[index];
        }
        return ((int[]) table)[index];
    }

    /**
     * Same as mergeGroupField, but into a new message that is made immutable before it is stored
     * in registers.objectValue.
     */
    public static int decodeGroupField(ProtoSchema schema, byte[] bytes, int position, int limit, int endGroup,
            DecodeRegisters registers) {
        ProtoMessage message = schema.newInstance();
        int next = mergeGroupField(message, schema, bytes, position, limit, endGroup, registers);
        schema.makeImmutable(message);
        registers.objectValue = message;
        return next;
    }

    public static String nullToEmpty(String text) {
        int marker = StringsPlatform.marker;
        // Null becomes the empty string, and any other value is returned unchanged.
        return text == null ? "" : text;
    }

    /**
     * Implements reduce in either direction. With no initial value the first element in the chosen
     * direction seeds the accumulator, and an empty array with no initial value throws.
     */
    public static ScriptValue reduceArray(ScriptArray array, ScriptContext context, ArrayList args,
            boolean leftToRight) {
        checkMinArgs(1, "reduce", args);
        checkMaxArgs(2, "reduce", args);
        ScriptValue callbackValue = context.evaluate((ScriptValue) args.get(0));
        if (!(callbackValue instanceof ScriptFunction)) {
            throw new IllegalArgumentException("Callback should be a method");
        }
        ScriptValue accumulator;
        if (args.size() == 2) {
            accumulator = context.evaluate((ScriptValue) args.get(1));
            if (accumulator instanceof ScriptControlValue) {
                throw new IllegalArgumentException("Failed to parse initial value");
            }
        } else {
            if (array.length() == 0) {
                throw new IllegalStateException("Empty array with no initial value error");
            }
            accumulator = null;
        }
        ScriptFunction callback = (ScriptFunction) callbackValue;
        int length = array.length();
        int index;
        if (leftToRight) {
            index = 0;
        } else {
            index = length - 1;
        }
        // The step is +1 left to right and -1 right to left, and the loop runs while (last -
        // index) * step >= 0. For example, a length-3 array reduced right to left with no initial
        // value seeds from index 2 and visits 1, then 0.
        int step = -1;
        int last = leftToRight ? length - 1 : 0;
        if (true == leftToRight) {
            step = 1;
        }
        if (accumulator == null) {
            accumulator = array.get(index);
            index += step;
        }
        // With an initial value and an empty array, the loop doesn't run and the initial value is
        // returned.
        for (; (last - index) * step >= 0; index += step) {
            if (array.has(index)) {
                ScriptValue[] callArgs = new ScriptValue[4];
                callArgs[0] = accumulator;
                callArgs[1] = array.get(index);
                Double indexValue = (double) index;
                callArgs[2] = new ScriptNumber(indexValue);
                callArgs[3] = array;
                accumulator = callback.call(context, Arrays.asList(callArgs));
                if (accumulator instanceof ScriptControlValue) {
                    throw new IllegalStateException("Reduce operation failed");
                }
            }
        }
        return accumulator;
    }

    /**
     * Resolves the media3 builder classes and methods once and keeps them in static fields. Each
     * of the two groups is resolved again if any of its fields is null, and the method throws if
     * the classes are missing.
     */
    public static void initMediaEffectReflection() throws ClassNotFoundException, NoSuchMethodException {
        if (scaleBuilderConstructor == null || setRotationDegreesMethod == null || scaleBuildMethod == null) {
            Class<?> builderClass = Class.forName("androidx.media3.effect.ScaleAndRotateTransformation$Builder");
            scaleBuilderConstructor = builderClass.getConstructor();
            setRotationDegreesMethod = builderClass.getMethod("setRotationDegrees", float.class);
            scaleBuildMethod = builderClass.getMethod("build");
        }
        if (frameProcessorBuilderConstructor != null && frameProcessorBuildMethod != null) {
            return;
        }
        Class<?> builderClass = Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
        frameProcessorBuilderConstructor = builderClass.getConstructor();
        frameProcessorBuildMethod = builderClass.getMethod("build");
    }

    /**
     * The counter is stored in the script context as a number; the increment that passes 1,000,000
     * throws instead of being stored.
     */
    public static void incrementRuntimeCounter(ScriptContext context) {
        int counter = toInt32(context.lookup("runtime.counter").numberValue() + 1.0);
        if (counter > 1000000) {
            throw new IllegalStateException("Instructions allowed exceeded");
        }
        Double counterValue = (double) counter;
        context.assign("runtime.counter", new ScriptNumber(counterValue));
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Compares ASCII letters case-insensitively. Any other differing character means not equal,
     * and strings of different lengths are never equal.
     */
    public static boolean equalsIgnoreCaseAscii(String text, CharSequence other) {
        int length = text.length();
        if (text == other) {
            return true;
        }
        if (length == other.length()) {
            for (int index = 0; index < length; index++) {
                char current = text.charAt(index);
                char otherChar = other.charAt(index);
                if (current != otherChar) {
                    // OR-ing 0x20 maps both cases of an ASCII letter to the same code, and
                    // subtracting 'a' gives 0 to 25. Non-letters wrap, as a char, to 26 or more:
                    // 'A' gives 0, while '@' gives 0xFFFF and is rejected.
                    char letterIndex = (char) ((current | 0x20) - 97);
                    if (letterIndex >= '\u001a' || letterIndex != (char) ((otherChar | 0x20) - 97)) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    public static boolean isStartTag(XmlPullParser parser, String name) throws XmlPullParserException {
        // Event type 2 is XmlPullParser.START_TAG, and the name must match exactly.
        return parser.getEventType() == 2 && parser.getName().equals(name);
    }

    public static long toUint32(double value) {
        // Reads the int32 bit pattern as unsigned. For example, -1.0 gives 4294967295.
        return toInt32(value) & 0xffffffffL;
    }

    public static void logDebugArg(Object arg, String tag, String format) {
        String logTag = runtimeLogTag(tag);
        // Level 3 is Log.DEBUG; the message is formatted only when that level is enabled for the
        // tag.
        if (Log.isLoggable(logTag, 3)) {
            Log.d(logTag, String.format(format, arg));
        }
    }

    public static void logDebug(String tag, String format, Object... args) {
        String logTag = runtimeLogTag(tag);
        if (Log.isLoggable(logTag, 3)) {
            Log.d(logTag, String.format(format, args));
        }
    }

    public static void checkNotNullFormatted(CheckedValue value, String template, Object arg) {
        if (value == null) {
            // The message is formatted only on failure, so calls that pass cost nothing for it.
            throw new NullPointerException(lenientFormat(template, arg));
        }
    }

    public static void logError(String tag, String message, Exception e) {
        String logTag = runtimeLogTag(tag);
        // Level 6 is Log.ERROR.
        if (Log.isLoggable(logTag, 6)) {
            Log.e(logTag, message, e);
        }
    }

    public static final byte[] xorBytes(int firstOffset, int secondOffset, int length, byte[] first, byte[] second) {
        // The bounds are checked by subtracting length instead of adding it to an offset, so a
        // large offset can't overflow the comparison.
        if (first.length - length < firstOffset || second.length - length < secondOffset) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        byte[] result = new byte[length];
        for (int index = 0; index < length; index++) {
            result[index] = (byte) (first[index + firstOffset] ^ second[index + secondOffset]);
        }
        return result;
    }

    /**
     * The query is by local id; if several rows matched, the last one would be returned. Errors
     * give null.
     */
    public static Account getWallet(Context context, Integer walletId) {
        if (walletId == null) {
            return null;
        }
        try {
            SQLiteDatabase readableDatabase = new DatabaseHelper(context, 1).getReadableDatabase();
            Cursor cursor = readableDatabase.query("CurrencyWallet", WALLET_COLUMNS, "id='" + walletId + "'", null,
                    null, null, null);
            Account wallet = null;
            while (cursor.moveToNext()) {
                wallet = walletFromCursor(cursor);
            }
            cursor.close();
            readableDatabase.close();
            return wallet;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns every valid wallet sorted by position, or null on error, and refreshes
     * WalletConstants.accountsById. Rows that fail to map are skipped rather than aborting the list.
     */
    public static ArrayList getAllWallets(Context context) {
        // A null context gives null, not an empty list.
        if (context == null) {
            return null;
        }
        try {
            SQLiteDatabase readableDatabase = new DatabaseHelper(context, 1).getReadableDatabase();
            Cursor cursor = readableDatabase.query("CurrencyWallet", WALLET_COLUMNS, null, null, null, null, null);
            ArrayList list = new ArrayList<>();
            while (cursor.moveToNext()) {
                try {
                    Account wallet = walletFromCursor(cursor);
                    if (wallet != null) {
                        list.add(wallet);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
            readableDatabase.close();
            Collections.sort(list, new SortComparator2(6));
            // The wallets by id are kept for the screens that filter them by purse.
            SparseArray<Account> byId = new SparseArray<>();
            for (Account wallet : (ArrayList<Account>) list) {
                byId.put(wallet.id, wallet);
            }
            // The map is replaced, not merged, so wallets missing from this read also disappear
            // from accountsById.
            WalletConstants.accountsById = byId;
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores by narrowing cast, so the value must fit the unsigned range of the array type that
     * createHashTable chose.
     */
    public static void tableSet(int index, Object table, int value) {
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) value;
            return;
        }
        if (table instanceof short[]) {
            ((short[]) table)[index] = (short) value;
            return;
        }
        ((int[]) table)[index] = value;
    }

    /**
     * When synced is true the result holds rows with a server id; when false, rows without one.
     * Rows that fail to map are skipped, and a query error gives null.
     */
    public static ArrayList getWalletsBySyncState(Context context, boolean synced) {
        if (context == null) {
            return null;
        }
        try {
            SQLiteDatabase readableDatabase = new DatabaseHelper(context, 1).getReadableDatabase();
            Cursor cursor = readableDatabase.query("CurrencyWallet", WALLET_COLUMNS,
                    "id_srv".concat(synced ? " IS NOT NULL" : " IS NULL"), null, null, null, null);
            ArrayList list = new ArrayList<>();
            while (cursor.moveToNext()) {
                try {
                    Account wallet = walletFromCursor(cursor);
                    if (wallet != null) {
                        list.add(wallet);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
            readableDatabase.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads a byte length, then varints until that many bytes are used. For example, prefix 3 and
     * bytes 01 AC 02 add 1 and 300.
     */
    public static int decodePackedVarint32List(byte[] bytes, int position, ProtoList list, DecodeRegisters registers)
            throws ProtoDecodeException {
        ProtoIntList intList = (ProtoIntList) list;
        int next = decodeVarint32(bytes, position, registers);
        int end = registers.intValue + next;
        while (next < end) {
            next = decodeVarint32(bytes, next, registers);
            intList.addInt(registers.intValue);
        }
        // The last varint ran past the declared length.
        if (next != end) {
            throw ProtoDecodeException.truncatedMessage();
        }
        return next;
    }

    /**
     * Looks a wallet up by its server id; the last matching row wins, and any error gives null.
     */
    public static Account getWalletByServerId(Context context, Long serverId) {
        try {
            SQLiteDatabase readableDatabase = new DatabaseHelper(context, 1).getReadableDatabase();
            Cursor cursor = readableDatabase.query("CurrencyWallet", WALLET_COLUMNS, "id_srv='" + serverId + "'",
                    null, null, null, null);
            Account wallet = null;
            while (cursor.moveToNext()) {
                wallet = walletFromCursor(cursor);
            }
            cursor.close();
            readableDatabase.close();
            return wallet;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts a script value to Java: undefined gives null, which callers drop, and script null
     * gives "". Objects become maps, arrays become lists without undefined elements, and anything
     * else becomes a number when it converts to one, otherwise a string.
     */
    public static Object toJavaObject(ScriptValue value) {
        if (ScriptValue.UNDEFINED.equals(value)) {
            return null;
        }
        if (ScriptValue.NULL.equals(value)) {
            return "";
        }
        if (value instanceof ScriptObject) {
            return objectToMap((ScriptObject) value);
        }
        if (value instanceof ScriptArray) {
            ArrayList list = new ArrayList<>();
            Iterator iterator = ((ScriptArray) value).iterator();
            while (true) {
                ScriptArrayIterator arrayIterator = (ScriptArrayIterator) iterator;
                if (!arrayIterator.hasNext()) {
                    return list;
                }
                Object item = toJavaObject((ScriptValue) arrayIterator.next());
                if (item != null) {
                    list.add(item);
                }
            }
        }
        if (!value.numberValue().isNaN()) {
            return value.numberValue();
        }
        return value.stringValue();
    }

    /**
     * The name is cached after a lookup succeeds. Releases before API 28 read the first line of
     * /proc/<pid>/cmdline; there a failure leaves the cache null, so the next call tries again.
     */
    public static String getProcessName() {
        if (WalletHelper.processName == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                WalletHelper.processName = Application.getProcessName();
            } else {
                int pid = WalletHelper.processId;
                if (pid == 0) {
                    pid = android.os.Process.myPid();
                    WalletHelper.processId = pid;
                }
                String name = null;
                if (pid > 0) {
                    BufferedReader reader = null;
                    try {
                        String path = "/proc/" + pid + "/cmdline";
                        // Disk reads are permitted only while the file is opened, and the old
                        // policy is restored in finally even if opening fails.
                        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                        try {
                            reader = new BufferedReader(new FileReader(path));
                        } finally {
                            StrictMode.setThreadPolicy(policy);
                        }
                        String line = reader.readLine();
                        Checks.notNull(line);
                        name = line.trim();
                    } catch (IOException e) {
                    } finally {
                        // The reader is closed on every path, including after an IOException.
                        IoUtils.closeQuietly(reader);
                    }
                }
                WalletHelper.processName = name;
            }
        }
        return WalletHelper.processName;
    }

    /**
     * The message comes first and the condition second, the reverse of checkState-style helpers
     * that take the condition first.
     */
    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Same as decodeStringRequireUtf8, but decoded with the String constructor, which replaces
     * malformed UTF-8 sequences instead of failing.
     */
    public static int decodeString(byte[] bytes, int position, DecodeRegisters registers)
            throws ProtoDecodeException {
        int start = decodeVarint32(bytes, position, registers);
        int length = registers.intValue;
        if (length < 0) {
            throw ProtoDecodeException.negativeSize();
        }
        if (length == 0) {
            registers.objectValue = "";
            return start;
        }
        registers.objectValue = new String(bytes, start, length, ProtoCharsets.UTF_8);
        return start + length;
    }

    /**
     * Rounds toward zero, so -2.7 gives -2.0. NaN gives 0.0, and infinities and signed zeros are
     * returned unchanged.
     */
    public static double truncate(double value) {
        if (Double.isNaN(value)) {
            return 0.0;
        }
        if (!Double.isInfinite(value) && value != 0.0) {
            int sign = value > 0.0 ? 1 : -1;
            double floor = Math.floor(Math.abs(value));
            double signValue = sign;
            return signValue * floor;
        }
        return value;
    }

    /**
     * Maps 0 to 8 onto 1 to 9; any other index gives 0.
     */
    public static int toOneBasedCode(int index) {
        switch (index) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            default:
                return 0;
        }
    }

    /**
     * The message names the first problem found: a bad start, then a bad end, then a reversed
     * range. For example, (2, 1, 5) gives "end index (1) must not be less than start index (2)".
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(start >= 0 && start <= size
                    ? end >= 0 && end <= size
                    ? lenientFormat("end index (%s) must not be less than start index (%s)", Integer.valueOf(end),
                    Integer.valueOf(start)) : badPositionIndex(end, size, "end index")
                    : badPositionIndex(start, size, "start index"));
        }
    }

    /**
     * Copies the bytes into a ByteChunk after checking the length against the buffer; zero length
     * shares ByteChunk.EMPTY instead of copying.
     */
    public static int decodeBytes(byte[] bytes, int position, DecodeRegisters registers) throws ProtoDecodeException {
        int start = decodeVarint32(bytes, position, registers);
        int length = registers.intValue;
        if (length < 0) {
            throw ProtoDecodeException.negativeSize();
        }
        if (length > bytes.length - start) {
            throw ProtoDecodeException.truncatedMessage();
        }
        if (length == 0) {
            registers.objectValue = ByteChunk.EMPTY;
            return start;
        }
        registers.objectValue = ByteChunk.copyFrom(bytes, start, length);
        return start + length;
    }

    /**
     * Finds or starts a GmsDynamite thread in a dynamiteLoader thread group under the main
     * thread's group, then returns that thread's context class loader. The method is synchronized,
     * and a null result is not cached, so later calls retry.
     */
    public static synchronized ClassLoader getDynamiteClassLoader() {
        if (dynamiteClassLoader == null) {
            Thread thread = WalletHelper.dynamiteThread;
            ClassLoader loader = null;
            if (thread == null) {
                ThreadGroup mainGroup = Looper.getMainLooper().getThread().getThreadGroup();
                if (mainGroup == null) {
                    thread = null;
                } else {
                    // Group and thread enumeration, and creation when nothing is found, all run
                    // under the Void.class lock, so concurrent callers don't each create a group
                    // or thread.
                    synchronized (Void.class) {
                        try {
                            int groupCount = mainGroup.activeGroupCount();
                            ThreadGroup[] groups = new ThreadGroup[groupCount];
                            mainGroup.enumerate(groups);
                            ThreadGroup group = null;
                            for (int index = 0; index < groupCount; index++) {
                                if ("dynamiteLoader".equals(groups[index].getName())) {
                                    group = groups[index];
                                    break;
                                }
                            }
                            if (group == null) {
                                group = new ThreadGroup(mainGroup, "dynamiteLoader");
                            }
                            int threadCount = group.activeCount();
                            Thread[] threads = new Thread[threadCount];
                            group.enumerate(threads);
                            for (int index = 0; index < threadCount; index++) {
                                if ("GmsDynamite".equals(threads[index].getName())) {
                                    thread = threads[index];
                                    break;
                                }
                            }
                            if (thread == null) {
                                thread = new DynamiteLoaderThread(group);
                                // The new thread starts with no context class loader, so the
                                // loader read below stays null until that thread's context class
                                // loader has been set.
                                thread.setContextClassLoader(null);
                                thread.start();
                            }
                        } catch (SecurityException e) {
                            Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.getMessage());
                        }
                    }
                }
                WalletHelper.dynamiteThread = thread;
            }
            if (thread != null) {
                // The context class loader is read under the thread's monitor.
                synchronized (thread) {
                    try {
                        loader = WalletHelper.dynamiteThread.getContextClassLoader();
                    } catch (SecurityException e) {
                        Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + e.getMessage());
                    }
                }
            }
            dynamiteClassLoader = loader;
        }
        return dynamiteClassLoader;
    }

    public static void checkArgCount(int count, String operation, List args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(String.format("%s operation requires %s parameters found %s",
                    operation, Integer.valueOf(count), Integer.valueOf(args.size())));
        }
    }

    /**
     * Runs the callable with disk reads and writes allowed on this thread, restoring the previous
     * policy afterwards. Any Throwable is logged and reported, and null is returned, so a null
     * result can also mean failure.
     */
    public static Object runWithLaxStrictMode(Context context, Callable callable) {
        try {
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            try {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads()
                        .permitDiskWrites().build());
                return callable.call();
            } finally {
                StrictMode.setThreadPolicy(threadPolicy);
            }
        } catch (Throwable e) {
            AdLog.warn("Unexpected exception.", e);
            CrashReporter.get(context).report("StrictModeUtil.runWithLaxStrictMode", e);
            return null;
        }
    }

    /**
     * Returns the same instance when there is no ASCII uppercase letter; A to Z become lowercase
     * by setting the 0x20 bit.
     */
    public static String toLowerCaseAscii(String text) {
        int length = text.length();
        for (int index = 0; index < length; index++) {
            char current = text.charAt(index);
            if (current >= 'A' && current <= 'Z') {
                char[] chars = text.toCharArray();
                for (; index < length; index++) {
                    char c = chars[index];
                    if (c >= 'A' && c <= 'Z') {
                        chars[index] = (char) (c ^ 0x20);
                    }
                }
                return String.valueOf(chars);
            }
        }
        return text;
    }

    /**
     * Returns the value of the first attribute whose name matches exactly, ignoring namespaces, or
     * null if none matches.
     */
    public static String getAttribute(XmlPullParser parser, String name) {
        int attributeCount = parser.getAttributeCount();
        for (int index = 0; index < attributeCount; index++) {
            if (parser.getAttributeName(index).equals(name)) {
                return parser.getAttributeValue(index);
            }
        }
        return null;
    }

    public static void checkMinArgs(int min, String operation, List args) {
        if (args.size() < min) {
            throw new IllegalArgumentException(String.format("%s operation requires at least %s parameters found %s",
                    operation, Integer.valueOf(min), Integer.valueOf(args.size())));
        }
    }

    /**
     * Writes two lowercase hex digits per byte, high nibble first. For example, bytes 0x0F and
     * 0xA0 give "0fa0".
     */
    public static String toHex(byte[] bytes) {
        int length = bytes.length;
        StringBuilder builder = new StringBuilder(length + length);
        for (int index = 0; index < length; index++) {
            int value = bytes[index] & 0xff;
            builder.append("0123456789abcdef".charAt(value >> 4));
            builder.append("0123456789abcdef".charAt(value & 0xf));
        }
        return builder.toString();
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Calls a function-valued property with this name, and throws if the property isn't a
     * function. Without such a property, only hasOwnProperty is supported, so an own property with
     * that name overrides the built-in.
     */
    public static ScriptValue callObjectMethod(PropertyContainer container, ScriptString methodName,
            ScriptContext context, ArrayList args) {
        String name = methodName.value;
        if (container.has(name)) {
            ScriptValue value = container.get(name);
            if (!(value instanceof ScriptFunction)) {
                throw new IllegalArgumentException(String.format("%s is not a function", name));
            }
            return ((ScriptFunction) value).call(context, args);
        }
        if (!"hasOwnProperty".equals(name)) {
            throw new IllegalArgumentException(String.format("Object has no function %s", name));
        }
        // hasOwnProperty takes exactly one argument, which is evaluated and converted to a string
        // before the lookup.
        checkArgCount(1, "hasOwnProperty", args);
        if (container.has(context.evaluate((ScriptValue) args.get(0)).stringValue())) {
            return ScriptValue.TRUE;
        }
        return ScriptValue.FALSE;
    }

    public static int decodeVarint32(byte[] bytes, int position, DecodeRegisters registers) {
        int next = position + 1;
        byte first = bytes[position];
        // A non-negative first byte is a complete one-byte varint; otherwise the two-step decoder
        // continues from the next byte.
        if (first >= 0) {
            registers.intValue = first;
            return next;
        }
        return decodeVarint32(first, bytes, next, registers);
    }
}
