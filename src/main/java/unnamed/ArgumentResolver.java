/*
 * Stores settings as rows of the Settings table, each with a kind, an item id and a text value,
 * and loads them into static WalletConstants fields. Each helper opens its own DatabaseHelper,
 * does one read or write, and closes it again through WalletDbUtils.closeAll. save and requestSync
 * keep one row per kind by deleting that kind first, while enqueue alone can add several.
 * reloadAll reads the rows in id order, so when a kind repeats, the latest row's value is the one
 * left.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Reads and writes table Settings (rows of SyncRequest) and loads the settings into
 * WalletConstants.
 */
public class ArgumentResolver {

    /** Column order: id, kind, item id, value (as ReceiverScheduler reads them). */
    public static final String[] settingsColumns = {"id", "kind_id", "item_id", "value"};

    /**
     * Adds one row; returns its id or null for a null request or context.
     */
    public static Long enqueue(SyncRequest request, Context context) {
        if (request == null || context == null) {
            return null;
        }
        DatabaseHelper helper = new DatabaseHelper(context, 1);
        SQLiteDatabase database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("kind_id", request.kind);
        values.put("item_id", request.targetId);
        values.put("value", request.value);
        // insert returns -1 when the row cannot be added, and that -1 is returned boxed as a Long
        // rather than null.
        long id = database.insert("Settings", null, values);
        WalletDbUtils.closeAll(helper, database, null);
        return id;
    }

    /**
     * Replaces the rows of the request's kind with the request.
     */
    public static void save(SyncRequest request, Context context) {
        // request must not be null, since its kind is read before any check; the delete and the
        // insert are two separate steps, not one transaction.
        removeRequests(context, request.kind);
        enqueue(request, context);
    }

    /**
     * Removes every row of the kind.
     */
    public static void removeRequests(Context context, Integer kind) {
        if (kind == null || context == null) {
            return;
        }
        DatabaseHelper helper = new DatabaseHelper(context, 1);
        SQLiteDatabase database = helper.getWritableDatabase();
        // String.valueOf turns a kind such as 7 into the text "7" bound to the placeholder.
        database.delete("Settings", "kind_id=?", new String[]{String.valueOf(kind)});
        WalletDbUtils.closeAll(helper, database, null);
    }

    /**
     * Removes the row of the request's id.
     */
    public static void delete(SyncRequest request, Context context) {
        // Rows read back by loadRequests carry their id; a request built with a null id, like the
        // one requestSync makes, cannot be removed this way.
        if (request == null || request.id == null) {
            return;
        }
        DatabaseHelper helper = new DatabaseHelper(context, 1);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.delete("Settings", "id=?", new String[]{String.valueOf(request.id)});
        WalletDbUtils.closeAll(helper, database, null);
    }

    /**
     * Adds a request of the kind (for the server, e.g. PASSWORD_OLD), replacing earlier ones.
     */
    public static void requestSync(Context context, Integer kind) {
        // The null id is not written, since enqueue stores only kind, item id and value; item id 1
        // and a null value are fixed.
        save(new SyncRequest(null, kind, 1, null), context);
    }

    /**
     * The value a login or password row carries.
     */
    public static String resolveArguments(SyncRequest request) {
        return request == null ? null : request.value;
    }

