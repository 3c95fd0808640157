/*
 * Combines several unrelated roles in one class. It is a lazily built singleton that indexes
 * function metadata read from a bundled text resource, and an EventSink that collects entity IDs
 * for two type IDs. It also acts as a holder whose table and items fields take whatever each
 * constructor passes. Its static helpers read and write purchase, download and version flags in
 * the MY_WALLET_SETTINGS preferences. What table and items mean depends on which constructor built
 * the object, so methods that cast them work only on matching instances.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class WalletSettings implements EventSink {
    public static WalletSettings instance;
    public Object table;
    /** The interstitial ad once loaded (set through ResultListener), and the context it shows in. */
    public Object loader;
    public Object context;
    public Object items;

    public WalletSettings(int variant) {
        table = new ArrayList<>(10);
        items = new HashMap<>(10);
    }

    /**
     * Builds the instance on the first call and returns that same object afterwards; a missing
     * resource, an IO error or an unsupported encoding is rethrown as RuntimeException.
     */
    public static WalletSettings getInstance() {
        if (instance == null) {
            Pattern pattern = MetadataParser.pattern;
            InputStream stream = MetadataParser.class.getResourceAsStream("functionMetadata.txt");
            if (stream == null)
                throw new RuntimeException("resource 'functionMetadata.txt' not found");
            BufferedReader reader;
            try {
                reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
            MetadataBuilder builder = new MetadataBuilder((MetadataSource) null);
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Skips empty lines, lines starting with '#' and lines of only whitespace;
                    // every other line goes to parseLine.
                    if (line.length() >= 1 && line.charAt(0) != '#') {
                        if (line.trim().length() < 1)
                            continue;
                        MetadataParser.parseLine(builder, line);
                    }
                }
                reader.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            int size = ((Map<?, ?>) builder.entries).size();
            MetadataEntry[] entries = new MetadataEntry[size];
            ((Map<String, MetadataEntry>) builder.entries).values().toArray(entries);
            // The array is sized maxIndex + 1 and each entry goes into the slot of its own index,
            // so unused indices stay null and, of two entries with the same index, the one later
            // in the map's value order wins. For example, indices 0 and 3 with maxIndex 3 give
            // {e0, null, null, e3}.
            MetadataEntry[] indexed =
                new MetadataEntry[builder.maxIndex + 1];
            for (int i = 0 ; i < size ; i++) {
                MetadataEntry entry = entries[i];
                indexed[entry.index] = entry;
            }
            instance = new WalletSettings(indexed, (Map<String, MetadataEntry>) builder.entries);
        }
        return instance;
    }

    public WalletSettings(int variant, int extra) {
        // Any variant except 7 stores int arrays, on which collect and getCount throw
        // ClassCastException.
        if (variant != 7) {
            table = new int[]{1, 2};
            items = new int[]{1};
        } else {
            // Variant 7 gets the same empty containers as the single-argument constructor
            table = new ArrayList<>(10);
            items = new HashMap<>(10);
        }
    }

    public WalletSettings(ListOwner owner, ArrayList list) {
        items = owner;
        table = list;
    }

    public WalletSettings(ItemSource source) {
        items = new ArrayList<>();
        table = source;
    }

    public WalletSettings(Context context) {
        // table and context both hold the passed Context before the request starts with this
        // object's ResultListener.
        table = context;
        this.context = context;
        String key = AppStrings.key;
        TaskAction action = new TaskAction(7);
        RequestHelper.execute(context, key, new CallbackWrapper(action), new ResultListener(this));
    }

    /**
     * The restore holder: items is the button clicked after a restore (ClickHandler3 case 1),
     * table later holds that restore's media scan.
     */
    public WalletSettings(Button button) {
        items = button;
    }

    public WalletSettings(MetadataEntry[] table, Map items) {
        this.table = table;
        this.items = items;
    }

    @Override
    public void collect(int entityId, short typeId, EventData payload) {
        // Only type IDs -4079 and -4083 add the entity ID; all others are ignored, and a repeated
        // ID is added again.
        if (typeId == -4079
            || typeId == -4083) {
            ((List<Integer>) table).add(entityId);
        }
    }

    public int getCount() {
        // Counts every ID that collect added, duplicates included.
        return ((List<Integer>) table).size();
    }

    @Override
    public void onFinished()
    {
    }

    public static String getSkuPrice(Context context, String sku)
    {
        // Mode 0 is Context.MODE_PRIVATE; sku "x" reads the key "SETT_SKU_PRICE_PREFIX_x", and an
        // unset key returns null.
        return context.getSharedPreferences("MY_WALLET_SETTINGS", 0).getString("SETT_SKU_PRICE_PREFIX_".concat(sku), null);
    }

    public static boolean isBuyIconGroupPackage(Context context, int packageId)
    {
        return context.getSharedPreferences("MY_WALLET_SETTINGS", 0).getBoolean("SETT_BUY_ICON_GROUP_PACKAGE_" + packageId, false);
    }

    public static boolean isBuyIconWalletPackage(Context context, int packageId)
    {
        // Package 1 is always available
        if (packageId == 1) {
            // Because this returns before the preferences are read, clearing package 1 with
            // setBuyIconWalletPackage does not change the result.
            return true;
        }
        return context.getSharedPreferences("MY_WALLET_SETTINGS", 0).getBoolean("SETT_BUY_ICON_WALLET_PACKAGE_" + packageId, false);
    }

    public static void setAppVersion(Context context, int version)
    {
        SharedPreferences preferences = context.getSharedPreferences("MY_WALLET_SETTINGS", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("SETT_APP_VERSION_", version);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background, without reporting failure.
        editor.apply();
    }

    public static void setBuyIconGroupPackage(Activity context, int packageId, boolean buy)
    {
        SharedPreferences preferences = context.getSharedPreferences("MY_WALLET_SETTINGS", 0);
        SharedPreferences.Editor editor = preferences.edit();
        String key = "SETT_BUY_ICON_GROUP_PACKAGE_" + packageId;
        // Not buying removes the key rather than storing false, so isBuyIconGroupPackage then
        // reads its default of false.
        if (!buy) {
            editor.remove(key);
        } else {
            editor.putBoolean(key, buy);
        }
        editor.apply();
        if (!buy) {
            // After unbuying, the download flag is stored as false in a second edit; for example,
            // package 3 gets SETT_DOWNLOADED_ICON_GROUP_PACKAGE_3 = false. Buying leaves that flag
            // unchanged.
            setDownloadedIconGroupPackage(context, packageId, false);
        }
    }

    public static void setBuyIconWalletPackage(Activity context, int packageId, boolean buy)
    {
        SharedPreferences preferences = context.getSharedPreferences("MY_WALLET_SETTINGS", 0);
        SharedPreferences.Editor editor = preferences.edit();
        String key = "SETT_BUY_ICON_WALLET_PACKAGE_" + packageId;
        if (!buy) {
            editor.remove(key);
        } else {
            editor.putBoolean(key, buy);
        }
        editor.apply();
        // Follows the same rule as the group helper: unbuying also stores the wallet download flag
        // as false.
        if (!buy) {
            setDownloadedIconWalletPackage(context, packageId, false);
        }
    }

    public static void setDownloadedIconGroupPackage(Activity context, int packageId, boolean downloaded)
    {
        SharedPreferences preferences = context.getSharedPreferences("MY_WALLET_SETTINGS", 0);
        SharedPreferences.Editor editor = preferences.edit();
        String key = "SETT_DOWNLOADED_ICON_GROUP_PACKAGE_" + packageId;
        // Unlike the buy flags, false is stored as a value here rather than the key being removed.
        editor.putBoolean(key, downloaded);
        editor.apply();
    }

    public static void setDownloadedIconWalletPackage(Activity context, int packageId, boolean downloaded)
    {
        SharedPreferences preferences = context.getSharedPreferences("MY_WALLET_SETTINGS", 0);
        SharedPreferences.Editor editor = preferences.edit();
        String key = "SETT_DOWNLOADED_ICON_WALLET_PACKAGE_" + packageId;
        editor.putBoolean(key, downloaded);
        editor.apply();
    }
}
