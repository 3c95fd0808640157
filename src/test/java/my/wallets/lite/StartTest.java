/*
 * Drives the launcher activity under Robolectric and checks what it starts and what it stores. It
 * covers the one-time upgrade steps, recorded as SETT_APP_VERSION_ in the MY_WALLET_SETTINGS
 * preferences, and routing by intent extra. It also covers the app password form and the lock
 * check in DisplayHelper.restartIfExpired. Each test builds the launcher with create() only and
 * reads the next started activity through the shadow, so a null from next means nothing was
 * launched. The static session fields in WalletConstants outlive a single test, so reset clears
 * them around every test.
 */
package my.wallets.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import my.wallets.lite.transaction.ActivityAddOperation;
import unnamed.AbstractStyleHolder;
import unnamed.ArgumentResolver;
import unnamed.DisplayHelper;
import unnamed.Purse;
import unnamed.SyncKind;
import unnamed.SyncRequest;
import unnamed.WalletConstants;

/** The launcher: upgrade steps, routing, the app password and the auto-lock. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Application context through which every helper here reads and writes the preferences and the
     * database.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Runs both before and after each test, because the access code, share intent, pause time and
     * sync credentials are static and would otherwise carry from one test into the next.
     */
    @Before
    @After
    public void reset() {
        WalletConstants.accessCode = null;
        WalletConstants.shareIntent = null;
        WalletConstants.pausedAt = null;
        WalletConstants.syncLogin = null;
        WalletConstants.syncPassword = null;
    }

    private SharedPreferences prefs() {
        // The same preferences file the launcher writes SETT_APP_VERSION_ to; mode 0 is private.
        return ctx.getSharedPreferences("MY_WALLET_SETTINGS", 0);
    }

    private static String next(Activity activity) {
        // getNextStartedActivity pops the oldest recorded start, so each call sees the start after
        // the previous one; null means no start is left.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    // Finishing in onCreate skips onStart/onResume on Android, so only create() is driven here.
    private static Activity_start start(Intent intent) {
        return Robolectric.buildActivity(Activity_start.class, intent).create().get();
    }

    @Test
    public void launchRunsBothUpgradeStepsAndOpensTheMainScreenOnce() {
        // On a fresh install both upgrade steps run in this first launch, which forwards to the
        // main screen, finishes and leaves version 2 stored.
        Activity_start first = start(null);
        assertEquals(ActivityMain3.class.getName(), next(first));
        assertTrue(first.isFinishing());
        assertEquals(2, prefs().getInt("SETT_APP_VERSION_", 0));

        // With version 2 already stored, the second launch starts nothing recorded here but still
        // finishes.
        Activity_start second = start(null);
        assertNull(next(second));
        assertTrue(second.isFinishing());
    }

    @Test
    public void widgetSendExtraOpensTheAddOperationScreen() {
        // The extra send_5 set to true sends the launch to the add-operation screen instead of the
        // main screen.
        Activity_start a = start(new Intent(ctx, Activity_start.class).putExtra("send_5", true));
        assertEquals(ActivityAddOperation.class.getName(), next(a));
    }

    @Test
    public void upgradeStepOneClearsOnlyServerIdsInsideTheOldWindowAndStopsAtVersionOneWithLogin() {
        // Saving a login and password before the launch is what keeps the stored version at 1 in
        // the assertion below.
        ArgumentResolver.save(new SyncRequest(null, SyncKind.SYNC_LOGIN.code, null, "user1"), ctx);
        ArgumentResolver.save(new SyncRequest(null, SyncKind.SYNC_PASS.code, null, "pass1"), ctx);
        Purse inWindow = new Purse();
        inWindow.name = "old";
        // Server id 170000 lies in the range step one clears and 100 lies outside it, so only the
        // first purse loses its id.
        inWindow.serverId = 170000L;
        int oldId = AbstractStyleHolder.insert(inWindow, ctx).intValue();
        Purse outside = new Purse();
        outside.name = "new";
        outside.serverId = 100L;
        int newId = AbstractStyleHolder.insert(outside, ctx).intValue();

        start(null);

        assertNull(AbstractStyleHolder.getPurse(ctx, oldId).serverId);
        assertEquals(Long.valueOf(100L), AbstractStyleHolder.getPurse(ctx, newId).serverId);
        // step 2 waits for the server's answer about the login
        assertEquals(1, prefs().getInt("SETT_APP_VERSION_", 0));
    }

    @Test
    public void appPasswordOpensOnlyWithTheRightText() {
        // An ACCESS_CODE request stores the app password, so the launcher stays open on its
        // password form instead of routing.
        ArgumentResolver.save(new SyncRequest(null, SyncKind.ACCESS_CODE.code, null, "4321"), ctx);
        Activity_start a = start(null);
        assertNull(next(a));
        assertFalse(a.isFinishing());

        // Confirming with the field still empty starts nothing.
        a.confirmButton.performClick();
        assertNull(next(a));

        a.passwordInput.setText("1111");
        // A wrong code confirmed with Enter is rejected, and the field is emptied for the next
        // try.
        a.passwordInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertNull(next(a));
        assertEquals("", a.passwordInput.getText().toString());

        // The right text opens the main screen on setText alone, with no key or click, so the
        // check runs as the text changes.
        a.passwordInput.setText("4321");
        assertEquals(ActivityMain3.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aScreenLeftPastTheTimeoutAsksForThePasswordAgain() {
        // A bare Activity is enough as the screen that restartIfExpired is asked about.
        Activity screen = Robolectric.buildActivity(Activity.class).create().get();
        WalletConstants.accessCode = "4321";
        // A pause of 10 seconds is expected to stay within the session timeout, so nothing is
        // restarted.
        WalletConstants.pausedAt = System.currentTimeMillis() - 10_000L;
        assertFalse(DisplayHelper.restartIfExpired(screen));

        // One second past sessionTimeoutSec, converted to milliseconds, counts as expired: the
        // screen restarts the launcher with from_background set, so the password is asked again.
        WalletConstants.pausedAt = System.currentTimeMillis() - (WalletConstants.sessionTimeoutSec + 1) * 1000L;
        assertTrue(DisplayHelper.restartIfExpired(screen));
        Intent lock = shadowOf(screen).getNextStartedActivity();
        assertEquals(Activity_start.class.getName(), lock.getComponent().getClassName());
        assertTrue(lock.getBooleanExtra("from_background", false));

        // With no access code set, the same expired pause does not lock.
        WalletConstants.accessCode = null;
        assertFalse(DisplayHelper.restartIfExpired(screen));
    }
}
