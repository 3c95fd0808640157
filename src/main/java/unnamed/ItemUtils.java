/*
 * Static helpers that filter, total and convert lists of Transaction records by account, category,
 * amount and date, and that walk Category trees stored as lists sorted by parent id. Other helpers
 * read optional JSON fields, validate UTF-8 ranges, build Android views, register log encoders,
 * load a FLAC extractor by reflection and log under one shared tag. The tree walkers rely on
 * filterByPosition, which expects its input already sorted by sortList. Several methods sort the
 * caller's list in place, so callers see the new order. sumByCategory and filterFromMinPosition
 * read the shared map WalletConstants.categoriesById.
 */
package unnamed;

import android.content.Context;
import android.os.StrictMode;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.internal.ads.zzbzz;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance fields, so every instance behaves the same whichever interface it is passed
 * as. The interface methods either have empty bodies or forward to a cast argument.
 */
public final class ItemUtils implements Lifecycle, Sink, Destroyable, Logger2, Reporter, EventSink, Observer, Closeable2, ConditionalSupplier, Visitor {
  /**
   * Shared instances; since instances carry no state, they differ only in identity.
   */
  public static final ItemUtils INSTANCE_W = new ItemUtils();
  public static final ItemUtils INSTANCE_X = new ItemUtils();
  public static final ItemUtils INSTANCE_Y = new ItemUtils();
  public static final ItemUtils INSTANCE_Z = new ItemUtils();
  public static final ItemUtils INSTANCE_A = new ItemUtils();
  public static final ItemUtils INSTANCE_B = new ItemUtils();
  public static final ItemUtils INSTANCE_C = new ItemUtils();
  public static final ItemUtils INSTANCE_D = new ItemUtils();
  public static final ItemUtils INSTANCE_E = new ItemUtils();
  public static final ItemUtils INSTANCE_F = new ItemUtils();
  public static final ItemUtils INSTANCE_G = new ItemUtils();
  public static final ItemUtils INSTANCE_H = new ItemUtils();
  public static final ItemUtils INSTANCE_I = new ItemUtils();
  public static final ItemUtils INSTANCE_J = new ItemUtils();
  public static final ItemUtils INSTANCE_K = new ItemUtils();
  public static final ItemUtils INSTANCE_L = new ItemUtils();
  public static final ItemUtils INSTANCE_M = new ItemUtils();
  public static final ItemUtils INSTANCE_N = new ItemUtils();
  public static final ItemUtils INSTANCE_O = new ItemUtils();
  public static final ItemUtils INSTANCE_P = new ItemUtils();
  public static final ItemUtils INSTANCE_Q = new ItemUtils();
  public static final ItemUtils INSTANCE_R = new ItemUtils();

   public ItemUtils() {
  }

   /**
    * Empty callback bodies such as this one drop the call, so passing an instance as a listener
    * ignores these events.
    */
   @Override
   public void onError(final Throwable error) {
  }

   /**
    * The argument must be a ValueTask; anything else throws ClassCastException. The task's current
    * result is returned as is.
    */
   @Override
   public Object apply(final Object it) {
      final ValueTask task = (ValueTask) it;
      return task.getResult();
  }

   @Override
   public void onMessage(final int i, final short version, final EventData in) {
  }

   @Override
   public void logError(final String message, final Throwable error) {
  }

   /**
    * Level 2 is Android's verbose level, which isLoggable passes only when the tag is enabled for
    * it.
    */
   public void logVerbose(final String message) {
     if (this.isLoggable(2)) {
         Log.v("FirebaseCrashlytics", message, (Throwable)null);
     }
  }

   /**
    * The argument must be a Disposable; its destroy method does the work.
    */
   @Override
   public void destroyObject(final Object t) {
      final Disposable d = (Disposable) t;
      d.destroy();
  }

   public void logWarning(final String message, final Exception error) {
     if (this.isLoggable(5)) {
         Log.w("FirebaseCrashlytics", message, error);
     }
  }

   @Override
   public void onFailure(final Throwable throwable, final String metadataLine, final float value) {
  }

   /**
    * Gives null for every key and prefix.
    */
   @Override
   public String transform(final String key, final String prefix) {
      return null;
  }

   @Override
   public void onComplete() {
  }

