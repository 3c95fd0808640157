/*
 * Keeps the Synchlog table of changes queued for the server. dispatch adds one entry and replaces
 * any older one for the same local id and type. loadSyncLog reads the entries back in id order
 * into WalletConstants. clearPending deletes entries by local or server id. Each method that
 * reaches the table opens its own DatabaseHelper and closes it through WalletDbUtils.closeAll
 * before returning.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Reads and writes table Synchlog, the changes waiting to be sent to the server, and keeps
 * WalletConstants.syncLog.
 */
public class SyncLogStore {

    /**
     * Column order matters: loadSyncLog reads the cursor by these indexes, 0 to 4.
     */
    public static final String[] syncLogColumns = {"id", "local_id", "id_srv", "type", "action"};

    /**
     * Queues one change. An earlier entry for the same item and type is replaced, so the newest
     * action wins.
     */
    public static void dispatch(ParamsHolder item, Context context) {
        if (item == null || context == null) {
            return;
        }
        DatabaseHelper helper = new DatabaseHelper(context, 1);
        SQLiteDatabase database = helper.getWritableDatabase();
        // Without a local id or a type, no earlier entry is removed, so such changes pile up as
        // separate rows.
        if (item.localId != null && item.entityType != null) {
            database.delete("Synchlog", "local_id=? AND type=?",
                    new String[]{String.valueOf(item.localId), String.valueOf(item.entityType)});
        }
        ContentValues values = new ContentValues();
        values.put("local_id", item.localId);
        values.put("id_srv", item.remoteId);
        values.put("type", item.entityType);
        values.put("action", item.action);
        // The new row id is written back to the item. insert returns -1 on failure, and that then
        // becomes the id.
        item.id = (int) database.insert("Synchlog", null, values);
        WalletDbUtils.closeAll(helper, database, null);
    }

    public static void queueAddresses(Context context, ArrayList<ParamsHolder> items) {
        for (ParamsHolder item : items) {
            dispatch(item, context);
        }
    }

    /**
     * Reloads WalletConstants.syncLog from the table, and syncStatuses (the entries by local id),
     * and returns the log.
     */
    public static ArrayList<ParamsHolder> loadSyncLog(Context context) {
        ArrayList<ParamsHolder> list = new ArrayList<>();
        DatabaseHelper helper = new DatabaseHelper(context, 1);
        SQLiteDatabase database = helper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Ordering by id keeps the queue in insertion order.
            cursor = database.query("Synchlog", syncLogColumns, null, null, null, null, "id");
            while (cursor.moveToNext()) {
                // Null columns stay null instead of reading as 0.
                ParamsHolder item = new ParamsHolder(cursor.isNull(1) ? null : cursor.getInt(1),
                        cursor.isNull(2) ? null : cursor.getLong(2),
                        cursor.isNull(3) ? null : cursor.getInt(3),
                        cursor.isNull(4) ? null : cursor.getInt(4));
                item.id = cursor.getInt(0);
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        WalletDbUtils.closeAll(helper, database, cursor);
        // Groups the entries by local id, keeping table order within each group. Entries without a
        // local id appear only in the flat list.
        SparseArray<LinkedList<ParamsHolder>> byId = new SparseArray<>();
        for (ParamsHolder item : list) {
            if (item.localId == null) {
                continue;
            }
            LinkedList<ParamsHolder> entries = byId.get(item.localId);
            if (entries == null) {
                entries = new LinkedList<>();
                byId.put(item.localId, entries);
            }
            entries.add(item);
        }
        // Both caches are replaced even after a failed read, so they then hold only what was read.
        WalletConstants.syncLog = list;
        WalletConstants.syncStatuses = byId;
        return list;
    }

    /**
     * Drops the queued changes of a local item of the type (0 purse … 4 transfer).
     */
    public static void clearPendingById(Integer localId, int type, Context context) {
        clearPending("local_id", localId == null ? null : String.valueOf(localId), type, context);
    }

    public static void clearPendingByServerId(Long serverId, int type, Context context) {
        clearPending("id_srv", serverId == null ? null : String.valueOf(serverId), type, context);
    }

    private static void clearPending(String column, String value, int type, Context context) {
        // A null id returns before the database is opened.
        if (value == null) {
            return;
        }
        DatabaseHelper helper = new DatabaseHelper(context, 1);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.delete("Synchlog", column + "=? AND type=?", new String[]{value, String.valueOf(type)});
        WalletDbUtils.closeAll(helper, database, null);
    }
}
