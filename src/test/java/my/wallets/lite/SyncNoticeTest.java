/*
 * Checks that ReceiverScheduler.schedule sets an alarm only after sync credentials are stored, and
 * that NotificationHelper gathers sync messages into one notification unless
 * SETT_SYNCH_NOTIFICATIONS is false. reset clears the static notifications and credentials after
 * each test, since both outlive it.
 */
package my.wallets.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import my.wallets.lite.tasks.ReceiverScheduler;
import unnamed.ArgumentResolver;
import unnamed.NotificationHelper;
import unnamed.SyncKind;
import unnamed.SyncRequest;
import unnamed.WalletConstants;

/** The sync alarm's scheduling and the sync-result notification. */
@RunWith(RobolectricTestRunner.class)
public class SyncNoticeTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        WalletConstants.notifications = null;
        WalletConstants.syncLogin = null;
        WalletConstants.syncPassword = null;
    }

    @Test
    public void syncAlarmIsSetOnlyWithALogin() {
        // Without stored credentials, schedule leaves no alarm.
        AlarmManager alarms = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        new ReceiverScheduler().schedule(ctx);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        // Saving a login and password is enough for the next schedule call to set one.
        ArgumentResolver.save(new SyncRequest(null, SyncKind.SYNC_LOGIN.code, null, "user1"), ctx);
        ArgumentResolver.save(new SyncRequest(null, SyncKind.SYNC_PASS.code, null, "pass1"), ctx);
        new ReceiverScheduler().schedule(ctx);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void syncResultsShowOneNotificationUnlessSwitchedOff() {
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationHelper helper = new NotificationHelper(ctx);
        // Two messages with different numbers still end in a single notification.
        helper.addMessage(0, 0, "Rent");
        helper.addMessage(1, 2, "Loan");
        helper.showNotification();
        assertEquals(1, shadowOf(manager).size());

        manager.cancelAll();
        // commit writes synchronously, so the switched-off flag is already stored when
        // showNotification next runs.
        ctx.getSharedPreferences("MY_WALLET_SETTINGS", 0).edit().putBoolean("SETT_SYNCH_NOTIFICATIONS", false).commit();
        helper.addMessage(0, 0, "Rent");
        helper.showNotification();
        // With the flag off, the new message is shown nowhere.
        assertEquals(0, shadowOf(manager).size());
    }
}
