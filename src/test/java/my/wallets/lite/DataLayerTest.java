/*
 * Exercises the app's SQLite database through its static helper classes: each test writes rows
 * with one helper, reads them back with another and, where a helper fills static caches in
 * WalletConstants, checks the cache as well. Several helpers take a boolean flag; the sync test
 * passes true with a login set and finds log entries queued, while the round-trip tests pass
 * false. WalletConstants fields outlive a single test, so logOut clears the login and password
 * after each one.
 */
package my.wallets.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AbstractStyleHolder;
import unnamed.Account;
import unnamed.ArgumentResolver;
import unnamed.Category;
import unnamed.CurrencyLookup;
import unnamed.CurrencyRate;
import unnamed.DatabaseHelper;
import unnamed.SyncLogStore;
import unnamed.ExternalStorage;
import unnamed.OperationData;
import unnamed.ParamsHolder;
import unnamed.Purse;
import unnamed.SyncKind;
import unnamed.SyncRequest;
import unnamed.Transaction;
import unnamed.WalletConstants;
import unnamed.WalletDbUtils;
import unnamed.WalletHelper;

/** The database MyBank: its schema and a round trip per table through the app's own helpers. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void logOut() {
        // The sync test sets these statics; without this reset, later tests would run with a login
        // set.
        WalletConstants.syncLogin = null;
        WalletConstants.syncPassword = null;
    }

    @Test
    public void freshInstallCreatesTheEightTablesInMyBank() {
        // Opening the database runs the helper's schema creation on this fresh install.
        SQLiteDatabase db = new DatabaseHelper(ctx, 1).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        List<String> tables = new ArrayList<>();
        while (c.moveToNext()) {
            tables.add(c.getString(0));
        }
        c.close();
        db.close();
        // containsAll, not equality, because SQLite or Android may add tables of their own to
        // sqlite_master.
        assertTrue(tables.containsAll(Arrays.asList("Operation", "CurrencyWallet", "Purse", "Groups",
                "Translation", "Currency_directly", "Settings", "Synchlog")));
        assertTrue(ctx.getDatabasePath("MyBank").exists());
    }

    @Test
    public void operationRoundTripAndUpdateKeepsServerId() {
        Transaction t = new Transaction();
        t.title = "Bread";
        t.cash = -2.5;
        t.groupId = 7;
        t.dof = 1_700_000_000_000L;
        t.purseId = 3;
        t.currencyWalletId = 4;
        t.serverId = 99L;
        // The new row id comes back boxed and is narrowed to int for the lookups.
        int id = WalletDbUtils.insertOperation(t, ctx).intValue();

        Transaction read = WalletDbUtils.findOperationById(ctx, id);
        assertEquals("Bread", read.title);
        assertEquals(-2.5, read.cash, 0);
        assertEquals(Integer.valueOf(7), read.groupId);
        assertEquals(1_700_000_000_000L, read.dof);
        assertEquals(3, read.purseId);
        assertEquals(Integer.valueOf(4), read.currencyWalletId);

        // Clearing serverId before the update checks that a null server id leaves the stored 99 in
        // place instead of overwriting it.
        read.serverId = null;
        read.cash = -3.0;
        assertTrue(WalletDbUtils.updateOperation(read, false, ctx));
        Transaction updated = WalletDbUtils.findOperationById(ctx, id);
        assertEquals(-3.0, updated.cash, 0);
        assertEquals(Long.valueOf(99), updated.serverId);

        assertTrue(WalletDbUtils.deleteOperation(id, false, ctx));
        // A deleted id makes findOperationById answer null.
        assertNull(WalletDbUtils.findOperationById(ctx, id));
    }

    @Test
    public void walletRoundTrip() {
        Account a = new Account();
        a.purseId = 1;
        a.currencyId = 142;
        a.title = "Cash";
        a.firstCash = 10.0;
        a.position = 2;
        int id = WalletHelper.insertWallet(ctx, a).intValue();

        Account read = WalletHelper.getWallet(ctx, id);
        assertEquals("Cash", read.title);
        assertEquals(Integer.valueOf(142), read.currencyId);
        assertEquals(10.0, read.firstCash, 0);
        // The count of 1 is the wallet inserted just above.
        assertEquals(1, WalletHelper.getWalletsBySyncState(ctx, false).size());
    }

    @Test
    public void ratesAreStoredUpperCaseAndUpsertedByPair() {
        CurrencyRate r = new CurrencyRate();
        // The leading space and lower case read back as "USD" and "EUR", so the pair is trimmed
        // and upper-cased on insert, which lets the differently cased upsert below match it.
        r.keyFrom = " usd";
        r.keyTo = "eur";
        r.rate = 0.9;
        WalletDbUtils.insertCurrencyRate(ctx, r);
        CurrencyRate again = new CurrencyRate();
        again.keyFrom = "USD";
        again.keyTo = "Eur";
        again.rate = 0.95;
        WalletDbUtils.upsertRates(ctx, Arrays.asList(again));

        ArrayList<CurrencyRate> rates = WalletDbUtils.loadAllRates(ctx);
        // One row, not two: upsertRates updated the existing USD/EUR pair to 0.95.
        assertEquals(1, rates.size());
        assertEquals("USD", rates.get(0).keyFrom);
        assertEquals("EUR", rates.get(0).keyTo);
        assertEquals(0.95, rates.get(0).rate, 0);
    }

    @Test
    public void purseRoundTripFillsTheCache() {
        Purse p = new Purse();
        p.name = "Card";
        p.description = "main";
        p.firstCash = 5.0;
        p.setIconId(21);
        p.position = 1;
        int id = AbstractStyleHolder.insert(p, ctx).intValue();

        // insert writes only the database; reload fills WalletConstants.purses and pursesById from
        // it.
        AbstractStyleHolder.reload(ctx);
        assertEquals(1, WalletConstants.purses.size());
        Purse read = WalletConstants.pursesById.get(id);
        assertEquals("Card", read.name);
        assertEquals(21, read.iconId);

        read.hidden = true;
        assertTrue(AbstractStyleHolder.updatePurse(read, false, ctx));
        // getPurse reads the database again, so hidden being true shows that updatePurse stored
        // it.
        assertTrue(AbstractStyleHolder.getPurse(ctx, id).hidden);
        assertTrue(AbstractStyleHolder.deletePurse(id, false, ctx));
        assertNull(AbstractStyleHolder.getPurse(ctx, id));
    }

    @Test
    public void groupAndTransferRoundTrip() {
        Category g = new Category();
        g.name = "Food";
        g.setIconId(7);
        g.kind = 2;
        g.parentId = 0;
        int id = ExternalStorage.insertCategory(g, ctx).intValue();
        assertEquals("Food", ExternalStorage.getCategory(ctx, id).name);
        // getCategoryByKind finds this same group by its kind 2.
        assertEquals(id, ExternalStorage.getCategoryByKind(ctx, 2).id);
        ExternalStorage.reloadCategories(ctx);
        assertEquals(7, WalletConstants.categoriesById.get(id).iconId);

        OperationData tr = new OperationData();
        tr.fromId = 1;
        tr.toId = 2;
        tr.exchangeRate = 1.25;
        // Transfers are read back only through the operationData cache, filled by reloadTransfers,
        // whose true result the test requires.
        int trId = ExternalStorage.insertTransfer(tr, ctx).intValue();
        assertTrue(ExternalStorage.reloadTransfers(ctx));
        OperationData read = WalletConstants.operationData.get(trId);
        assertEquals(Integer.valueOf(2), read.toId);
        assertEquals(1.25, read.exchangeRate, 0);
    }

    @Test
    public void settingsLoadIntoWalletConstants() {
        // The code in the second argument picks the setting, and the third and fourth carry its
        // int and string values; reloadAll reads all three requests back into WalletConstants.
        ArgumentResolver.enqueue(new SyncRequest(null, SyncKind.SYNC_LOGIN.code, null, "ann"), ctx);
        ArgumentResolver.enqueue(new SyncRequest(null, SyncKind.FORMAT_TIME.code, 1, null), ctx);
        ArgumentResolver.enqueue(new SyncRequest(null, SyncKind.POSITION_CURRENCY_WALLET.code, 5, "3"), ctx);
        ArgumentResolver.reloadAll(ctx);
        assertEquals("ann", WalletConstants.syncLogin);
        assertFalse(WalletConstants.use24HourTime);
        // For the position request, the int 5 is the key and the string "3" becomes the Integer
        // value.
        assertEquals(Integer.valueOf(3), WalletConstants.defaultOrder.get(5));
        assertTrue(WalletConstants.firstRun);

        ArgumentResolver.save(new SyncRequest(6, "1"), ctx);
        ArgumentResolver.removeRequests(ctx, SyncKind.SYNC_LOGIN.code);
        ArgumentResolver.clearSession(ctx);
        assertNull(WalletConstants.syncLogin);
        assertFalse(WalletConstants.firstRun);
    }

    @Test
    public void syncedChangesQueueOneEntryPerItemWhileLoggedIn() {
        // With a login and password set, calls whose flag is true write to the sync log.
        WalletConstants.syncLogin = "ann";
        WalletConstants.syncPassword = "secret";
        Transaction t = new Transaction();
        t.title = "Rent";
        t.cash = -100.0;
        t.serverId = 500L;
        int id = WalletDbUtils.insertOperation(t, ctx).intValue();
        // updateOperation addresses the row by t.id, which is set here from the insert's result.
        t.id = id;
        WalletDbUtils.updateOperation(t, true, ctx);
        WalletDbUtils.updateOperation(t, true, ctx);

        ArrayList<ParamsHolder> log = SyncLogStore.loadSyncLog(ctx);
        // Two flagged updates of the same operation leave a single entry, with entity type 3 and
        // action 0.
        assertEquals(1, log.size());
        assertEquals(Integer.valueOf(3), log.get(0).entityType);
        assertEquals(Integer.valueOf(0), log.get(0).action);
        // syncStatuses, keyed by local id, holds one status for this operation.
        assertEquals(1, WalletConstants.syncStatuses.get(id).size());

        WalletDbUtils.deleteOperation(id, true, ctx);
        // The delete reuses the same single entry, now with action 1.
        assertEquals(Integer.valueOf(1), SyncLogStore.loadSyncLog(ctx).get(0).action);
        // Takes the local id and the same entity type 3 that the log entry carries; afterwards the
        // log is empty.
        SyncLogStore.clearPendingById(id, 3, ctx);
        assertTrue(SyncLogStore.loadSyncLog(ctx).isEmpty());
    }

    @Test
    public void currencyCatalogueKeepsTheNamedIds() {
        // Catalogue ids are fixed: 142 is RUB, the id the export tests give their RUB wallet, and
        // 43 is USD; a null id finds nothing.
        assertEquals("RUB", CurrencyLookup.findById(142).code);
        assertEquals("USD", CurrencyLookup.findById(43).code);
        assertNull(CurrencyLookup.findById(null));
    }
}
