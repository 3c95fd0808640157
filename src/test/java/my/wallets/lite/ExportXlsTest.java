/*
 * Checks spreadsheet export in two ways. The first goes through the app's screens: the export's
 * filter screen opens only after a faked store purchase, and its button writes a workbook whose
 * operation amounts must sum to those in the database. The second runs ExportTask directly on
 * hand-built purses, wallets, groups and operations. Workbooks are read back with Apache POI from
 * WebBridge's export folder. Purchases and ActivityMain3.mode are static, so reset restores both
 * after each test.
 */
package my.wallets.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.DisplayHelper;
import unnamed.Account;
import unnamed.Category;
import unnamed.ExportTask;
import unnamed.Purse;
import unnamed.Transaction;
import unnamed.WalletDbUtils;
import unnamed.WebBridge;
import unnamed.Xr;
import unnamed.Z7;

/** Export to .xls (all data from the settings page, behind the purchase; ExportTask kind 3 by groups), read back with POI. */
@RunWith(RobolectricTestRunner.class)
public class ExportXlsTest {
    /**
     * Builds an unsaved operation in purse 1 and wallet 2, the ids that data() gives its purse and
     * wallet; the description "note <id>" lets a test find the row in the sheet.
     */
    private static Transaction op(int id, double cash, int group, long dof) {
        Transaction t = new Transaction();
        t.id = id;
        t.cash = cash;
        t.groupId = group;
        t.dof = dof;
        t.purseId = 1;
        t.currencyWalletId = 2;
        t.description = "note " + id;
        return t;
    }

    /**
     * Raw lists in the order ExportTask takes them after the kind: purses, wallets, groups,
     * operations. Both operations belong to group 10, the only group, Food.
     */
    private static ArrayList[] data() {
        Purse purse = new Purse();
        purse.id = 1;
        purse.name = "Cash";
        Account wallet = new Account();
        wallet.id = 2;
        wallet.purseId = 1;
        wallet.currencyId = 142;
        wallet.title = "RUB";
        wallet.firstCash = 100.0;
        Category food = new Category();
        food.id = 10;
        food.name = "Food";
        ArrayList purses = new ArrayList();
        purses.add(purse);
        ArrayList wallets = new ArrayList();
        wallets.add(wallet);
        ArrayList groups = new ArrayList();
        groups.add(food);
        ArrayList ops = new ArrayList();
        ops.add(op(1, -20.0, 10, 1_700_000_000_000L));
        ops.add(op(2, 50.0, 10, 1_700_100_000_000L));
        return new ArrayList[]{purses, wallets, groups, ops};
    }

    @After
    public void reset() {
        Z7.setPurchasesForTest(Collections.emptyList());
        ActivityMain3.mode = 1;
    }

    /** Main screen, settings page, the all-data option: the filter screen opens only once the store reports the purchase. */
    private static ActivityFilterOperation openExport() {
        ActivityMain3 main = Robolectric.buildActivity(ActivityMain3.class).setup().get();
        // setup leaves posted work pending; idling runs it before the page is changed.
        shadowOf(Looper.getMainLooper()).idle();
        // Page 0 holds the settings fragment, as MainScreenTest checks.
        main.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        SettingsTest.tap(SettingsTest.settingsOf(main), "Data", "All data (excel)");
        Intent next;
        // The main screen may start other activities first, so these are skipped until one carries
        // export_kind; when the queue runs out, null is returned, which is the unpaid case.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && !next.hasExtra("export_kind"));
        return next == null ? null : Robolectric.buildActivity(ActivityFilterOperation.class, next).setup().get();
    }

