package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;

import my.wallets.lite.tasks.ReceiverScheduler;

/**
 * Reads and writes table Purse and keeps WalletConstants.purses / pursesById.
 */
public class AbstractStyleHolder {

    /** Column order fixes the indexes used by readPurse. */
    public static final String[] purseColumns = {"id", "title", "description", "first_cash", "icon_id", "position",
            "hidden", "id_srv"};

    /**
     * A row with a missing or non-positive id gives null.
     */
    public static Purse readPurse(Cursor cursor) {
        int id = cursor.isNull(0) ? 0 : cursor.getInt(0);
        if (id < 1) {
            return null;
        }
        Purse purse = new Purse();
        purse.id = id;
        purse.name = cursor.isNull(1) ? null : cursor.getString(1);
        purse.description = cursor.isNull(2) ? null : cursor.getString(2);
        purse.firstCash = cursor.isNull(3) ? null : cursor.getDouble(3);
        purse.iconId = cursor.isNull(4) ? 0 : cursor.getInt(4);
        purse.position = cursor.isNull(5) ? null : cursor.getInt(5);
        purse.hidden = !cursor.isNull(6) && cursor.getInt(6) != 0;
        purse.serverId = cursor.isNull(7) ? null : cursor.getLong(7);
        return purse;
    }

    private static ContentValues toValues(Purse purse) {
        ContentValues values = new ContentValues();
        values.put("title", purse.name);
        values.put("description", purse.description);
        values.put("first_cash", purse.firstCash);
        values.put("icon_id", purse.iconId);
        values.put("position", purse.position);
        values.put("hidden", purse.hidden ? 1 : 0);
        return values;
    }

    private static ArrayList<Purse> query(Context context, String selection, String[] args) {
        ArrayList<Purse> list = new ArrayList<>();
        DatabaseHelper helper = new DatabaseHelper(context, 1);
        SQLiteDatabase database = helper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.query("Purse", purseColumns, selection, args, null, null, null);
            while (cursor.moveToNext()) {
                Purse purse = readPurse(cursor);
                if (purse != null) {
                    list.add(purse);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        WalletDbUtils.closeAll(helper, database, cursor);
        return list;
    }

    /**
     * Returns the new row id, or null for a null purse or context.
     */
    public static Long insert(Purse purse, Context context) {
        if (purse == null || context == null) {
            return null;
        }
        DatabaseHelper helper = new DatabaseHelper(context, 1);
        SQLiteDatabase database = helper.getWritableDatabase();
        ContentValues values = toValues(purse);
        values.put("id_srv", purse.serverId);
        long id = database.insert("Purse", null, values);
        WalletDbUtils.closeAll(helper, database, null);
        if (DisplayHelper.hasLoginData()) {
            new ReceiverScheduler().scheduleSoon(context);
        }
        return id;
    }

    /**
     * Inserts each purse of the list.
     */
    public static void save(Context context, ArrayList<Purse> purses) {
        for (Purse purse : purses) {
            insert(purse, context);
        }
    }

    /**
     * Overwrites the row with the purse's id. A null server id keeps the stored one. With sync (null
     * counts as true), a purse that has a server id is queued for the server.
     */
    public static boolean updatePurse(Purse purse, Boolean sync, Context context) {
        if (purse == null || purse.id < 1 || context == null) {
            return false;
        }
        Long serverId = purse.serverId;
        if (serverId == null) {
            Purse stored = getPurse(context, purse.id);
            serverId = stored != null ? stored.serverId : null;
        }
        DatabaseHelper helper = new DatabaseHelper(context, 1);
        SQLiteDatabase database = helper.getWritableDatabase();
        ContentValues values = toValues(purse);
        values.put("id_srv", serverId);
        database.update("Purse", values, "id=?", new String[]{String.valueOf(purse.id)});
        WalletDbUtils.closeAll(helper, database, null);
        if ((sync == null || sync) && DisplayHelper.hasLoginData()) {
            if (serverId != null) {
                SyncLogStore.dispatch(new ParamsHolder(purse.id, serverId, 0, 0), context);
                SyncLogStore.loadSyncLog(context);
            }
            new ReceiverScheduler().scheduleSoon(context);
        }
        return true;
    }

    /**
     * Deletes the purse row and its wallets; with sync, a purse that had a server id is queued as deleted.
     */
    public static boolean deletePurse(int id, Boolean sync, Context context) {
        Purse purse = getPurse(context, id);
        if (purse == null) {
            return false;
        }
        // Its wallets go with it, their operations detached as for a deleted wallet (callers reload operations).
        ArrayList<Account> wallets = WalletHelper.getAllWallets(context);
        ArrayList<Integer> walletIds = new ArrayList<>();
        for (Account wallet : wallets) {
            if (wallet.purseId != null && wallet.purseId == id) {
                walletIds.add(wallet.id);
            }
        }
        WalletHelper.deleteWallets(walletIds, wallets, sync, context);
        DatabaseHelper helper = new DatabaseHelper(context, 1);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.delete("Purse", "id=?", new String[]{String.valueOf(id)});
        WalletDbUtils.closeAll(helper, database, null);
        if ((sync == null || sync) && DisplayHelper.hasLoginData()) {
            if (purse.serverId != null) {
                SyncLogStore.dispatch(new ParamsHolder(id, purse.serverId, 0, 1), context);
                SyncLogStore.loadSyncLog(context);
            }
            new ReceiverScheduler().scheduleSoon(context);
        }
        return true;
    }

    /**
     * Null for a null id or when no row matches.
     */
    public static Purse getPurse(Context context, Integer id) {
        if (id == null || context == null) {
            return null;
        }
        ArrayList<Purse> list = query(context, "id=?", new String[]{String.valueOf(id)});
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public static Purse findPurseByServerId(Context context, Long serverId) {
        if (serverId == null) {
            return null;
        }
        ArrayList<Purse> list = query(context, "id_srv=?", new String[]{String.valueOf(serverId)});
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /**
     * The purses that have (synced true) or lack a server id; null on a query failure.
     */
    public static ArrayList<Purse> loadPurses(Context context, boolean synced) {
        return query(context, synced ? "id_srv IS NOT NULL" : "id_srv IS NULL", null);
    }

    /**
     * Reloads WalletConstants.purses (sorted by position) and pursesById from the table.
     */
    public static void reload(Context context) {
        ArrayList<Purse> list = query(context, null, null);
        if (list == null) {
            return;
        }
        Collections.sort(list, (a, b) -> Integer.compare(a.position == null ? 0 : a.position,
                b.position == null ? 0 : b.position));
        SparseArray<Purse> byId = new SparseArray<>();
        for (Purse purse : list) {
            byId.put(purse.id, purse);
        }
        WalletConstants.purses = list;
        WalletConstants.pursesById = byId;
    }

    /**
     * Marks a purse as not synced by clearing its server id.
     */
    public static void clearPurseServerId(Context context, int id) {
        DatabaseHelper helper = new DatabaseHelper(context, 1);
        SQLiteDatabase database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.putNull("id_srv");
        database.update("Purse", values, "id=?", new String[]{String.valueOf(id)});
        WalletDbUtils.closeAll(helper, database, null);
    }

    /**
     * The resource to show for a themed resource id; the app ships one theme, so it is the id.
     */
    public static int resolveThemedId(int resId) {
        return resId;
    }
}
