/*
 * Synchronizes local wallet data (purses, groups, accounts, operations and transfers) with a
 * server, tracking progress in static flags shared by all instances. autoSync checks whether every
 * local list of unsynced items is empty: if so it starts a click-driven listener chain without
 * calling sync; otherwise it calls sync, which loads empty caches, checks credentials and starts
 * its own chain. clearSyncData resets credentials, update markers, server ids and the sync log.
 * The isXSynced helpers test one entity against a sparse array of log entries.
 */
package unnamed;

import my.wallets.lite.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public final class SyncManager
{

    public boolean enabled;

    /**
     * Index 0 is set to -1 whenever a sync cannot start (no network or missing credentials); sync
     * resets both entries to 0 once the network is available.
     */
    public final Integer[] statuses;

    /**
     * Replaced with the synch_ready string resource each time sync gets past the network check.
     */
    public String message;

    /**
     * Static, so one flag covers every SyncManager; sync sets it, and this class clears it only on
     * the early-failure paths of autoSync and sync.
     */
    public static boolean running;

    /**
     * Set true when autoSync begins and cleared on each of its exits except the one that starts
     * the chain without calling sync, where it stays true.
     */
    public static boolean queued;

    /**
     * The four control buttons are created lazily by initButtons and never added to a layout here;
     * they only carry click listeners.
     */
    public Button startButton;

    public Button stopButton;

    public Button retryButton;

    public Button closeButton;

    public SyncManager()
    {
        enabled = true;
        statuses = new Integer[] {0, 0};
        message = "";
    }

    /**
     * Runs in order: drop stored requests for each sync key, null the cached credentials and
     * last-update markers, clear server ids on entities that have one, empty the Synchlog table
     * and the in-memory log, then remove the access-denied setting.
     */
    public static void clearSyncData(final Context context)
    {
        ArgumentResolver.removeRequests(context, SyncKind.SYNC_EMAIL.code);
        ArgumentResolver.removeRequests(context, SyncKind.SYNC_LOGIN.code);
        ArgumentResolver.removeRequests(context, SyncKind.SYNC_PASS.code);
        ArgumentResolver.removeRequests(context, SyncKind.SYNC_LAST_UPDATE_PURSE.code);
        ArgumentResolver.removeRequests(context, SyncKind.SYNC_LAST_UPDATE_GROUP.code);
        ArgumentResolver.removeRequests(context, SyncKind.SYNC_LAST_UPDATE_CURRWALL.code);
        ArgumentResolver.removeRequests(context, SyncKind.SYNC_LAST_UPDATE_OPERATION.code);
        ArgumentResolver.removeRequests(context, SyncKind.SYNC_LAST_UPDATE_TRANSFER.code);

        WalletConstants.syncEmail = null;
        WalletConstants.syncLogin = null;
        WalletConstants.syncPassword = null;

        WalletConstants.syncLastUpdatePurse = null;
        WalletConstants.syncLastUpdateGroup = null;
        WalletConstants.syncLastUpdateCurrwall = null;
        WalletConstants.syncLastUpdateOperation = null;
        WalletConstants.syncLastUpdateTransfer = null;

        // Accounts are read from the database, while purses, categories, operations and transfers
        // come from the in-memory WalletConstants caches.
        final ArrayList accounts = WalletHelper.getAllWallets(context);
        for (final Purse purse : WalletConstants.purses)
        {
            // Only entities that still carry a server id get a database update; null entries are
            // skipped.
            if (purse != null) if (purse.serverId != null) AbstractStyleHolder.clearPurseServerId(context, purse.id);
        }
        for (final Category group : WalletConstants.categories)
        {
            if (group != null) if (group.serverId != null) ExternalStorage.clearGroupServerId(context, group.id);
        }
        if (accounts != null)
        {
            for (final Account account : (ArrayList<Account>) accounts)
            {
                if (account != null) if (account.serverId != null) WalletHelper.clearServerId(context, account.id);
            }
        }
        // SparseArray is walked by index with valueAt, which visits every stored entry whatever
        // its key.
        for (int i = 0; i < WalletConstants.transactionsById.size(); i++) {

            final Transaction transaction = WalletConstants.transactionsById.valueAt(i);
            if (transaction != null) {
                if (transaction.serverId != null) WalletDbUtils.clearOperationSrvId(context, transaction.id);
            }
        }
        for (int i = 0; i < WalletConstants.operationData.size(); i++) {

            final OperationData translation = WalletConstants.operationData.valueAt(i);
            if (translation != null) {
                if (translation.serverId != null) ExternalStorage.clearTranslationServerId(context, translation.id);
            }
        }

        // A failed delete is printed and swallowed so the remaining resets still run; the database
        // is closed after the try in both cases.
        final SQLiteDatabase writableDatabase = new DatabaseHelper(context, 1).getWritableDatabase();
        try {
            writableDatabase.delete("Synchlog", null, null);
        } catch (final Exception e2) {
            e2.printStackTrace();
        }
        writableDatabase.close();

        WalletConstants.syncLog.clear();

        // Mode 0 is Context.MODE_PRIVATE; apply writes the removal asynchronously.
        final SharedPreferences.Editor edit = context.getSharedPreferences("MY_WALLET_SETTINGS", 0).edit();
        edit.remove("SETT_SYNCH_ACCESS_DENIDED");
        edit.apply();
    }

    public final void autoSync(final Context context) {
        // running is read before queued is set, and a run already in progress makes this call a
        // no-op apart from toggling queued.
        final boolean running = SyncManager.running;
        SyncManager.queued = true;
        if (running) {
            SyncManager.queued = false;
            return;
        }
        final SharedPreferences sharedPreferences = context.getSharedPreferences("MY_WALLET_SETTINGS", 0);
        // The pause setting stops automatic syncs before any attempt time is recorded.
        if (sharedPreferences.getBoolean("SETT_SYNCH_PAUSE", false)) {
            SyncManager.queued = false;
            return;
        }
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // The attempt time, in milliseconds since the epoch, is stored even when the network check
        // below then fails.
        editor.remove("SETT_SYNCH_LAST_TIME_ATTEMPT");
        editor.putLong("SETT_SYNCH_LAST_TIME_ATTEMPT", new Date().getTime());
        editor.apply();
        if (!DisplayHelper.isNetworkAvailable(context)) {
            SyncManager.running = false;
            statuses[0] = -1;
            SyncManager.queued = false;
            return;
        }
        ArgumentResolver.reloadAll(context);
        SyncLogStore.loadSyncLog(context);
        final ArrayList syncLog = WalletConstants.syncLog;
        // Nothing is waiting to be uploaded: only fetch changes from the server.
        if (syncLog == null || syncLog.size() <= 0) {
            // Each nested check passes only when its list is non-null and empty; a null list, as
            // from a failed query, or any item found falls through to the full sync below.
            final ArrayList accounts = WalletHelper.getWalletsBySyncState(context, false);
            if (accounts != null && accounts.size() <= 0) {
                final ArrayList purses = AbstractStyleHolder.loadPurses(context, false);
                if (purses != null && purses.size() <= 0) {
                    final ArrayList categories = ExternalStorage.loadGroups(context, false);
                    if (categories != null && categories.size() <= 0) {
                        final DatabaseHelper helper2 = new DatabaseHelper(context, 1);
                        final SQLiteDatabase readableDatabase3 = helper2.getReadableDatabase();
                        List translations = null;
                        Cursor cursor = null;
                        List operationData;
                        try {
                            // Operations without a server id (id_srv IS NULL) count as pending;
                            // transfers are checked the same way below.
                            cursor = readableDatabase3.query("Operation", WalletDbUtils.operationColumns, "id_srv IS NULL", null, null, null, null);
                            operationData = WalletDbUtils.readOperations(cursor);
                        } catch (final Exception e6) {
                            e6.printStackTrace();
                            // A failed query leaves null here, which skips the empty-list branch
                            // and leads to sync.
                            operationData = null;
                        }
                        // Helper, database and cursor are released together after the query,
                        // whether or not it succeeded.
                        WalletDbUtils.closeAll(helper2, readableDatabase3, cursor);
                        if (operationData != null && operationData.size() <= 0) {
                            try {
                                final SQLiteDatabase readableDatabase4 = new DatabaseHelper(context, 1).getReadableDatabase();
                                final Cursor query = readableDatabase4.query("Translation", ExternalStorage.translationColumns, "id_srv" + " IS NULL", null, null, null, null);
                                final ArrayList found = new ArrayList();
                                while (query.moveToNext()) {
                                    // A row that fails to parse is printed and skipped, so one bad
                                    // row does not stop the scan.
                                    try {
                                        final OperationData operation6 = ExternalStorage.readTranslation(query);
                                        if (operation6 != null) {
                                            found.add(operation6);
                                        }
                                    }
                                    catch (final Exception e7) {
                                        e7.printStackTrace();
                                    }
                                }
                                query.close();
                                readableDatabase4.close();
                                translations = found;
                            }
                            catch (final Exception e8) {
                                e8.printStackTrace();
                            }
                            if (translations != null && translations.size() <= 0) {
                                this.initButtons(context);
                                final Button button = new Button(context);
                                button.setOnClickListener(new TestButtonListener(this, context, 5));
                                final int[] index = {0};
                                final Button chainButton = new Button(context);
                                // The chain button's handler (kind 7) receives this manager, the
                                // other button (kind 5), the context and a one-element index array
                                // it can update in place; performClick runs the listener
                                // synchronously on this thread.
                                chainButton.setOnClickListener(new ClickActionHandler(this, index, button, context, chainButton, 7));
                                chainButton.performClick();
                                return;
                            }
                        }
                    }
                }
            }
        }
        SyncManager.queued = false;
        this.sync(context);
    }

    /**
     * Returns false when a sync is already running, the network is down or credentials are
     * missing, and true once the listener chain has been started.
     */
    public final boolean sync(final Context context) {
        if (SyncManager.running) {
            return false;
        }
        // Set before the network check, so every failure path below must reset it to false.
        SyncManager.running = true;
        if (!DisplayHelper.isNetworkAvailable(context)) {
            SyncManager.running = false;
            statuses[0] = -1;
            return false;
        }
        statuses[0] = 0;
        statuses[1] = 0;
        message = DisplayHelper.getStringResource(context, R.string.synch_ready);
        // Each cache is loaded only when null or empty, so data already in memory is reused rather
        // than reread.
        if (WalletConstants.cachedRequests == null || WalletConstants.cachedRequests.size() == 0) {
            ArgumentResolver.reloadAll(context);
        }
        if (WalletConstants.syncLog == null || WalletConstants.syncLog.size() == 0) {
            SyncLogStore.loadSyncLog(context);
        }
        if (WalletConstants.purses == null || WalletConstants.purses.size() == 0) {
            AbstractStyleHolder.reload(context);
        }
        if (WalletConstants.categories == null || WalletConstants.categories.size() == 0) {
            ExternalStorage.reloadCategories(context);
        }
        if (WalletConstants.transactionsById == null || WalletConstants.transactionsById.size() == 0) {
            WalletDbUtils.loadAllOperations(context);
        }
        if (WalletConstants.operationData == null || WalletConstants.operationData.size() == 0) {
            ExternalStorage.reloadTransfers(context);
        }
        // Both login and password are needed; statuses[0] = -1 marks the failed start.
        if (WalletConstants.syncLogin == null || WalletConstants.syncPassword == null) {
            SyncManager.running = false;
            statuses[0] = -1;
            return false;
        }
        if (!DisplayHelper.hasLoginData()) {
            SyncManager.running = false;
            statuses[0] = -1;
            return false;
        }
        this.initButtons(context);
        final ArrayList syncLog = WalletConstants.syncLog;
        Objects.toString(syncLog != null ? Integer.valueOf(syncLog.size()) : "null");
        AbstractWidget.updateWidgets(context);
        final Button button = new Button(context);
        // Same two-button chain as in autoSync, but both listeners use kind 8.
        button.setOnClickListener(new TestButtonListener(this, context, 8));
        final int[] index = {0};
        final Button chainButton = new Button(context);
        chainButton.setOnClickListener(new ClickActionHandler(this, index, button, context, chainButton, 8));
        chainButton.performClick();
        return true;
    }

    /**
     * Each button is built at most once per manager, so repeated calls keep the first context and
     * listeners.
     */
    public final void initButtons(final Context context) {
        if (this.startButton == null) {
            (this.startButton = new Button(context)).setOnClickListener(new TestButtonListener(this, context, 6));
        }
        if (this.stopButton == null) {
            (this.stopButton = new Button(context)).setOnClickListener(new SyncControlListener(this, 1));
        }
        if (this.retryButton == null) {
            (this.retryButton = new Button(context)).setOnClickListener(new TestButtonListener(this, context, 7));
        }
        if (this.closeButton == null) {
            (this.closeButton = new Button(context)).setOnClickListener(new SyncControlListener(this, 2));
        }
    }

    /**
     * Returns true for a null account or id, false when there is no server id, and otherwise the
     * hasConflict result for entity type 2.
     */
    public static boolean isAccountSynced(final Account account, final SparseArray<LinkedList<ParamsHolder>> list) {
        if (account != null && account.id != null) {
            if (account.serverId == null) {
                return false;
            }
            // Throws NullPointerException when getMpInstance returns null, before the log is
            // checked.
            Objects.requireNonNull(WalletConstants.getMpInstance());
            return hasConflict(account.id, 2, list);
        }
        return true;
    }

    public static boolean isCategorySynced(final Category group, final SparseArray<LinkedList<ParamsHolder>> list) {
        // Ids below 1 count as synced; categories use entity type 1.
        if (group != null && group.id >= 1) {
            if (group.serverId == null) {
                return false;
            }
            Objects.requireNonNull(WalletConstants.getMpInstance());
            return hasConflict(group.id, 1, list);
        }
        return true;
    }

    public static boolean isTransactionSynced(final Transaction transaction, final SparseArray<LinkedList<ParamsHolder>> list) {
        // Transactions use entity type 3; ids below 1 count as synced.
        if (transaction != null && transaction.id >= 1) {
            if (transaction.serverId == null) {
                return false;
            }
            Objects.requireNonNull(WalletConstants.getMpInstance());
            return hasConflict(transaction.id, 3, list);
        }
        return true;
    }

    public static boolean isPurseSynced(final Purse purse, final SparseArray<LinkedList<ParamsHolder>> list) {
        // Purses use entity type 0; ids below 1 count as synced.
        if (purse != null && purse.id >= 1) {
            if (purse.serverId == null) {
                return false;
            }
            Objects.requireNonNull(WalletConstants.getMpInstance());
            return hasConflict(purse.id, 0, list);
        }
        return true;
    }

    // True unless the log entries for this id already hold one of the given type.
    public static boolean hasConflict(final Integer key, final Integer n, final SparseArray<LinkedList<ParamsHolder>> list) {
        // Any null argument, or no entries for the key, yields true. Example: entries for key 7
        // with types 0 and 2 give false for n = 2 and true for n = 3.
        if (n != null && key != null && list != null) {
            final LinkedList<ParamsHolder> linkedList = list.get((int)key);
            if (linkedList == null) {
                return true;
            }
            for (final ParamsHolder paramsHolder : linkedList) {
                if (paramsHolder != null) {
                    final Integer type = paramsHolder.entityType;
                    // equals compares Integer values rather than references, so boxed types
                    // outside the small-value cache still match.
                    if (type != null && type.equals(n)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

}