    @Test
    public void exportFromSettingsNeedsThePurchaseAndWritesTheEnteredOperation() throws Exception {
        // the caches are static: drop what an earlier test of this run left in them
        DisplayHelper.reloadCaches(RuntimeEnvironment.getApplication(), true, false);
        // id 0 gives the description "note 0" searched for below; wallet 1 replaces the helper's
        // wallet 2.
        Transaction t = op(0, -12.5, 0, System.currentTimeMillis());
        t.currencyWalletId = 1;
        WalletDbUtils.insertOperation(t, RuntimeEnvironment.getApplication());
        assertNull("unpaid: no export", openExport());

        JSONObject export = new JSONObject().put("productIds", new JSONArray().put("export"))
                .put("purchaseState", 1).put("acknowledged", true).put("purchaseToken", "token-1");
        // With this acknowledged purchase of the "export" product faked, the same taps must now
        // reach the filter screen.
        Z7.setPurchasesForTest(Collections.singletonList(new Xr(export)));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityFilterOperation filter = openExport();
        // AsyncTask work now runs inline on the calling thread, so the file exists once the click
        // and the looper idle return.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        filter.findViewById(2131297364).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File dir = new File(WebBridge.getExportDir(filter));
        double total = 0;
        // Starts from minus the sum of every stored operation's cash, including the demo
        // operations of the first start; adding column 0 of each sheet row must bring the total
        // back to 0.
        for (Transaction stored : WalletDbUtils.loadAllOperations(filter)) {
            total -= stored.cash;
        }
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(newest(dir)))) {
            HSSFSheet ops = book.getSheetAt(3);
            // the demo operations of the first start and the one entered here
            boolean entered = false;
            // Row 0 is the header, so operations start at row 1; column 7 holds the description.
            for (int r = 1; r <= ops.getLastRowNum(); r++) {
                total += ops.getRow(r).getCell(0).getNumericCellValue();
                entered |= "note 0".equals(ops.getRow(r).getCell(7).getStringCellValue());
            }
            assertTrue(entered);
            assertEquals(0, total, 0.001);
        }
    }

    /** The file just written (an earlier test of the same run may have left one in the folder). */
    private static File newest(File dir) {
        File newest = null;
        for (File file : dir.listFiles()) {
            // Using >= lets a later-listed file with an equal timestamp win.
            if (newest == null || file.lastModified() >= newest.lastModified()) {
                newest = file;
            }
        }
        return newest;
    }

    @Test
    public void byGroupsExportHasASheetPerTopGroup() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList[] d = data();
        // doInBackground is called directly on the test thread and returns the name of the file it
        // wrote in the export folder.
        String name = (String) new ExportTask(3, d[0], d[1], d[2], d[3], activity, new Button(activity),
                new Button(activity), new double[]{0}).doInBackground(new String[0]);

        assertTrue(name, name.startsWith("by-groups--"));
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(new File(WebBridge.getExportDir(activity), name)))) {
            // Two sheets: sheet 0 plus one for the only top-level group, Food, at index 1.
            assertEquals(2, book.getNumberOfSheets());
            assertEquals("Food", book.getSheetName(1));
        }
    }

    @Test
    public void overFourHundredOperationsAreSplitIntoNumberedFiles() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList[] d = data();
        // Adds ids 3 to 401, which is 399 operations a minute apart, for 401 operations in all.
        for (int i = 3; i <= 401; i++) {
            d[3].add(op(i, -1.0, 10, 1_700_000_000_000L + i * 60_000L));
        }
        String name = (String) new ExportTask(0, d[0], d[1], d[2], d[3], activity, new Button(activity),
                new Button(activity), new double[]{0}).doInBackground(new String[0]);

        // The returned name carries no part number; the parts on disk add --1 and --2 before .xls.
        assertTrue(name, name.matches("all-data--\\d\\d-\\d\\d-\\d{4}--\\d\\d-\\d\\d-\\d\\d\\.xls"));
        String base = name.substring(0, name.length() - 4);
        int[] rows = new int[2];
        for (int part = 1; part <= 2; part++) {
            File file = new File(WebBridge.getExportDir(activity), base + "--" + part + ".xls");
            try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(file))) {
                // a title row with the part's dates, the header, the operations
                rows[part - 1] = book.getSheetAt(3).getLastRowNum() - 1;
            }
        }
        // 401 operations split into 400 in the first file and 1 in the second.
        assertEquals(400, rows[0]);
        assertEquals(1, rows[1]);
    }
}
