/*
 * Runs the account forms, the alarm receiver, SyncManager and the launcher against a local
 * SyncServer over HTTPS, and checks both the app's stored state and the server's records.
 * startServer opens the server once for the class and installs a default socket factory that
 * trusts its keystore. Before each test, pointAtThisMachine aims the first web address at the
 * local host and clears the static sync flags and credentials. Work runs off the main thread, so
 * tests wait with pumpUntil, which idles the main looper until a condition holds or 30 seconds
 * pass. Server data is shared across tests, so each test seeds its own login through server.query.
 */
package my.wallets.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import my.wallets.lite.sync.Activity_syncChangePass;
import my.wallets.lite.sync.Activity_syncInformation;
import my.wallets.lite.sync.Activity_syncLogin;
import my.wallets.lite.sync.Activity_syncRecoverPass;
import my.wallets.lite.sync.Activity_syncRegister;
import my.wallets.lite.sync.Activity_syncStart;
import my.wallets.lite.tasks.ReceiverScheduler;
import syncstub.SyncServer;
import unnamed.AbstractStyleHolder;
import unnamed.ArgumentResolver;
import unnamed.CurrencyRate;
import unnamed.DisplayHelper;
import unnamed.Purse;
import unnamed.SyncKind;
import unnamed.SyncManager;
import unnamed.SyncRequest;
import unnamed.WalletConstants;
import unnamed.WalletDbUtils;
import unnamed.WalletSettings;
import unnamed.WalletSettingsFragment;