   /**
    * Levels of 4 (info) and above always pass. Verbose and debug pass only when Android's
    * Log.isLoggable enables them for this tag, so logDebug and logVerbose are normally silent
    * while logWarning always writes.
    */
   public boolean isLoggable(final int level) {
      return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level);
  }

   /**
    * The get().getClass() call throws NullPointerException when the provider yields null.
    * Otherwise the stored long flag is unboxed and boxed again as the result.
    */
   @Override
   public Object getLongValue() {
      final List keys = ConfigKeys.KEYS;
      FlagProvider.INSTANCE.get().getClass();
      return ((Long) FlagValues.LONG_VALUE.get()).longValue();
  }

   /**
    * The registry must be a JsonConfig or the cast throws. Each encoder is registered for two
    * related classes, so either type of a pair is encoded the same way.
    */
   public void registerEncoders(final Registry registry) {
      final BatchedLogRequestEncoder batchedLogRequestEncoder = BatchedLogRequestEncoder.INSTANCE;
      final JsonConfig config = (JsonConfig) registry;
      config.registerEncoder(LogRequestBase.class, batchedLogRequestEncoder);
      config.registerEncoder(BatchedLogRequest.class, batchedLogRequestEncoder);
      final LogRequestEncoder logRequestEncoder = LogRequestEncoder.INSTANCE;
      config.registerEncoder(LogRequest.class, logRequestEncoder);
      config.registerEncoder(LogRequestImpl.class, logRequestEncoder);
      final ClientInfoEncoder clientInfoEncoder = ClientInfoEncoder.INSTANCE;
      config.registerEncoder(ClientInfoWrapper.class, clientInfoEncoder);
      config.registerEncoder(ClientInfoHolder.class, clientInfoEncoder);
      final DeviceInfoEncoder deviceInfoEncoder = DeviceInfoEncoder.INSTANCE;
      config.registerEncoder(DeviceInfo.class, deviceInfoEncoder);
      config.registerEncoder(DeviceInfoImpl.class, deviceInfoEncoder);
      final EventRecordEncoder eventRecordEncoder = EventRecordEncoder.INSTANCE;
      config.registerEncoder(EventRecord.class, eventRecordEncoder);
      config.registerEncoder(EventRecordImpl.class, eventRecordEncoder);
      final ConnectionInfoEncoder connectionInfoEncoder = ConnectionInfoEncoder.INSTANCE;
      config.registerEncoder(ConnectionInfo.class, connectionInfoEncoder);
      config.registerEncoder(ConnectionInfoImpl.class, connectionInfoEncoder);
  }

   public void logDebug(final String message) {
     if (this.isLoggable(3)) {
         Log.d("FirebaseCrashlytics", message, (Throwable)null);
     }
  }

   public ItemUtils(final int limit) {
      super();
  }

   public ItemUtils(final Object releaser) {
      super();
  }

   /**
    * Reads a packed header starting at offset i: a short at i, single bytes at i+2 and i+3, an int
    * at i+4, then a value at i+8. The array must reach at least i+4, or the direct reads throw
    * ArrayIndexOutOfBoundsException.
    */
   public ItemUtils(final int i, final byte[] bArr) {
      super();
      ByteUtil.readShort(i, bArr);
      int position = i + 2;
      final byte first = bArr[position];
      position += 1;
      final byte second = bArr[position];
      position += 1;
      ByteUtil.readInt(position, bArr);
      ByteUtil.readValue(position + 4, bArr);
  }

   /**
    * When the connection has no holder task, nothing is queued. Otherwise a callback carrying this
    * instance, the message and the connection runs through the holder.
    */
   public ItemUtils(final ClientConnection connection, final String successMessage) {
      final ProviderTask providerTask = connection.holder;
      if (providerTask == null) {
        return;
      }
      final ConnectionCallback callback = new ConnectionCallback(this, successMessage, connection);
      providerTask.enqueue(callback);
  }

   /**
    * Returns null when the FLAC library reports it is unavailable. Otherwise it returns the
    * extractor constructor that takes one int. Reflection failures, including a missing class,
    * reach the caller as the declared checked exceptions.
    */
   @Override
   public Constructor loadFlacConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      final Class<?> flacLibraryClass = Class.forName("androidx.media3.decoder.flac.FlacLibrary");
      final Method isAvailableMethod = flacLibraryClass.getMethod("isAvailable", new Class[0]);
      final Object result = isAvailableMethod.invoke((Object)null, new Object[0]);
      if (Boolean.TRUE.equals(result)) {
        final Class<? extends Extractor> extractorClass = Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class);
        return extractorClass.getConstructor(new Class[] { Integer.TYPE });
      }
      else {
        return null;
      }
  }

   @Override
   public void onEvent() {
  }

   /**
    * json.get throws JSONException for a missing key, which turns into null. Null, the text "null"
    * in any case and empty strings also give null. For example, {"n":"42"} gives 42, and
    * {"n":"abc"} fails in getLong and gives null.
    */
   public static Long optionalLong(final String fieldName, final JSONObject json) {
    try {
        final Object value = json.get(fieldName);
        if (value == null || "null".equalsIgnoreCase(value.toString()) || value.toString().length() <= 0) return null;
        return json.getLong(fieldName);
      } catch (JSONException ignored) {return null;}
  }

   /**
    * Unlike the numeric readers, an empty string is returned as "" rather than null; only a
    * missing key or a null-like value gives null.
    */
   public static String optionalString(final String fieldName, final JSONObject json) {
    try {
        final Object value = json.get(fieldName);
        if (value == null || "null".equalsIgnoreCase(value.toString())) return null;
        return json.getString(fieldName);
      } catch (JSONException ignored) {return null;}
  }

   public static Double optionalDouble(final String fieldName, final JSONObject json) {
    try {
        final Object value = json.get(fieldName);
        if (value == null || "null".equalsIgnoreCase(value.toString()) || value.toString().length() <= 0) return null;
        return json.getDouble(fieldName);
      } catch (JSONException ignored) {return null;
      }
  }

   public static Integer optionalInt(final String fieldName, final JSONObject json) {
    try {
        final Object value = json.get(fieldName);
        if (value == null || "null".equalsIgnoreCase(value.toString()) || value.toString().length() <= 0) return null;
        return json.getInt(fieldName);
      } catch (JSONException ignored) {return null;
      }
  }

  /**
   * Sorts the given list in place and returns the same object, so the caller's list order changes.
   * A null list gives null.
   */
  public static List sortList(final List list) {
      if (list == null) {
        return null;
      }
      Collections.sort(list, new ByteArrayComparator(11));
      return list;
  }

  /**
   * AdFlags is set up before the factory is built. Any Throwable from construction or creation,
   * including an unchecked one, is wrapped in AdWebViewException. The finally block restores the
   * caller's StrictMode policy even when creation fails.
   */
  public static final AdWebView createAdWebView(final Context context, final AdViewSize viewSize, final String name, final boolean enabled, final boolean secondary, final AdClientInfo clientInfo, final AdActivityTracker tracker, final zzbzz versionInfo, final AdWebViewConfig config, final AdManager manager, final AdEventReporter reporter, final AdRequestData requestData, final AdResponseData responseData) throws AdWebViewException {
      AdFlags.initialize(context);
      Object created;
      try {
        final AdWebViewFactory factory = new AdWebViewFactory(context, viewSize, name, enabled, secondary, clientInfo, tracker, versionInfo, config, manager, reporter, requestData, responseData);
        final StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        try {
          // Creating the view may touch the disk, so allow it for this call only
          StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads().permitDiskWrites().build());
          created = factory.create();
        }
        finally {
          StrictMode.setThreadPolicy(threadPolicy);
        }
      }
      catch (Throwable e) {
        throw new AdWebViewException(e);
      }
      return (AdWebView) created;
  }

  /**
   * optJSONArray gives null for a missing or non-array key, and then nothing is read. A non-string
   * element that getString cannot read throws JSONException to the caller.
   */
  public static final void readStringList(final String key, final JSONObject json) throws JSONException {
      final JSONArray array = json.optJSONArray(key);
      if (array != null) {
        final ArrayList<String> values = new ArrayList<String>(array.length());
        for (int i = 0; i < array.length(); ++i) {
          values.add(array.getString(i));
        }
        Collections.unmodifiableList(values);
      }
  }

  /**
   * The margin params are copied from the LinearLayout params that applyLinearSize sets, so the
   * view keeps wrap-content size in both directions.
   */
  public static TextView createLabel(final Context context, final String text, final int appearance, final int color, final float bottomMarginDp, final String tag) {
      final TextView view = new TextView(context);
      view.setTag(tag);
      applyLinearSize(view, -2, -2);
      final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      final ViewGroup.LayoutParams params = layoutParams == null ? new TableRow.LayoutParams() : layoutParams;
      final ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(params);
      // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. On a density of 2.0, 8 dp becomes 16 px; the int
      // cast truncates fractions.
      marginParams.bottomMargin = (int) TypedValue.applyDimension(1, bottomMarginDp, view.getResources().getDisplayMetrics());
      view.setLayoutParams(marginParams);
      view.setTextAppearance(context, appearance);
      view.setTextColor(color);
      view.setText(text);
      return view;
  }

  /**
   * Height comes before width in the parameters. -2 is ViewGroup.LayoutParams.WRAP_CONTENT. A view
   * without params starts from default TableRow params, and the result always replaces them with
   * LinearLayout params.
   */
  public static void applyLinearSize(final View view, final int height, final int width) {
      final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      final ViewGroup.LayoutParams params = layoutParams == null ? new TableRow.LayoutParams() : layoutParams;
      final LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(params);
      linearParams.height = height;
      linearParams.width = width;
      view.setLayoutParams(linearParams);
  }

    /**
     * Checks bytes from index up to limit (exclusive) as UTF-8, with Java's signed bytes. Example:
     * {0x41, 0xC3, 0xA9} passes the ASCII loop for 0x41. Then lead 0xC3 (-61) is a valid two-byte
     * start and 0xA9 (-87) a continuation byte, so state stays 0 and the result is true.
     */
    public static boolean isValidUtf8(final byte[] bytes, int index, final int limit) {
      // Skips the leading run of ASCII bytes (non-negative as signed bytes).
      while (index < limit && bytes[index] >= 0) {
        ++index;
      }
      // Stays 0 while every sequence is complete and valid. Any non-zero value means invalid or
      // cut-off input, and the method returns false.
      int state = 0;
      while (index < limit) {
        final int next = index + 1;
        final int lead = bytes[index];
        if (lead >= 0) {
          index = next;
          continue;
        }
        // Lead bytes below -32 (0xE0) start two-byte sequences. Values from -64 to -65 would start
        // overlong forms and continuation bytes would land here too, so both are rejected by the
        // check below.
        if (lead < -32) {
          // Two-byte sequence
          if (next >= limit) {
            state = lead;
            break;
          }
          // -62 is 0xC2, the smallest lead that is not overlong; continuation bytes must be at
          // most -65 (0xBF).
          if (lead >= -62) {
            index = next + 1;
            if (bytes[next] <= -65) {
              continue;
            }
          }
          state = -1;
          break;
        }
        // Leads from 0xE0 to 0xEF start three-byte sequences. When fewer than two bytes follow,
        // control falls through to the cut-off handling.
        if (lead < -16) {
          // Three-byte sequence
          if (next < limit - 1) {
            final int third = next + 1;
            final byte second = bytes[next];
            // After 0xE0 the second byte must be at least 0xA0, which rejects overlong forms.
            // After 0xED it must be below 0xA0, which rejects UTF-16 surrogate code points.
            if (second <= -65 && (lead != -32 || second >= -96) && (lead != -19 || second < -96)) {
              index = third + 1;
              if (bytes[third] <= -65) {
                continue;
              }
            }
            state = -1;
            break;
          }
        }
        else if (next < limit - 2) {
          // Four-byte sequence
          final int third = next + 1;
          final int second = bytes[next];
          // One arithmetic check on lead and second byte. It keeps only leads up to 0xF4, with
          // second bytes in the range that neither makes the form overlong after 0xF0 nor passes
          // U+10FFFF after 0xF4.
          if (second <= -65 && (second + 112) + (lead << 28) >> 30 == 0) {
            final int fourth = third + 1;
            if (bytes[third] <= -65) {
              index = fourth + 1;
              if (bytes[fourth] <= -65) {
                continue;
              }
            }
          }
          state = -1;
          break;
        }
        // The sequence is cut off by the end of the range
        final ItemUtils processor = Utf8Helper.PROCESSOR;
        // Bytes left after the lead; the loop only reaches here with 0 to 2 of them, so any other
        // count is treated as impossible.
        final int remaining = limit - next;
        final int last = bytes[next - 1];
        // A cut-off sequence with a plausible lead (at most 0xF4) and continuation bytes stores a
        // non-zero packed value. Bad bytes store -1, so both cases make the result false.
        if (remaining == 0) {
          state = (last <= -12) ? last : -1;
        }
        else if (remaining == 1) {
          final byte following = bytes[next];
          state = (last <= -12 && following <= -65) ? (last ^ following << 8) : -1;
        }
        else if (remaining == 2) {
          final byte following = bytes[next];
          final byte afterFollowing = bytes[next + 1];
          state = (last <= -12 && following <= -65 && afterFollowing <= -65) ? (last ^ following << 8 ^ afterFollowing << 16) : -1;
        }
        else {
          throw new AssertionError();
        }
        break;
      }
      return state == 0;
  }

  /**
   * Leaves the record alone when both operations are found. Clears both ids, saves and deletes the
   * transfer when either lookup yields nothing.
   */
  public static void reconcileAccount(final OperationData account, final Context context) {
      if (account == null || account.id == null) {
        return;
      }
      // Without either operation id, the transfer is only deleted; nothing is saved.
      if (account.fromId == null && account.toId == null) {
        ExternalStorage.deleteTransfer(account.id, Boolean.FALSE, context);
        return;
      }
      // Both lookups run before either result is checked. The record is changed only when at least
      // one operation is not found.
      final Transaction openingBalanceRecord = WalletDbUtils.findOperationById(context, account.fromId);
      final Transaction closingBalanceRecord = WalletDbUtils.findOperationById(context, account.toId);
      if (openingBalanceRecord != null && closingBalanceRecord != null) {
        return;
      }
      // Ids are cleared before the update, so the saved record no longer points at either
      // operation; the delete then follows.
      account.fromId = null;
      account.toId = null;
      ExternalStorage.updateTransfer(account, Boolean.TRUE, context);
      ExternalStorage.deleteTransfer(account.id, Boolean.FALSE, context);
  }

   public static Category getNodeById(final Integer id, final SparseArray map) {
    // Ids below 1 are rejected before the lookup. SparseArray.get gives null for a missing key.
    if (id == null || id < 1 || map == null) return null;
      return (Category) map.get(id);
  }

  public static Category findCategoryById(final Integer id, final List list) {
      if (id != null && list != null) {
        final int size = list.size();
        for (int i = 0; i < size; ++i) {
          final Category category = (Category) list.get(i);
          // Categories with id 0 or below never match, even when the requested id equals them.
          if (category != null && category.id > 0 && id.equals(category.id)) {
            return category;
          }
        }
      }
      return null;
  }

  public static ArrayList toList(final SparseArray map) {
      final ArrayList<Object> results = new ArrayList<Object>();
      if (map == null) {
        return results;
      }
      // SparseArray.valueAt walks in ascending key order, so the list follows the map's ids. A
      // null map gives an empty list rather than null.
      for (int i = 0; i < map.size(); ++i) {
        results.add(map.valueAt(i));
      }
      return results;
  }

   public static ArrayList collectDescendantsOf(final Integer parentId, final List nodes, final boolean ordered) {
      if (nodes != null && parentId != null) {
        // When ordered is false, filterByPosition sorts nodes in place again on every recursive
        // call.
        final ArrayList<Category> directChildren = filterByPosition(parentId, nodes, ordered);
        if (directChildren == null) {
          return null;
        }
        final ArrayList<Category> allDescendants = new ArrayList<Category>();
        for (final Category child : directChildren) {
          if (child == null) {
            continue;
          }
          final ArrayList<Category> grandchildren = collectDescendantsOf(child.id, nodes, ordered);
          if (grandchildren == null) {
            continue;
          }
          allDescendants.addAll(grandchildren);
        }
        // The result lists the direct children first, then each child's descendants in child
        // order, with each child's own subtree already arranged the same way.
        directChildren.addAll(allDescendants);
        return directChildren;
      }
      return null;
  }

    /**
     * With keepAll false the list is sorted in place first. With true the caller must supply a
     * list already in that order, because both loops stop early based on position.
     */
    public static ArrayList filterByPosition(final Integer positionValue, List order, final boolean keepAll) {
      if (order == null) {
        return null;
      }
      if (!keepAll) {
        order = sortList(order);
      }
      final ArrayList<Category> matchingNodes = new ArrayList<Category>();
      // A null position gathers the trailing run of nodes with no parent, in reverse list order,
      // and stops at the first node that has one.
      if (positionValue == null) {
        // Top-level nodes are expected at the end of the sorted list
        for (int i = order.size() - 1; i >= 0; --i) {
          final Category node = (Category) order.get(i);
          if (node.parentId != null) {
            return matchingNodes;
          }
          matchingNodes.add(node);
        }
        return matchingNodes;
      }
      // Nodes are expected in ascending parentId. Parents below the position are skipped and the
      // first larger one ends the loop. Example: parentIds [1,2,2,3] with position 2 returns the
      // two nodes under parent 2.
      for (final Category node2 : (List<Category>) order) {
        final Integer parentId = node2.parentId;
        if (parentId != null && parentId >= positionValue) {
          if (node2.parentId > positionValue) {
            break;
          }
          // Excludes a node listed as its own child, so a parent never appears in its own child
          // list.
          if (node2.id == positionValue) {
            continue;
          }
          matchingNodes.add(node2);
        }
      }
      return matchingNodes;
  }

   /**
    * Null and empty strings are treated alike, and a null parentId or kind is treated as 0. id is
    * not compared, so two stored copies of one category can match.
    */
   public static boolean sameNode(final Category p1, final Category p2) {
      String s;
      if (p1.description != null && p1.description.length() > 0) {
        s = p1.description;
      }
      else {
        s = "";
      }
      String s2;
      if (p2.description != null && p2.description.length() > 0) {
        s2 = p2.description;
      }
      else {
        s2 = "";
      }
      String s3;
      if (p1.name != null && p1.name.length() > 0) {
        s3 = p1.name;
      }
      else {
        s3 = "";
      }
      String s4;
      if (p2.name != null && p2.name.length() > 0) {
        s4 = p2.name;
      }
      else {
        s4 = "";
      }
      int int1;
      if (p1.parentId != null) {
        int1 = p1.parentId;
      }
      else {
        int1 = 0;
      }
      int int2;
      if (p2.parentId != null) {
        int2 = p2.parentId;
      }
      else {
        int2 = 0;
      }
      final int a = p1.iconId;
      final int a2 = p2.iconId;
      int int3;
      if (p1.kind != null) {
        int3 = p1.kind;
      }
      else {
        int3 = 0;
      }
      int int4;
      if (p2.kind != null) {
        int4 = p2.kind;
      }
      else {
        int4 = 0;
      }
      return s.equals(s2) && s3.equals(s4) && int1 == int2 && a == a2 && int3 == int4;
  }

   /**
    * Kinds 1, 2 and 3 count as special here, in countByMapping and in sumByCategory.
    */
   public static boolean isSpecialType(final Category node) {
      return node != null && node.kind != null && (1 == node.kind || 2 == node.kind || 3 == node.kind);
  }

   /**
    * A null type gives null. Otherwise records are first narrowed to those whose purseId equals
    * type, then passed through filterExcludingMappings with parentId as the account filter.
    */
   public static ArrayList filterTwoLevels(final Integer type, final Integer parentId, final ArrayList nodeLevels, final ArrayList records) {
      List byType = null;
      if (type != null) {
        byType = filterByType((int)type, nodeLevels);
      }
      return (byType != null) ? filterExcludingMappings(parentId, byType, records) : null;
  }

   /**
    * A null array gives an empty list. A null value inside it throws NullPointerException on the
    * purseId read.
    */
   public static ArrayList filterByTypeSparse(final int type, final SparseArray records) {
      final ArrayList results = new ArrayList();
      if (records == null) {
        return results;
      }
      for (int i = 0; i < records.size(); ++i) {
        final Transaction record = (Transaction) records.valueAt(i);
        if (record.purseId == type) {
          results.add(record);
        }
      }
      return results;
  }

   /**
    * Same purseId match as filterByTypeSparse, keeping list order.
    */
   public static ArrayList filterByType(final int type, final List results) {
      final ArrayList filteredResults = new ArrayList();
      if (results == null) {
        return filteredResults;
      }
      for (final Transaction result : (List<Transaction>) results) {
        if (result.purseId == type) {
          filteredResults.add(result);
        }
      }
      return filteredResults;
  }

   /**
    * The flag is read on each call, so turning it off makes later calls return an empty set.
    */
   public static Set singletonSet(final EventSource listener, final ForwardingExecutorBase executor) {
      if ((Boolean) FeatureFlags.LISTENER_FLAG.get()) {
        return Collections.singleton(new ExecutorPair(listener, executor));
      }
      return Collections.emptySet();
  }

  /**
   * Removes only these five characters, keeping everything else. Example: "a/b:c?.txt" becomes
   * "abc.txt".
   */
  public static String sanitizeFileName(final String in) {
    if (in == null) return null;
    return in.replace(":", "").replace("\\", "").replace("/", "").replace("?", "").replace("*", "");
  }

    /**
     * Missing text fields count as "", and missing numbers as 0. The operation id is not compared,
     * so two saved copies of one entry match.
     */
    public static boolean isSameOperation(final Transaction op1, final Transaction op2) {
      final String notes1 = (op1.description != null && op1.description.length() > 0) ? op1.description : "";
      final String notes2 = (op2.description != null && op2.description.length() > 0) ? op2.description : "";
      final String source1 = (op1.title != null && op1.title.length() > 0) ? op1.title : "";
      final String source2 = (op2.title != null && op2.title.length() > 0) ? op2.title : "";
      final Double a2 = (op1.cash != null) ? op1.cash : 0.0;
      final Double b2 = (op2.cash != null) ? op2.cash : 0.0;
      final int a3 = (op1.groupId != null) ? op1.groupId : 0;
      final int b3 = (op2.groupId != null) ? op2.groupId : 0;
      final int c1 = (op1.currencyWalletId != null) ? op1.currencyWalletId : 0;
      final int c2 = (op2.currencyWalletId != null) ? op2.currencyWalletId : 0;
      final int g1 = op1.purseId;
      final int g2 = op2.purseId;
      final long h1 = op1.dof;
      final long h2 = op2.dof;
      // Cash is compared with Double.equals, so the two amounts must be exactly equal.
      return notes1.equals(notes2) && source1.equals(source2) && a2.equals(b2) && a3 == b3 && c1 == c2 && g1 == g2 && h1 == h2;
  }

    /**
     * Null or -1 means no account filter. Then an operation is kept when it has no account or its
     * account is not in the set. Any other value keeps only operations of exactly that account.
     * Example: filter null and set {4} drops the operations of account 4.
     */
    public static boolean isIncludedOperation(final Integer accountFilter, final Transaction op, final HashSet set) {
      if (accountFilter == null || accountFilter.equals(-1)) {
        return op.currencyWalletId == null || !set.contains(op.currencyWalletId);
      }
      return op.currencyWalletId != null && op.currencyWalletId.equals(accountFilter);
  }

  /**
   * Both bounds are exclusive: with start 100 and end 200, dof 100 and 200 are dropped and 150 is
   * kept. Null elements are skipped.
   */
  public static ArrayList filterByTimeRange(final Long startTime, final Long endTime, final ArrayList records) {
    if (startTime == null || endTime == null || records == null) return null;
    final ArrayList<Transaction> filtered = new ArrayList<>();
    for (final Transaction record : (ArrayList<Transaction>) records) {
      if (record != null && record.dof > startTime && record.dof < endTime) {
        filtered.add(record);
      }
    }
    return filtered;
  }

  /**
   * Compares id against each category's kind, not its id, and returns the first match in list
   * order.
   */
  public static Category findByIdentifier(final Integer id, final List list) {
    if (list == null || id == null) return null;
    for (final Category category : (List<Category>) list) {
      if (category == null || category.kind == null) continue;
      if (category.kind.equals(id)) return category;
    }
    return null;
  }

  /**
   * Refs without a secondaryId are dropped even when the primary id matches. An empty or null
   * input gives null rather than an empty list.
   */
  public static ArrayList filterRefsByPrimaryId(final Integer primaryId, final ArrayList refs) {
      if (primaryId == null || refs == null || refs.size() == 0) {
        return null;
      }
      final ArrayList filteredRefs = new ArrayList();
      for (final AddressRef ref : (ArrayList<AddressRef>) refs) {
        if (ref != null && ref.primaryId != null && ref.secondaryId != null && ref.primaryId.equals(primaryId)) {
          filteredRefs.add(ref);
        }
      }
      return filteredRefs;
  }

  /**
   * Both ids must match, and the same null rules as filterRefsByPrimaryId apply.
   */
  public static ArrayList filterRefsByPrimaryAndSecondaryId(final Integer primaryId, final Integer secondaryId, final ArrayList refs) {
      if (primaryId == null || secondaryId == null || refs == null || refs.size() == 0) {
        return null;
      }
      final ArrayList<AddressRef> filteredRefs = new ArrayList<AddressRef>();
      for (final AddressRef ref : (ArrayList<AddressRef>) refs) {
        if (ref != null && ref.primaryId != null && ref.secondaryId != null && ref.primaryId.equals(primaryId) && ref.secondaryId.equals(secondaryId)) {
          filteredRefs.add(ref);
        }
      }
      return filteredRefs;
  }

  /**
   * Sorts records in place. With minPosition, it collects only records whose categoryId equals it
   * and stops at the first higher id. Without it, the walk runs from the end and keeps records
   * whose category is missing from WalletConstants.categoriesById, in reverse order.
   */
  public static ArrayList filterFromMinPosition(final Integer minPosition, final List records) {
    if (records == null) return null;
    // Reorders the caller's list. The early break below is only correct when this comparator
    // orders records by groupId.
    Collections.sort((List<Object>)records, new ByteArrayComparator(12));
    final ArrayList<Transaction> result = new ArrayList<Transaction>();
    if (minPosition != null) {
      for (final Transaction record : (List<Transaction>) records) {
        // Records below the minimum are passed over; the first record above it ends the scan.
        if (record.groupId != null && record.groupId >= minPosition) {
          if (record.groupId > minPosition) {
            break;
          }
          result.add(record);
        }
      }
      return result;
    }
    // Runs from the end. A null groupId, or a null categoriesById map, keeps the record.
    for (int index = records.size() - 1; index >= 0; --index) {
      final Transaction record2 = (Transaction) records.get(index);
      if (record2.groupId != null && WalletConstants.categoriesById != null && WalletConstants.categoriesById.indexOfKey((int)record2.groupId) >= 0) {
        continue;
      }
      result.add(record2);
    }
    return result;
  }

  /**
   * Gathers the ids of the given accounts and keeps records whose account is not among them,
   * unless accountFilter picks one account (see isIncludedOperation). Null mappings leave the set
   * empty.
   */
  public static ArrayList filterExcludingMappings(final Integer accountFilter, final List records, final List mappings) {
      if (records == null) {
        return null;
      }
      final HashSet mappedAccountIds = new HashSet();
      if (mappings != null) {
        for (final Account mapping : (List<Account>) mappings) {
          mappedAccountIds.add(mapping.id);
        }
      }
      return filterListWithSet(accountFilter, records, mappedAccountIds);
  }

  /**
   * Keeps array key order. Null array values throw inside isIncludedOperation.
   */
  public static ArrayList filterSparseWithSet(final Integer accountFilter, final SparseArray records, final HashSet set) {
      if (records == null) {
        return null;
      }
      final ArrayList results = new ArrayList();
      for (int i = 0; i < records.size(); ++i) {
        final Transaction record = (Transaction) records.valueAt(i);
        if (isIncludedOperation(accountFilter, record, set)) {
          results.add(record);
        }
      }
      return results;
  }

  /**
   * List version of filterSparseWithSet with the same rules.
   */
  public static ArrayList filterListWithSet(final Integer accountFilter, final List records, final HashSet set) {
      if (records == null) {
        return null;
      }
      final ArrayList results = new ArrayList();
      for (final Transaction record : (List<Transaction>) records) {
        if (isIncludedOperation(accountFilter, record, set)) {
          results.add(record);
        }
      }
      return results;
  }

  /**
   * Null entries are dropped, so the copy can be shorter than the input. Each element is copied
   * with its own clone.
   */
  public static ArrayList cloneNodes(final List list) {
    if (list == null) return null;
    final ArrayList<Category> copy = new ArrayList<Category>();
    for (final Category original : (List<Category>) list) {
      if (original == null) continue;
      copy.add(original.clone());
    }
    return copy;
  }

  /**
   * Same as cloneNodes for records.
   */
  public static ArrayList cloneRecords(final ArrayList list) {
    if (list == null) return null;
    final ArrayList<Transaction> copy = new ArrayList<Transaction>();
    for (final Transaction original : (ArrayList<Transaction>) list) {
      if (original != null) copy.add(original.clone());
    }
    return copy;
  }

   /**
    * Null entries and null amounts are skipped; an empty list gives 0.0.
    */
   public static Double sumAmounts(final List list) {
    if (list == null) return null;
      Double total = 0.0;
    for (final Transaction operation : (List<Transaction>) list) {
      if (operation == null || operation.cash == null) continue;
      // StringUtils.add does the accumulation, with the new amount first and the running total
      // second.
      total = StringUtils.add(operation.cash, total.doubleValue());
    }
    return total;
  }

    /**
     * Totals records in targetCurrency. Amounts are first summed per account, then each account's
     * sum is converted once. Example: account 5 held in USD sums to 10, target EUR, rate 0.9
     * found, so 9 is added. Without a rate, 10 is added unconverted.
     */
    public static Double computeWeightedTotal(final String targetCurrency, final ArrayList records, final ArrayList accounts, final ArrayList list) {
      if (records == null || accounts == null || targetCurrency == null) {
        return null;
      }
      // Records with null or zero cash never enter the sums.
      double total = 0.0;
      final SparseArray<Double> sums = new SparseArray<Double>();
      for (final Transaction record : (ArrayList<Transaction>) records) {
        if (record != null && record.cash != null) {
          if (record.cash.equals(0.0)) {
            continue;
          }
        }
        else {
          continue;
        }
        // Operations without an account are summed under -1
        final int accountId = (record.currencyWalletId == null) ? -1 : record.currencyWalletId;
        double current = 0.0;
        if (sums.indexOfKey(accountId) >= 0) {
          final Double stored = sums.get(accountId);
          if (stored != null) {
            current = stored;
          }
        }
        sums.put(accountId, current + record.cash);
      }
      // Sums under -1 (no account) or exactly zero, and accounts without currency or rate, are
      // added unconverted.
      final int c = sums.size();
      for (int i = 0; i < c; ++i) {
        final int k = sums.keyAt(i);
        final Double val = sums.get(k);
        final Double stored = (val != null) ? val.doubleValue() : 0.0;
        if (k >= 1 && !stored.equals(0.0)) {
          final Account acc = AppHelper.findItemById(k, accounts);
          if (acc != null && acc.currencyId != null) {
            final CurrencyInfo currency = CurrencyLookup.findById(acc.currencyId);
            if (currency != null && currency.code != null && !currency.code.equalsIgnoreCase(targetCurrency)) {
              final CurrencyRate cur = AppHelper.findByNameAndCode(currency.code, targetCurrency, list);
              if (cur != null && cur.rate != null) {
                total += cur.rate * stored;
                continue;
              }
            }
          }
        }
        total += stored;
      }
      return total;
  }

    /**
     * Same conversion as computeWeightedTotal but on ready-made sums per account. A null input
     * gives 0.0 rather than null.
     */
    public static double computeWeightedSum(final SparseArray sums, final List accounts, final List list, final String targetCurrency) {
      if (sums == null || accounts == null || list == null || targetCurrency == null) {
        return 0.0;
      }
      double total = 0.0;
      for (int c = sums.size(), i = 0; i < c; ++i) {
        final int k = sums.keyAt(i);
        final Double val = (Double) sums.get(k);
        final double stored = (val == null) ? 0.0 : val.doubleValue();
        // Keys of 0 or below have no account to look up, so their sums are added as they are.
        if (k > 0) {
          final Account acc = AppHelper.findItemById(k, accounts);
          if (acc != null && acc.currencyId != null) {
            final CurrencyInfo currency = CurrencyLookup.findById(acc.currencyId);
            if (currency != null && currency.code != null && !currency.code.equalsIgnoreCase(targetCurrency)) {
              final CurrencyRate cur = AppHelper.findByNameAndCode(currency.code, targetCurrency, list);
              if (cur != null && cur.rate != null) {
                total += cur.rate * stored;
                continue;
              }
            }
          }
          total += stored;
        }
        else {
          total += stored;
        }
      }
      return total;
  }

   /**
    * True as soon as one record has no account or an account id below 1. A null array gives false.
    */
   public static boolean hasUnassigned(final SparseArray records) {
    if (records == null) return false;
    for (int i = 0; i < records.size(); ++i) {
      final Transaction record = (Transaction) records.valueAt(i);
      if (record.currencyWalletId == null || record.currencyWalletId < 1) return true;
    }
    return false;
  }

    /**
     * The rate is looked up with right's code first and left's code second. When none is found the
     * factor stays 1.0, so the amount comes back unchanged. Example: 10 with rate 2 gives 20.
     */
    public static Double convertAmount(final CurrencyInfo left, final CurrencyInfo right, final Double amount, final ArrayList list) {
      if (left == null || right == null || amount == null) {
        return null;
      }
      double factor = 1.0;
      final CurrencyRate cur = AppHelper.findByNameAndCode(right.code, left.code, list);
      if (cur != null && cur.rate != null) {
        factor = cur.rate;
      }
      return amount * factor;
  }

    /**
     * Same exclusive bounds as filterByTimeRange, applied to array values in key order.
     */
    public static ArrayList filterByDateRange(final Date from, final Date to, final SparseArray records) {
      if (from == null || to == null || records == null) {
        return null;
      }
      final Long startTime = from.getTime();
      final Long endTime = to.getTime();
      if (startTime == null || endTime == null) {
        return null;
      }
      final ArrayList<Transaction> results = new ArrayList<Transaction>();
      for (int i = 0; i < records.size(); ++i) {
        final Transaction record = (Transaction) records.valueAt(i);
        if (record != null && record.dof > startTime && record.dof < endTime) {
          results.add(record);
        }
      }
      return results;
  }

   /**
    * Converts the dates to milliseconds and uses filterByTimeRange's exclusive bounds.
    */
   public static ArrayList filterByDates(final Date from, final Date to, final ArrayList records) {
      if (from == null || to == null || records == null) {
        return null;
      }
      return filterByTimeRange(from.getTime(), to.getTime(), records);
  }

    /**
     * Bounds are inclusive, and a null bound leaves that side open. Example: min 0 and max 100
     * keep 0 and 100. Both bounds null gives null rather than every record.
     */
    public static ArrayList filterByRange(final Double minAmount, final Double maxAmount, final List records) {
      if (records == null || (minAmount == null && maxAmount == null)) {
        return null;
      }
      final ArrayList<Transaction> results = new ArrayList<Transaction>();
      for (final Transaction op : (List<Transaction>) records) {
        if (op == null || op.cash == null) {
          continue;
        }
        // Written as !(x >= min) so that a NaN amount is also dropped.
        if (minAmount != null && !(op.cash >= minAmount)) {
          continue;
        }
        if (maxAmount != null && !(op.cash <= maxAmount)) {
          continue;
        }
        results.add(op);
      }
      return results;
  }

    /**
     * Zero amounts are excluded here and in filterNegative, so neither list contains them.
     */
    public static ArrayList filterPositive(final ArrayList records) {
      if (records == null) {
        return null;
      }
      final ArrayList<Transaction> results = new ArrayList<Transaction>();
      for (final Transaction op : (ArrayList<Transaction>) records) {
        if (op == null || op.cash == null || !(op.cash > 0.0)) {
          continue;
        }
        results.add(op);
      }
      return results;
  }

    public static ArrayList filterNegative(final ArrayList records) {
      if (records == null) {
        return null;
      }
      final ArrayList<Transaction> results = new ArrayList<Transaction>();
      for (final Transaction op : (ArrayList<Transaction>) records) {
        if (op == null || op.cash == null || !(op.cash < 0.0)) {
          continue;
        }
        results.add(op);
      }
      return results;
  }

    /**
     * Returns four totals in this order: positive and negative sums for ordinary categories, then
     * positive and negative sums for special kinds 1 to 3. Example: -5 in a kind-2 category goes
     * to index 3. Zero amounts go nowhere.
     */
    public static Double[] sumByCategory(final List records) {
      Double totalPos = 0.0;
      Double totalNeg = 0.0;
      Double specialPos = 0.0;
      Double specialNeg = 0.0;
      for (final Transaction op : (List<Transaction>) records) {
        if (op.cash == null) {
          continue;
        }
        // Categories are resolved through the shared map. A missing map or id makes the record
        // count as ordinary.
        final Category node = getNodeById(op.groupId, WalletConstants.categoriesById);
        boolean special = false;
        if (node != null && node.kind != null && (node.kind.equals(1) || node.kind.equals(2) || node.kind.equals(3))) {
          special = true;
        }
        if (special) {
          if (op.cash > 0.0) {
            specialPos = StringUtils.add(op.cash, specialPos.doubleValue());
          }
          if (op.cash < 0.0) {
            specialNeg = StringUtils.add(op.cash, specialNeg.doubleValue());
          }
        }
        else {
          if (op.cash > 0.0) {
            totalPos = StringUtils.add(op.cash, totalPos.doubleValue());
          }
          if (op.cash < 0.0) {
            totalNeg = StringUtils.add(op.cash, totalNeg.doubleValue());
          }
        }
      }
      return new Double[] { totalPos, totalNeg, specialPos, specialNeg };
  }

    /**
     * Counts nonzero operations per category id, then reports a count for every category with id
     * of at least 1. Unused categories get 0, and counts for ids absent from the list are dropped.
     */
    public static HashMap countByMapping(final List categories, final ArrayList records, final Boolean isDraft, final Boolean includeAll) {
      if (categories == null) {
        return null;
      }
      // A null includeAll means include all.
      final boolean collectAll = (includeAll == null) || includeAll;
      final HashMap<Category, Integer> counts = new HashMap<Category, Integer>();
      final HashMap<Integer, Integer> seen = new HashMap<Integer, Integer>();
      for (final Transaction op : (ArrayList<Transaction>) records) {
        if (op == null || op.groupId == null) {
          continue;
        }
        if (op.cash == null || op.cash.equals(0.0)) {
          continue;
        }
        // isDraft true skips negative amounts and false skips positive ones; null keeps both.
        if (isDraft != null) {
          if (isDraft && op.cash < 0.0) {
            continue;
          }
          if (!isDraft && op.cash > 0.0) {
            continue;
          }
        }
        final Integer prev = seen.get(op.groupId);
        seen.put(op.groupId, (prev != null) ? (prev + 1) : 1);
      }
      for (final Category cat : (List<Category>) categories) {
        if (cat == null || cat.id < 1) {
          continue;
        }
        // With includeAll false, the special kinds 1 to 3 are left out of the map.
        if (!collectAll && isSpecialType(cat)) {
          continue;
        }
        final Integer c = seen.get(cat.id);
        counts.put(cat, (c != null) ? c : 0);
      }
      return counts;
  }

    /**
     * Unlike collectDescendantsOf, each child is followed at once by its whole subtree
     * (depth-first pre-order). A parent id below 1 gives null; parent must not be null.
     */
    public static ArrayList collectDescendants(final Category parent, final List list, final boolean useOrder) {
      if (parent.id < 1 || list == null) {
        return null;
      }
      // When useOrder is false the caller's list is sorted in place here, only once; the recursive
      // calls reuse it with useOrder true.
      final List<Category> ordered = useOrder ? list : sortList(list);
      final ArrayList<Category> output = new ArrayList<Category>();
      // keepAll true keeps filterByPosition from sorting again.
      final ArrayList<Category> children = filterByPosition(parent.id, ordered, true);
      if (children == null) {
        return output;
      }
      for (final Category child : children) {
        if (child == null) {
          continue;
        }
        output.add(child);
        final ArrayList<Category> subtree = collectDescendants(child, ordered, true);
        if (subtree == null) {
          continue;
        }
        output.addAll(subtree);
      }
      return output;
  }

    /**
     * Finds records whose category is the parent or any of its descendants. It sorts the record
     * list in place and, when useOrder is false, the category list too.
     */
    public static ArrayList collectRelated(final Category parent, final List allRecords, final List categories, final boolean useOrder) {
      if (parent == null || parent.id < 1 || allRecords == null) {
        return null;
      }
      if (parent.id == 0) {
        return filterFromMinPosition(null, allRecords);
      }
      // When useOrder is false the category list is sorted in place here, before the descendant
      // walk.
      final List source = useOrder ? categories : sortList(categories);
      final ArrayList<Category> descendants = collectDescendantsOf(parent.id, source, true);
      if (descendants == null) {
        return null;
      }
      // The parent is added so its own records are matched too.
      descendants.add(parent);
      Collections.sort(allRecords, new ByteArrayComparator(13));
      Collections.sort((List)descendants, new ByteArrayComparator(14));
      final ArrayList<Transaction> result = new ArrayList<Transaction>();
      // Both lists are sorted, so the scan over the categories resumes where the previous record stopped
      int start = 0;
      // Example: category ids [3,5,8] and record groupIds [3,4,5,9] match the records for 3 and 5.
      // 4 finds no id between 3 and 5, and 9 runs past 8.
      for (final Transaction record : (List<Transaction>) allRecords) {
        if (record == null) {
          continue;
        }
        // Stops the whole scan, so records after the first one without a category are never
        // checked.
        if (record.groupId == null) {
          break;
        }
        // start only moves past categories whose id is below the current record's groupId. A later
        // record, with a groupId no smaller, then never rechecks them.
        for (int i = start; i < descendants.size(); ++i) {
          final Category cat = descendants.get(i);
          if (record.groupId < cat.id) {
            break;
          }
          if (record.groupId.equals(cat.id)) {
            result.add(record);
            break;
          }
          ++start;
        }
      }
      return result;
  }

  /** Sync log entries of one item type (0 purse, 1 group, 2 account, 3 operation, 4 transfer) and action (0 changed, 1 deleted). */
  public static ArrayList filterByYearAndZ(final int type, final int action, final List log) {
      // Entries with a null type or action are dropped. A null log gives null rather than an empty
      // list.
      if (log == null) return null;
      final ArrayList result = new ArrayList();
      for (final ParamsHolder entry : (List<ParamsHolder>) log) {
        if (entry != null && entry.entityType != null && entry.entityType == type && entry.action != null && entry.action == action) {
          result.add(entry);
        }
      }
      return result;
  }

  /** Sync log entries of one item type, whatever their action. */
  public static ArrayList filterLinksByYear(final int type, final List log) {
      // Same null handling as filterByYearAndZ, without the action check.
      if (log == null) return null;
      final ArrayList result = new ArrayList();
      for (final ParamsHolder entry : (List<ParamsHolder>) log) {
        if (entry != null && entry.entityType != null && entry.entityType == type) {
          result.add(entry);
        }
      }
      return result;
  }
}
