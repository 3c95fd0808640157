/*
 * Maps rows of the Groups and Translation tables to Category and OperationData objects and back.
 * It opens a fresh DatabaseHelper for each query or write and closes it through
 * WalletDbUtils.closeAll. Reads go through queryGroups or queryTransfers, which return null when
 * the query fails, so callers treat null as failure and an empty list as no match. With login data
 * present, inserts schedule a ReceiverScheduler run. Updates and deletes schedule one only when
 * sync is true or null, and they also dispatch a sync log entry when the row has a server id. The
 * reload methods rebuild the shared WalletConstants caches from a full table read.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.SparseArray;

import java.util.ArrayList;

import my.wallets.lite.tasks.ReceiverScheduler;

/**
 * Reads and writes tables Groups (Category) and Translation (OperationData, the transfers), and
 * keeps WalletConstants.categories / categoriesById and operationData.
 */
public class ExternalStorage {

    /** Column order fixes the indexes used by readGroup. */
    public static final String[] groupColumns = {"id", "title", "description", "icon_id", "parent_id", "kind",
            "position", "id_srv"};
    /** Column order fixes the indexes used by readTranslation. */
    public static final String[] translationColumns = {"id", "operation_id_from", "operation_id_to", "exchange_rate",
            "id_srv"};

    /**
     * 4 when external storage (used for backups) is not mounted, else null.
     */
    public static Integer getState() {
        // Returns null when the storage is mounted, and 4 for every other state string, such as
        // removed or unmounted.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? null : 4;
    }

    /**
     * Reads by column position, so the cursor must come from a query using groupColumns in that
     * order. A null or non-positive id yields null, and the caller skips that row.
     */
    public static Category readGroup(Cursor cursor) {
        int id = cursor.isNull(0) ? 0 : cursor.getInt(0);
        if (id < 1) {
            return null;
        }
        Category group = new Category();
        group.id = id;
        group.name = cursor.isNull(1) ? null : cursor.getString(1);
        group.description = cursor.isNull(2) ? null : cursor.getString(2);
        // iconId and position fall back to 0, while parentId, kind and serverId keep null for a
        // NULL column.
        group.iconId = cursor.isNull(3) ? 0 : cursor.getInt(3);
        group.parentId = cursor.isNull(4) ? null : cursor.getInt(4);
        group.kind = cursor.isNull(5) ? null : cursor.getInt(5);
        group.position = cursor.isNull(6) ? 0 : cursor.getInt(6);
        group.serverId = cursor.isNull(7) ? null : cursor.getLong(7);
        return group;
    }

    /**
     * Uses the same positional contract as readGroup, with translationColumns; every field except
     * id can come back null.
     */
    public static OperationData readTranslation(Cursor cursor) {
        int id = cursor.isNull(0) ? 0 : cursor.getInt(0);
        if (id < 1) {
            return null;
        }
        OperationData transfer = new OperationData();
        transfer.id = id;
        transfer.fromId = cursor.isNull(1) ? null : cursor.getInt(1);
        transfer.toId = cursor.isNull(2) ? null : cursor.getInt(2);
        transfer.exchangeRate = cursor.isNull(3) ? null : cursor.getDouble(3);
        transfer.serverId = cursor.isNull(4) ? null : cursor.getLong(4);
        return transfer;
    }

