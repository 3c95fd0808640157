package my.wallets.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ClickHandler3;
import unnamed.Transaction;
import unnamed.WalletDbUtils;
import unnamed.WalletSettings;
import unnamed.WebBridge;

/** Backup (WebBridge.backupDatabase copies MyBank) and restore of that file (ClickHandler3 case 1). */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    @Test
    public void backupThenRestoreBringsBackTheSavedOperations() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Transaction t = new Transaction();
        t.title = "kept";
        t.cash = -3.0;
        t.dof = 1_700_000_000_000L;
        WalletDbUtils.insertOperation(t, activity);

        String message = new WebBridge(18, 0).backupDatabase(activity);
        File[] backups = new File(WebBridge.getBackupDir(activity)).listFiles();
        assertEquals(message, 1, backups.length);
        assertTrue(backups[0].getName().startsWith("wallets-backup-"));

        Transaction later = new Transaction();
        later.title = "after backup";
        later.dof = 1_700_000_100_000L;
        WalletDbUtils.insertOperation(later, activity);
        assertEquals(2, WalletDbUtils.loadAllOperations(activity).size());

        AtomicInteger reloaded = new AtomicInteger();
        Button done = new Button(activity);
        done.setOnClickListener(v -> reloaded.incrementAndGet());
        new ClickHandler3(1, new WalletSettings(done), activity, backups[0], null).onClick(null);

        assertEquals(1, reloaded.get());
        assertEquals("kept", WalletDbUtils.loadAllOperations(activity).get(0).title);
        assertEquals(1, WalletDbUtils.loadAllOperations(activity).size());
    }
}