    public static ArrayList<SyncRequest> loadRequests(Context context) {
        ArrayList<SyncRequest> list = new ArrayList<>();
        DatabaseHelper helper = new DatabaseHelper(context, 1);
        SQLiteDatabase database = helper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Rows come back ordered by id in the column order of settingsColumns, which the
            // index-based reads below rely on.
            cursor = database.query("Settings", settingsColumns, null, null, null, null, "id");
            while (cursor.moveToNext()) {
                // The isNull checks keep a NULL column as null instead of reading it as a number.
                list.add(new SyncRequest(cursor.isNull(0) ? null : cursor.getInt(0),
                        cursor.isNull(1) ? null : cursor.getInt(1),
                        cursor.isNull(2) ? null : cursor.getInt(2),
                        cursor.isNull(3) ? null : cursor.getString(3)));
            }
        } catch (Exception e) {
            // A failed query or read is printed, and the rows read so far, possibly none, are
            // still returned.
            e.printStackTrace();
        }
        // cursor is still null here if the query itself threw.
        WalletDbUtils.closeAll(helper, database, cursor);
        return list;
    }

    /**
     * Loads every Settings row into WalletConstants: the cached list, the display settings, the
     * sync login and stamps, and the wallet orders. A kind without a row leaves its value unset.
     */
    public static void reloadAll(Context context) {
        ArrayList<SyncRequest> list = loadRequests(context);
        // The three order maps are built fresh on each call and assigned at the end, so earlier
        // entries are replaced, not merged.
        SparseArray<Integer> defaultOrder = new SparseArray<>();
        SparseArray<Integer> orderForAll = new SparseArray<>();
        SparseArray<Integer> orderForNothing = new SparseArray<>();
        // Stays true unless a row of kind 6 exists.
        boolean firstRun = true;
        for (SyncRequest request : list) {
            if (request.kind == null) {
                continue;
            }
            // Unboxed only after the null check above.
            int kind = request.kind;
            Integer item = request.targetId;
            if (kind == 6) {
                firstRun = false;
            } else if (kind == 7) {
                WalletConstants.languageIndex = item;
            } else if (kind == SyncKind.FORMAT_TIME.code) {
                // Item 0 or no item means 24-hour time; item 1 or any other value turns it off.
                WalletConstants.use24HourTime = item == null || item == 0;
            } else if (kind == SyncKind.WEEK_STARTS.code) {
                // Same rule: item 0 or no item sets weekStartsMonday to true.
                WalletConstants.weekStartsMonday = item == null || item == 0;
            } else if (kind == SyncKind.FORMAT_DATE.code) {
                WalletConstants.dateFormatIndex = item;
            } else if (kind == SyncKind.AUTOBACKUP.code) {
                // Only item 1 enables it; null, 0 or any other value disables it, and the next two
                // settings follow the same rule.
                WalletConstants.autoSaveEnabled = item != null && item == 1;
            } else if (kind == SyncKind.SHOW_TOTAL_WALLET.code) {
                WalletConstants.showTotalWallet = item != null && item == 1;
            } else if (kind == SyncKind.SHOW_CONVERT_CURRENCY.code) {
                WalletConstants.showConvertCurrency = item != null && item == 1;
            } else if (kind == SyncKind.SYNC_LOGIN.code) {
                // Login, password, access code and email come from the value column, not the item
                // id.
                WalletConstants.syncLogin = request.value;
            } else if (kind == SyncKind.SYNC_PASS.code) {
                WalletConstants.syncPassword = request.value;
            } else if (kind == SyncKind.ACCESS_CODE.code) {
                WalletConstants.accessCode = request.value;
            } else if (kind == SyncKind.REMINDER.code) {
                WalletConstants.reminderDefault = item;
            } else if (kind == SyncKind.THEME_COLOR.code) {
                WalletConstants.colorIndex = item;
            } else if (kind == SyncKind.SYNC_EMAIL.code) {
                WalletConstants.syncEmail = request.value;
            } else if (kind == SyncKind.SYNC_LAST_UPDATE_PURSE.code) {
                // Stamps are parsed from the value text, e.g. " 42 " gives 42 after trimming; null
                // or non-numeric text gives null.
                WalletConstants.syncLastUpdatePurse = toLong(request.value);
            } else if (kind == SyncKind.SYNC_LAST_UPDATE_GROUP.code) {
                WalletConstants.syncLastUpdateGroup = toLong(request.value);
            } else if (kind == SyncKind.SYNC_LAST_UPDATE_CURRWALL.code) {
                WalletConstants.syncLastUpdateCurrwall = toLong(request.value);
            } else if (kind == SyncKind.SYNC_LAST_UPDATE_OPERATION.code) {
                WalletConstants.syncLastUpdateOperation = toLong(request.value);
            } else if (kind == SyncKind.SYNC_LAST_UPDATE_TRANSFER.code) {
                WalletConstants.syncLastUpdateTransfer = toLong(request.value);
            } else if (item != null && kind == SyncKind.POSITION_CURRENCY_WALLET.code) {
                defaultOrder.put(item, toInteger(request.value));
            } else if (item != null && kind == SyncKind.POSITION_CURRENCY_WALLET_ALL.code) {
                orderForAll.put(item, toInteger(request.value));
            } else if (item != null && kind == SyncKind.POSITION_CURRENCY_WALLET_NOTHING.code) {
                orderForNothing.put(item, toInteger(request.value));
            }
        }
        // These four are always overwritten, even with an empty list, unlike the per-kind values,
        // which keep their old value when no row of their kind exists.
        WalletConstants.firstRun = firstRun;
        WalletConstants.defaultOrder = defaultOrder;
        WalletConstants.orderForAll = orderForAll;
        WalletConstants.orderForNothing = orderForNothing;
        WalletConstants.cachedRequests = list;
    }

    /**
     * Forgets the in-memory sync login and loads it again from the table.
     */
    public static void clearSession(Context context) {
        // Cleared first because reloadAll leaves a kind without a row untouched, so a login,
        // password or email whose row is gone ends up null.
        WalletConstants.syncLogin = null;
        WalletConstants.syncPassword = null;
        WalletConstants.syncEmail = null;
        reloadAll(context);
    }

    /**
     * Returns null for null or non-numeric text instead of throwing; surrounding spaces are
     * trimmed.
     */
    private static Long toLong(String value) {
        try {
            return value == null ? null : Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Integer toInteger(String value) {
        try {
            // Same rule; text beyond the int range, e.g. "3000000000", also gives null.
            return value == null ? null : Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
