/*
 * Drives the Data tab of the settings page under Robolectric to check an immediate backup, a
 * backup made after confirmation, the backup list in ARecovery_file, and restore from that list.
 * Each test builds ActivityMain3 on page 0 and clicks rows found by their label through
 * SettingsTest helpers. It then inspects the folder WebBridge.getBackupDir names, the latest
 * dialog, and the operations WalletDbUtils loads. The list is built from the intent the restore
 * row started for a result. After each test, reset puts ActivityMain3.mode, the default time zone
 * and the WalletConstants formats back, so one test's clock cannot reach another.
 */
package my.wallets.lite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import my.wallets.lite.backup.ARecovery_file;
import unnamed.BackupFileRow;
import unnamed.DisplayHelper;
import unnamed.Transaction;
import unnamed.WalletConstants;
import unnamed.WalletDbUtils;
import unnamed.WebBridge;

/** Backup by hand from the settings page, and restore of that backup through the backup list. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    /**
     * The zone in force when the test instance is made; it is put back after each test because one
     * test replaces the default.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void reset() {
        ActivityMain3.mode = 1;
        TimeZone.setDefault(zone);
        // Nulled along with restoring the zone, as the listing test does after changing it, so no
        // format made under a changed zone carries over.
        WalletConstants.dateFormat = null;
        WalletConstants.timeFormat = null;
    }

    private static ActivityMain3 settingsPage() {
        ActivityMain3 main = Robolectric.buildActivity(ActivityMain3.class).setup().get();
        // Page 0 holds the settings, and idling lets it finish before rows are looked up.
        main.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The settings row named name on the page's Data tab. */
    private static View settingsRow(ActivityMain3 main, String name) {
        return SettingsTest.row(SettingsTest.settingsOf(main), "Data", name);
    }

    private static File[] backups(Activity activity) {
        // listFiles returns null rather than an empty array when the folder is absent, and the
        // callers read length directly, so the folder must already exist.
        return new File(WebBridge.getBackupDir(activity)).listFiles();
    }

    private static void insert(Activity activity, String title, long dof) {
        // Only title, cash and dof are set; the title is what the restore test searches for
        // afterwards.
        Transaction t = new Transaction();
        t.title = title;
        t.cash = -3.0;
        t.dof = dof;
        WalletDbUtils.insertOperation(t, activity);
    }

    @Test
    public void theBackupRowWritesACopyOfTheDatabaseIntoTheBackupFolder() throws Exception {
        ActivityMain3 main = settingsPage();
        settingsRow(main, "Back up now").performClick();

        File[] written = backups(main);
        // A fresh test starts with no backups, so exactly one file means the click wrote one.
        assertEquals(1, written.length);
        assertTrue(written[0].getName().startsWith("wallets-backup-"));
        // Byte-for-byte equal to the MyBank database file, so the backup is a plain copy of it.
        assertArrayEquals(Files.readAllBytes(main.getDatabasePath("MyBank").toPath()), Files.readAllBytes(written[0].toPath()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theMakeABackupRowAsksFirst() {
        ActivityMain3 main = settingsPage();
        settingsRow(main, "Make a backup…").performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.dialog_backup_now), ((TextView) ask.findViewById(R.id.dialog_title)).getText().toString());
        // Nothing is written while the dialog asks: the count is 0 before OK and 1 after.
        assertEquals(0, backups(main).length);
        SettingsTest.textIn(ask.getWindow().getDecorView(), "OK").performClick();
        assertEquals(1, backups(main).length);
    }

    /** A backup made at 00:13 is listed with the date and time it was made; the automatic ones hide and show; Close closes. */
    @Test
    public void theBackupListHidesAndShowsTheAutomaticBackupsAndCloses() throws Exception {
        // the local clock reads 00:13
        long offset = 13 * 60_000L - System.currentTimeMillis() % 86_400_000L;
        // Offset is 00:13 minus the current UTC time of day, so UTC plus offset reads 00:13. For
        // example, at 15:00 UTC the offset is -14h47m, which is below -12h, so a day is added to
        // give +9h13m: the same 00:13 local time, in a range a time zone accepts.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset < -43_200_000L ? offset + 86_400_000L : offset), "00:13"));
        WalletConstants.dateFormat = null;
        WalletConstants.timeFormat = null;
        ActivityMain3 main = settingsPage();
        settingsRow(main, "Back up now").performClick();
        // Read just after the backup click, as the moment the list row is expected to show.
        Date made = new Date();
        // An empty file named with the autosave- prefix; the list counts it among the automatic
        // backups, so with the manual one there are 2 rows.
        assertTrue(new File(WebBridge.getBackupDir(main), "autosave-wallets-backup-2026-01-01--10-00-00").createNewFile());
        settingsRow(main, "Restore from a backup").performClick();
        ARecovery_file list = Robolectric.buildActivity(ARecovery_file.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        View screen = list.getWindow().getDecorView();
        assertEquals(2, list.recoveryListLayout.getChildCount());
        // The row shows DisplayHelper's date format and time format joined by one space.
        Ui.shown(screen, DisplayHelper.getDateFormat(list).format(made) + " " + DisplayHelper.getTimeFormat().format(made));

        // Automatic backups toggles: the first click hides the autosave file and leaves the single
        // wallets-backup- row, and the second click brings it back.
        SettingsTest.textIn(screen, "Automatic backups").performClick();
        assertEquals(1, list.recoveryListLayout.getChildCount());
        assertTrue(((BackupFileRow) list.recoveryListLayout.getChildAt(0)).fileName.startsWith("wallets-backup-"));
        SettingsTest.textIn(screen, "Automatic backups").performClick();
        assertEquals(2, list.recoveryListLayout.getChildCount());

        SettingsTest.textIn(screen, "Close").performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void restoringABackupFromTheListBringsBackTheRowsItHeld() {
        ActivityMain3 main = settingsPage();
        // Counted first because the database may already hold rows when the screen starts; every
        // check below is relative to this number.
        int before = WalletDbUtils.loadAllOperations(main).size();
        // The two times are 100 seconds apart, and only kept is written before the backup, so only
        // kept is inside it.
        insert(main, "kept", 1_700_000_000_000L);
        settingsRow(main, "Back up now").performClick();
        insert(main, "after backup", 1_700_000_100_000L);
        assertEquals(before + 2, WalletDbUtils.loadAllOperations(main).size());

        // the restore row opens the list of backups for a result
        settingsRow(main, "Restore from a backup").performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        ARecovery_file list = Robolectric.buildActivity(ARecovery_file.class, open).setup().get();
        LinearLayout rows = list.recoveryListLayout;
        // Only the manual backup exists here, so the single row is the one to restore.
        assertEquals(1, rows.getChildCount());

        // tapping the file asks to restore it; confirming copies it over MyBank and closes the list
        ((BackupFileRow) rows.getChildAt(0)).getChildAt(1).performClick();
        // Pressing btn_view_tab in the latest dialog confirms the restore, and idling lets queued
        // work finish before the list's state is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_view_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(list.isFinishing());
        // The list hands RESULT_OK back to the settings page that started it for a result.
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // before + 1 means kept is back and after backup is gone, so the data now matches the
        // backup.
        assertEquals(before + 1, WalletDbUtils.loadAllOperations(main).size());
        assertTrue(WalletDbUtils.loadAllOperations(main).stream().anyMatch(t -> "kept".equals(t.title)));
        assertTrue(WalletDbUtils.loadAllOperations(main).stream().noneMatch(t -> "after backup".equals(t.title)));
    }

    // a backup gone before the restore is confirmed is reported, and the data stays as it was
    @Test
    public void aBackupThatCannotBeReadIsReportedAndTheDataStays() {
        ActivityMain3 main = settingsPage();
        settingsRow(main, "Back up now").performClick();
        insert(main, "after backup", 1_700_000_100_000L);
        int before = WalletDbUtils.loadAllOperations(main).size();
        settingsRow(main, "Restore from a backup").performClick();
        ARecovery_file list = Robolectric.buildActivity(ARecovery_file.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        ((BackupFileRow) list.recoveryListLayout.getChildAt(0)).getChildAt(1).performClick();
        // Deleting the only backup between the tap and the confirmation makes the restore fail to
        // read it.
        assertTrue(backups(main)[0].delete());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_view_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The failure shows msg_restore_failed in a new dialog, while the list stays open and the
        // operation count is unchanged.
        Ui.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.msg_restore_failed));
        assertFalse(list.isFinishing());
        assertEquals(before, WalletDbUtils.loadAllOperations(main).size());
    }
}
