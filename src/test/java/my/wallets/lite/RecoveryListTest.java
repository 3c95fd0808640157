/*
 * Writes two small files into the backup directory that WebBridge gives for the recovery screen,
 * then opens that screen. It checks that the newest file is listed first and that the selected
 * file is the only one deleted from disk and from the list.
 */
package my.wallets.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import my.wallets.lite.backup.ARecovery_file;
import unnamed.BackupFileRow;
import unnamed.WebBridge;

/** The list of backups: newest first; the selected files are deleted. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryListTest {
    /**
     * Three bytes of content are enough; the timestamp in the name decides the order.
     */
    private static File backup(File dir, String name) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return f;
    }

    @Test
    public void listsBackupsNewestFirstAndDeletesTheSelectedOne() throws Exception {
        // Built without setup, only as a context for finding the directory before any files exist.
        ARecovery_file probe = Robolectric.buildActivity(ARecovery_file.class).get();
        File dir = new File(WebBridge.getBackupDir(probe));
        File older = backup(dir, "wallets-backup-2026-01-01--10-00-00");
        File newer = backup(dir, "wallets-backup-2026-02-01--10-00-00");

        // The screen is set up after both files are written, so its list includes them.
        ARecovery_file screen = Robolectric.buildActivity(ARecovery_file.class).setup().get();
        LinearLayout list = screen.recoveryListLayout;
        assertEquals(2, list.getChildCount());
        BackupFileRow first = (BackupFileRow) list.getChildAt(0);
        assertEquals(newer.getName(), first.fileName);

        // tapping the row's left part presses its "more" button: the row is selected, delete shows
        first.getChildAt(0).performClick();
        assertTrue(first.selected);
        assertEquals(View.VISIBLE, screen.deleteButton.getVisibility());
        screen.deleteButton.performClick();

        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, list.getChildCount());
        // Once the only selected row is gone, the delete button is hidden again.
        assertEquals(View.INVISIBLE, screen.deleteButton.getVisibility());
    }
}