/** Account sync and rate download against the stand-in server in stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {
    /**
     * Keystore path shared by the server start and the client trust setup; both must read the same
     * file.
     */
    private static final String KEYSTORE = "target/sync-stub.jks";
    /**
     * One server for the whole class, created in startServer and stopped in stopServer.
     */
    private static SyncServer server;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before any test, so every request in the class reaches the same server.
        server = SyncServer.start(KEYSTORE, "changeit");
        // the run trusts the stand-in's self-signed certificate
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            ks.load(in, "changeit".toCharArray());
        }
        // Trust managers built from that keystore replace the platform defaults for each
        // HttpsURLConnection opened afterwards in this JVM.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(null, tmf.getTrustManagers(), null);
        // The default factory is global, so it also covers the connections the app code opens
        // itself.
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
    }

    @AfterClass
    public static void stopServer() {
        // Frees the server after the last test of the class.
        server.stop();
    }

    @Before
    public void pointAtThisMachine() {
        // Only the first entry of webUrls is changed, so requests built from it go to the local
        // server.
        WalletConstants.webUrls[0] = "https://localhost";
        // The running and queued flags are static, so a test waiting on !SyncManager.running would
        // otherwise see an earlier test's state.
        SyncManager.running = false;
        SyncManager.queued = false;
        WalletConstants.syncLogin = null;
        WalletConstants.syncPassword = null;
        DisplayHelper.reloadCaches(ctx, true, false); // the caches an earlier test filled
    }

    private static void pumpUntil(BooleanSupplier done) throws InterruptedException {
        // Deadline 30 seconds after the first check; the assertion fails the test once it has
        // passed.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs the main-thread callbacks that background work has posted, which is how
            // results reach the screens and fields; the short sleep lets that work move on between
            // rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private int localPurse(String name) {
        Purse p = new Purse();
        p.name = name;
        p.firstCash = 5.0;
        p.position = 1;
        // Returns the new row id, which the tests pass to getPurse to read the purse back.
        return AbstractStyleHolder.insert(p, ctx).intValue();
    }

    private void storeCredentials(String login, String pass) {
        // Login and password go in as two separate requests of the SYNC_LOGIN and SYNC_PASS kinds;
        // several tests call reloadAll after this before the credentials are used.
        ArgumentResolver.enqueue(new SyncRequest(null, SyncKind.SYNC_LOGIN.code, null, login), ctx);
        ArgumentResolver.enqueue(new SyncRequest(null, SyncKind.SYNC_PASS.code, null, pass), ctx);
    }

    private static String shownMessage(Dialog dialog) {
        // Reads the message view of the app's OK dialog; a dialog without dialog_ok_message would
        // give null here and a NullPointerException.
        return ((TextView) dialog.findViewById(R.id.dialog_ok_message)).getText().toString();
    }

    /** The screens an activity has started since the last call. */
    private static ArrayList<String> started(Activity from) {
        ArrayList<String> names = new ArrayList<>();
        // The loop ends at the first null and keeps the starts in the order they were made.
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            names.add(next.getComponent().getClassName());
        }
        return names;
    }

    private ActivityMain3 openMain() {
        // setup() takes the screen through create, start, resume and visible; the idle then lets
        // posted work, such as opening the sync intro, happen before the caller looks.
        ActivityMain3 main = Robolectric.buildActivity(ActivityMain3.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Map<String, String> params(String... kv) {
        Map<String, String> p = new HashMap<>();
        // Reads alternating keys and values, so params("login", "a", "pass", "b") gives two
        // entries; an odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return p;
    }

    // The register form checks the login, creates the account and the first sync uploads local data
    @Test
    public void registeringUploadsTheLocalPurses() throws Exception {
        int id = localPurse("Card");
        Activity_syncRegister form = Robolectric.buildActivity(Activity_syncRegister.class).setup().get();
        form.formName.setText("ann");
        form.formEmail.setText("ann@example.org");
        form.formPass.setText("Abc!23456");
        form.formPassRepeat.setText("Abc!23456");
        form.buttonRegister.performClick();

        // Waits both for the upload, which sets the purse's server id, and for the run to end.
        pumpUntil(() -> AbstractStyleHolder.getPurse(ctx, id).serverId != null && !SyncManager.running);
        assertEquals("ann", WalletConstants.syncLogin);
        assertTrue(form.isFinishing());
        // the run went on to download the uploaded purse again and ended as a success
        assertTrue(ctx.getSharedPreferences("MY_WALLET_SETTINGS", 0).getLong("SETT_SYNCH_LAST_SUCCESSFUL", 0) > 0);
        // Asks the server for the account's purses with dolm 0 to confirm that the uploaded name
        // arrived.
        assertTrue(server.query("Purse_get_dolm", params("login", "ann", "pass", "Abc!23456", "dolm", "0")).contains("Card"));
        // the password goes in the request body, not in an address that logs keep
        assertTrue(server.received.stream().noneMatch(r -> r.matches(".*[?&]pass.*")));
    }

    // From the alarm: nothing waits for upload, so the run only downloads another device's rows
    @Test
    public void theAlarmDownloadsRowsOfAnotherDevice() throws Exception {
        // The other device's purse exists only on the server: User_insert creates the account and
        // Purse_change adds the purse with os 1.
        server.query("User_insert", params("login", "bob", "pass", "pw123"));
        server.query("Purse_change", params("login", "bob", "pass", "pw123", "os", "1", "title", "Savings", "iconId", "3"));
        storeCredentials("bob", "pw123");

        // Calls the alarm receiver directly with an empty intent, as the alarm would.
        new ReceiverScheduler().onReceive(ctx, new Intent());

        // loadPurses(ctx, true) returns exactly one purse once the download has stored it.
        pumpUntil(() -> !SyncManager.running && AbstractStyleHolder.loadPurses(ctx, true).size() == 1);
        assertEquals("Savings", AbstractStyleHolder.loadPurses(ctx, true).get(0).name);
        assertTrue(ctx.getSharedPreferences("MY_WALLET_SETTINGS", 0).getLong("SETT_SYNCH_LAST_SUCCESSFUL", 0) > 0);
    }

    // rule: a refused password anywhere in the chain ends the run and flags the denial (TestButtonListener 7)
    @Test
    public void aWrongPasswordEndsTheRunAndFlagsTheDenial() throws Exception {
        // The account exists with a password other than the one stored below.
        server.query("User_insert", params("login", "cid", "pass", "right1"));
        localPurse("Cash");
        storeCredentials("cid", "wrong1");
        // reloadAll runs before the manager is built, so the run starts from the queued
        // credentials.
        ArgumentResolver.reloadAll(ctx);

        SyncManager manager = new SyncManager();
        // The true result only shows that the run began; the denial is checked after it has ended.
        assertTrue(manager.sync(ctx));
        pumpUntil(() -> !SyncManager.running);
        assertTrue(ctx.getSharedPreferences("MY_WALLET_SETTINGS", 0).getBoolean("SETT_SYNCH_ACCESS_DENIDED", false));
        // The first status slot holds -1 for the refused step.
        assertEquals(Integer.valueOf(-1), manager.statuses[0]);
    }

    // The first run, here with a login, downloads the seeded wallets' rates from the rate service
    @Test
    public void theFirstRunStoresTheRatesOfTheRateService() throws Exception {
        server.query("User_insert", params("login", "kim", "pass", "pw123"));
        storeCredentials("kim", "pw123");
        // The rate service now answers 90 for RUB; the finally block puts back 32.423, since the
        // server is shared with later tests.
        server.rates.put("RUB", 90.0);
        try {
            // The launcher's started intent feeds the main screen as on a real start, and opening
            // that screen triggers the first run.
            Activity_start launcher = Robolectric.buildActivity(Activity_start.class).create().get();
            Robolectric.buildActivity(ActivityMain3.class, shadowOf(launcher).getNextStartedActivity()).setup();

            // Once USD to RUB is stored as 90, the reverse pair must be its inverse, 1 / 90 ≈
            // 0.011111.
            pumpUntil(() -> storedRate("USD", "RUB") == 90.0);
            assertEquals(1 / 90.0, storedRate("RUB", "USD"), 0.00001);
        } finally {
            server.rates.put("RUB", 32.423);
        }
    }

    private double storedRate(String from, String to) {
        // Linear search over all stored rates; a missing pair returns NaN, and since NaN never
        // equals 90.0 the wait above keeps polling.
        for (CurrencyRate r : WalletDbUtils.loadAllRates(ctx)) {
            if (from.equals(r.keyFrom) && to.equals(r.keyTo)) {
                return r.rate;
            }
        }
        return Double.NaN;
    }

    // The recovery form sends the e-mail address; the server mails a new password
    @Test
    public void recoveringThePasswordMailsANewOne() throws Exception {
        // The account needs an e-mail address for recovery to find it.
        server.query("User_insert", params("login", "dan", "pass", "old12", "email", "dan@example.org"));
        Activity_syncRecoverPass form = Robolectric.buildActivity(Activity_syncRecoverPass.class).setup().get();
        form.recoverEmail.setText("dan@example.org");
        // Submitting sends only the address; the result arrives asynchronously.
        form.buttonSubmit.performClick();

        // Polls until the form's dialogProgress field is set.
        pumpUntil(() -> form.dialogProgress != null);
        // The mail sent to the account's address begins with its login.
        assertTrue(server.outbox.get("dan@example.org").startsWith("login dan,"));
        assertTrue(ctx.getSharedPreferences("MY_WALLET_SETTINGS", 0).getLong("SETT_SYNCH_LAST_RECOVER_TIME", 0) > 0);
        // The old password still logs in after the mail is sent, and the server's answer for it
        // contains the checked text.
        assertTrue(server.query("User_get_login_pass", params("login", "dan", "pass", "old12")).contains("A9Cf#"));
    }

    // The change form sends the old and the new password; server and stored credentials take the new one
    @Test
    public void changingThePasswordReachesTheServer() throws Exception {
        server.query("User_insert", params("login", "eve", "pass", "Old!2345"));
        storeCredentials("eve", "Old!2345");
        ArgumentResolver.reloadAll(ctx);
        Activity_syncChangePass form = Robolectric.buildActivity(Activity_syncChangePass.class).setup().get();
        form.firstField.setText("Old!2345");
        form.secondField.setText("New!67890");
        form.thirdField.setText("New!67890");
        // Clicking backButton submits the old password and the new one twice.
        form.backButton.performClick();

        // Waits for the form to finish.
        pumpUntil(form::isFinishing);
        // The stored password follows the change, and the server accepts the new one for the same
        // login.
        assertEquals("New!67890", WalletConstants.syncPassword);
        assertTrue(server.query("User_get_login_pass", params("login", "eve", "pass", "New!67890")).contains("eve"));
        // No request line carries a pass parameter in its query string.
        assertTrue(server.received.stream().noneMatch(r -> r.matches(".*[?&]pass.*")));
    }

    // The login form sends the login; the answer's markers are hidden in this copy, so the code ends in its failure message
    @Test
    public void theLoginFormAsksTheServerAndShowsTheOutcome() throws Exception {
        server.query("User_insert", params("login", "fay", "pass", "pw123"));
        Activity_syncLogin form = Robolectric.buildActivity(Activity_syncLogin.class).setup().get();
        form.loginEmail.setText("fay");
        form.loginPass.setText("pw123");
        // The terms box is ticked before the login is sent.
        form.findViewById(R.id.activity_sync_login_button_terms_box).performClick();
        form.buttonLogin.performClick();

        // Waits for the result dialog.
        pumpUntil(() -> form.passphraseDialog != null);
        // The request line starts with the endpoint and the login as its first query parameter.
        assertTrue(server.received.stream().anyMatch(r -> r.startsWith("User_get_login_pass?login=fay&")));
        assertTrue(server.received.stream().noneMatch(r -> r.matches(".*[?&]pass.*")));
        assertEquals(ctx.getString(R.string.msg_request_failed), shownMessage(form.passphraseDialog));
        // After the failure message no login is stored.
        assertNull(WalletConstants.syncLogin);
    }

    // With a login the settings page's sync row opens the sync information (server, user, last sync);
    // its "Sync now" syncs with the server; the logout forgets the login
    @Test
    public void theInformationShowsTheAccountSyncsNowAndLogoutForgetsIt() throws Exception {
        server.query("User_insert", params("login", "hal", "pass", "pw123"));
        storeCredentials("hal", "pw123");
        ArgumentResolver.reloadAll(ctx);
        // mode is static; it is 0 while the main screen opens and 1 afterwards.
        ActivityMain3.mode = 0;
        ActivityMain3 main = openMain();
        ActivityMain3.mode = 1;
        WalletSettingsFragment settings = (WalletSettingsFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WalletSettingsFragment).findFirst().get();
        started(main); // what the main screen opened on its own
        // SettingsTest.tap follows the labels Sync and then Sync information in the settings list.
        SettingsTest.tap(settings, "Sync", "Sync information");
        Intent toInfo = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_syncInformation.class.getName(), toInfo.getComponent().getClassName());
        // The controller is kept so the screen can be paused, stopped and destroyed before the
        // logout below.
        ActivityController<Activity_syncInformation> controller = Robolectric.buildActivity(Activity_syncInformation.class, toInfo).setup();
        Activity_syncInformation info = controller.get();
        // Each of the five info rows must be on screen.
        for (TextView view : new TextView[] {info.syncHostView, info.syncUserView, info.lastSyncLabel, info.lastSyncValue, info.syncNowView}) {
            assertTrue(view.isShown());
        }
        assertFalse(info.rootLayout.isShown()); // the access-denied panel
        // The host row shows the address set in pointAtThisMachine, and the user row shows the
        // stored login.
        assertEquals("https://localhost", info.syncHostView.getText().toString());
        assertEquals("hal", info.syncUserView.getText().toString());
        // Empty while no sync has finished.
        assertEquals("", info.lastSyncValue.getText().toString());

        assertEquals(ctx.getString(R.string.sync_now), info.syncNowView.getText().toString());
        info.syncNowView.performClick();
        // The last-sync value ends with the time-passed text once the run is over.
        pumpUntil(() -> !SyncManager.running && info.lastSyncValue.getText().toString().endsWith(ctx.getString(R.string.time_passed)));
        // The server's purses now include one labelled with the debt account type, so local data
        // was uploaded.
        assertTrue(server.query("Purse_get_dolm", params("login", "hal", "pass", "pw123", "dolm", "0")).contains(ctx.getString(R.string.account_type_debt)));
        controller.pause().stop().destroy();

        SettingsTest.tap(settings, "Sync", "Log out");
        // The logout dialog's btn_view_tab button confirms it.
        settings.activeDialog.findViewById(R.id.btn_view_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reloading from storage shows that the logout removed the stored credentials, not just
        // the static fields.
        ArgumentResolver.reloadAll(ctx);
        assertNull(WalletConstants.syncLogin);
        assertNull(WalletConstants.syncPassword);
    }

    // Without login data the main screen opens the sync intro once, not on the first run; it leads to register, that to login
    @Test
    public void theSyncIntroOpensOnceAndLeadsToRegisterAndLogin() {
        // Three main-screen openings in turn: no intro on the first, the intro on the second, none
        // on the third.
        for (boolean expected : new boolean[] {false, true, false}) {
            assertEquals(expected, started(openMain()).contains(Activity_syncStart.class.getName()));
        }

        Activity_syncStart start = Robolectric.buildActivity(Activity_syncStart.class).setup().get();
        // Continue finishes the intro and starts the register screen, whose intent feeds the next
        // build.
        start.continueButton.performClick();
        assertTrue(start.isFinishing());
        Intent toRegister = shadowOf(start).getNextStartedActivity();
        Activity_syncRegister register = Robolectric.buildActivity(Activity_syncRegister.class, toRegister).setup().get();
        // buttonLogin on the register form starts only the login form.
        register.buttonLogin.performClick();
        assertEquals(List.of(Activity_syncLogin.class.getName()), started(register));
    }

    // upgrade step 2: with login data the start checks the login on the server and only then stores version 2
    @Test
    public void theStartChecksTheStoredLoginBeforeVersion2() throws Exception {
        server.query("User_insert", params("login", "ida", "pass", "pw123"));
        storeCredentials("ida", "pw123");
        // Stored version 1 leaves only upgrade step two to run.
        WalletSettings.setAppVersion(ctx, 1);
        Robolectric.buildActivity(Activity_start.class).create();

        // Version 2 appears only after the check, and the server log shows User_check_login_email
        // with the login first.
        pumpUntil(() -> ctx.getSharedPreferences("MY_WALLET_SETTINGS", 0).getInt("SETT_APP_VERSION_", 0) == 2);
        assertTrue(server.received.stream().anyMatch(r -> r.startsWith("User_check_login_email?login=ida&")));
    }

    // a taken login stops the registration with the message that says so, and nothing is stored
    @Test
    public void registeringATakenLoginShowsTheError() throws Exception {
        // The login exists before the form tries to take it.
        server.query("User_insert", params("login", "jo", "pass", "pw123"));
        Activity_syncRegister form = Robolectric.buildActivity(Activity_syncRegister.class).setup().get();
        form.formName.setText("jo");
        form.formPass.setText("Abc!23456");
        form.formPassRepeat.setText("Abc!23456");
        form.buttonRegister.performClick();

        pumpUntil(() -> form.passphraseDialog != null);
        // The message view shows the login-taken text, no login is stored and the form stays open.
        assertEquals(ctx.getString(R.string.msg_login_taken), shownMessage(form.passphraseDialog));
        assertNull(WalletConstants.syncLogin);
        assertFalse(form.isFinishing());
    }
}