    /**
     * An exception thrown by the query or while reading rows is printed and turns the result into
     * null, which is distinct from an empty list. closeAll is then given a null cursor if query
     * itself threw.
     */
    private static ArrayList<Category> queryGroups(Context context, String selection, String[] args) {
        ArrayList<Category> list = new ArrayList<>();
        DatabaseHelper helper = new DatabaseHelper(context, 1);
        SQLiteDatabase database = helper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.query("Groups", groupColumns, selection, args, null, null, null);
            while (cursor.moveToNext()) {
                Category group = readGroup(cursor);
                if (group != null) {
                    list.add(group);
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
     * Mirrors queryGroups for the Translation table, with the same null result on failure.
     */
    private static ArrayList<OperationData> queryTransfers(Context context, String selection, String[] args) {
        ArrayList<OperationData> list = new ArrayList<>();
        DatabaseHelper helper = new DatabaseHelper(context, 1);
        SQLiteDatabase database = helper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.query("Translation", translationColumns, selection, args, null, null, null);
            while (cursor.moveToNext()) {
                OperationData transfer = readTranslation(cursor);
                if (transfer != null) {
                    list.add(transfer);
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
     * Leaves out id and id_srv, because the id is the row key and callers add id_srv themselves. A
     * null parentId or kind is written as SQL NULL.
     */
    private static ContentValues toValues(Category group) {
        ContentValues values = new ContentValues();
        values.put("title", group.name);
        values.put("description", group.description);
        values.put("icon_id", group.iconId);
        values.put("parent_id", group.parentId);
        values.put("kind", group.kind);
        values.put("position", group.position);
        return values;
    }

    /**
     * As with the group version, id_srv is added by the caller.
     */
    private static ContentValues toValues(OperationData transfer) {
        ContentValues values = new ContentValues();
        values.put("operation_id_from", transfer.fromId);
        values.put("operation_id_to", transfer.toId);
        values.put("exchange_rate", transfer.exchangeRate);
        return values;
    }

    private static long insertRow(Context context, String table, ContentValues values) {
        DatabaseHelper helper = new DatabaseHelper(context, 1);
        SQLiteDatabase database = helper.getWritableDatabase();
        // insert returns the new row id, or -1 if the row could not be inserted.
        long id = database.insert(table, null, values);
        WalletDbUtils.closeAll(helper, database, null);
        // Inserts schedule a run but dispatch no sync log entry, unlike updates and deletes.
        if (DisplayHelper.hasLoginData()) {
            new ReceiverScheduler().scheduleSoon(context);
        }
        return id;
    }

    // Writes the row; with sync (null counts as true) a row that has a server id is queued.
    private static void updateRow(Context context, String table, ContentValues values, int id, Long serverId,
            int type, Boolean sync) {
        // id_srv is always written, so a null serverId here clears the stored value; this is why
        // the public update methods first fill a null serverId from the stored row.
        values.put("id_srv", serverId);
        DatabaseHelper helper = new DatabaseHelper(context, 1);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.update(table, values, "id=?", new String[]{String.valueOf(id)});
        WalletDbUtils.closeAll(helper, database, null);
        // For example, updateTransfer(t, false, ctx) writes the row but neither queues nor
        // schedules, and without login data neither happens whatever sync is.
        if ((sync == null || sync) && DisplayHelper.hasLoginData()) {
            if (serverId != null) {
                // Update entries end with 0, where deleteRow passes 1; callers pass type 1 for
                // groups and 4 for transfers.
                SyncLogStore.dispatch(new ParamsHolder(id, serverId, type, 0), context);
                SyncLogStore.loadSyncLog(context);
            }
            new ReceiverScheduler().scheduleSoon(context);
        }
    }

    /**
     * The caller reads the server id before the row is deleted; a row with a null server id only
     * schedules a run.
     */
    private static void deleteRow(Context context, String table, int id, Long serverId, int type, Boolean sync) {
        DatabaseHelper helper = new DatabaseHelper(context, 1);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.delete(table, "id=?", new String[]{String.valueOf(id)});
        WalletDbUtils.closeAll(helper, database, null);
        if ((sync == null || sync) && DisplayHelper.hasLoginData()) {
            if (serverId != null) {
                SyncLogStore.dispatch(new ParamsHolder(id, serverId, type, 1), context);
                SyncLogStore.loadSyncLog(context);
            }
            new ReceiverScheduler().scheduleSoon(context);
        }
    }

    /**
     * Sets id_srv to NULL without queueing or scheduling a sync; a null id does nothing.
     */
    private static void clearServerId(Context context, String table, Integer id) {
        if (id == null) {
            return;
        }
        DatabaseHelper helper = new DatabaseHelper(context, 1);
        SQLiteDatabase database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.putNull("id_srv");
        database.update(table, values, "id=?", new String[]{String.valueOf(id)});
        WalletDbUtils.closeAll(helper, database, null);
    }

    /**
     * Returns the new row id, or null for a null group or context.
     */
    public static Long insertCategory(Category group, Context context) {
        if (group == null || context == null) {
            return null;
        }
        ContentValues values = toValues(group);
        // Unlike the update path, an insert writes the object's serverId as it is, null included,
        // and never looks up a stored one.
        values.put("id_srv", group.serverId);
        return insertRow(context, "Groups", values);
    }

    /**
     * Inserts the new groups (id below 1) and overwrites the stored ones, e.g. after a reorder.
     */
    public static void saveCategories(Context context, ArrayList<Category> groups) {
        // Sync is forced on for every update here, and a null list throws NullPointerException at
        // the loop.
        for (Category group : groups) {
            if (group.id < 1) {
                insertCategory(group, context);
            } else {
                updateCategory(group, Boolean.TRUE, context);
            }
        }
    }

    /**
     * Overwrites the row with the group's id; a null server id keeps the stored one.
     */
    public static boolean updateCategory(Category group, Boolean sync, Context context) {
        if (group == null || group.id < 1 || context == null) {
            return false;
        }
        // For example, a group whose serverId is null, with a stored row holding id_srv 42, is
        // written back with 42 and, with sync on, queued under 42.
        Long serverId = group.serverId;
        if (serverId == null) {
            Category stored = getCategory(context, group.id);
            serverId = stored != null ? stored.serverId : null;
        }
        updateRow(context, "Groups", toValues(group), group.id, serverId, 1, sync);
        return true;
    }

    /**
     * Reads the row first to learn its server id. A null context, a missing row or a failed read
     * returns false and deletes nothing.
     */
    public static Boolean deleteCategory(int id, Boolean sync, Context context) {
        Category group = getCategory(context, id);
        if (group == null) {
            return false;
        }
        deleteRow(context, "Groups", id, group.serverId, 1, sync);
        return true;
    }

    /**
     * Returns null for null arguments, for no match and for a failed query; the first matching row
     * is taken.
     */
    public static Category getCategory(Context context, Integer id) {
        if (id == null || context == null) {
            return null;
        }
        ArrayList<Category> list = queryGroups(context, "id=?", new String[]{String.valueOf(id)});
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * When several rows share the server id, the last row the query returns is chosen.
     */
    public static Category findCategoryByServerId(Context context, Long serverId) {
        if (serverId == null) {
            return null;
        }
        ArrayList<Category> list = queryGroups(context, "id_srv=?", new String[]{String.valueOf(serverId)});
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /**
     * The first group of the given kind (1 to 3 are the system groups), or null.
     */
    public static Category getCategoryByKind(Context context, int kind) {
        // A failed query and no match both give null, so callers cannot tell them apart.
        ArrayList<Category> list = queryGroups(context, "kind=?", new String[]{String.valueOf(kind)});
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * The groups that have (synced true) or lack a server id; null on a query failure.
     */
    public static ArrayList<Category> loadGroups(Context context, boolean synced) {
        return queryGroups(context, synced ? "id_srv IS NOT NULL" : "id_srv IS NULL", null);
    }

    /**
     * Reloads WalletConstants.categories and categoriesById from the table.
     */
    public static void reloadCategories(Context context) {
        // On a failed query, both caches keep their old contents. Otherwise both are replaced by
        // new objects rather than cleared in place, so anyone holding the old list keeps the
        // earlier rows.
        ArrayList<Category> list = queryGroups(context, null, null);
        if (list == null) {
            return;
        }
        SparseArray<Category> byId = new SparseArray<>();
        for (Category group : list) {
            byId.put(group.id, group);
        }
        WalletConstants.categories = list;
        WalletConstants.categoriesById = byId;
    }

    public static void clearGroupServerId(Context context, Integer id) {
        clearServerId(context, "Groups", id);
    }

    public static Long insertTransfer(OperationData transfer, Context context) {
        if (transfer == null || context == null) {
            return null;
        }
        ContentValues values = toValues(transfer);
        values.put("id_srv", transfer.serverId);
        return insertRow(context, "Translation", values);
    }

    public static boolean updateTransfer(OperationData transfer, Boolean sync, Context context) {
        // Unlike updateCategory, which also rejects ids below 1, this rejects only a null id.
        if (transfer == null || transfer.id == null || context == null) {
            return false;
        }
        Long serverId = transfer.serverId;
        if (serverId == null) {
            OperationData stored = getTransfer(context, transfer.id);
            serverId = stored != null ? stored.serverId : null;
        }
        updateRow(context, "Translation", toValues(transfer), transfer.id, serverId, 4, sync);
        return true;
    }

    public static boolean deleteTransfer(Integer id, Boolean sync, Context context) {
        // A null id or context makes getTransfer return null, so the method returns false without
        // deleting.
        OperationData transfer = getTransfer(context, id);
        if (transfer == null) {
            return false;
        }
        deleteRow(context, "Translation", id, transfer.serverId, 4, sync);
        return true;
    }

    public static OperationData getTransfer(Context context, Integer id) {
        if (id == null || context == null) {
            return null;
        }
        ArrayList<OperationData> list = queryTransfers(context, "id=?", new String[]{String.valueOf(id)});
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * As with groups, the last of several rows sharing the server id wins.
     */
    public static OperationData findTransferByServerId(Context context, Long serverId) {
        if (serverId == null) {
            return null;
        }
        ArrayList<OperationData> list = queryTransfers(context, "id_srv=?", new String[]{String.valueOf(serverId)});
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /**
     * Reloads WalletConstants.operationData (transfers by id); false on a query failure.
     */
    public static boolean reloadTransfers(Context context) {
        // A failed query returns false and leaves both old maps in place.
        ArrayList<OperationData> list = queryTransfers(context, null, null);
        if (list == null) {
            return false;
        }
        SparseArray<OperationData> byId = new SparseArray<>();
        // the operation list shows a transfer once, found through either of its two operations
        SparseArray<OperationData> byOperation = new SparseArray<>();
        for (OperationData transfer : list) {
            byId.put(transfer.id, transfer);
            // For example, transfer 7 linking operations 10 and 11 is stored under key 7 in
            // operationData and under both 10 and 11 in operationIndex; when two transfers name
            // the same operation, the later row wins.
            if (transfer.fromId != null) byOperation.put(transfer.fromId, transfer);
            if (transfer.toId != null) byOperation.put(transfer.toId, transfer);
        }
        WalletConstants.operationData = byId;
        WalletConstants.operationIndex = byOperation;
        return true;
    }

    public static void clearTranslationServerId(Context context, Integer id) {
        clearServerId(context, "Translation", id);
    }
}
