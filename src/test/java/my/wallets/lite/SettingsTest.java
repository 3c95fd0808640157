/*
 * Robolectric tests for the settings page of the main screen. They open ActivityMain3, move its
 * pager to page 0, and drive the page as a user would, finding tabs and rows by their visible text
 * and then tapping rows, picking list entries or working dialogs. To prove that a choice reached
 * storage rather than only memory, most tests null or reset the static WalletConstants field and
 * reload it with ArgumentResolver.reloadAll before asserting. keep and reset take a snapshot of
 * those static settings before each test and write it back afterwards, because static fields
 * outlive a single test. The file also covers the first-run tips, the sync and export rows, the
 * About screen and the app password rule in SaveClickListener.
 */
package my.wallets.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;

import my.wallets.lite.backup.ARecovery_file;
import my.wallets.lite.sync.Activity_syncChangePass;
import my.wallets.lite.sync.Activity_syncLogin;
import my.wallets.lite.sync.Activity_syncRecoverPass;
import my.wallets.lite.sync.Activity_syncRegister;
import my.wallets.lite.sync.Activity_syncStart;

import unnamed.AbstractStyleHolder;
import unnamed.ArgumentResolver;
import unnamed.DisplayHelper;
import unnamed.ItemView;
import unnamed.Language;
import unnamed.LanguageView;
import unnamed.MessageDialog;
import unnamed.SaveClickListener;
import unnamed.SyncKind;
import unnamed.SyncRequest;
import unnamed.WalletConstants;
import unnamed.WalletSettingsFragment;

/** The settings page (page 0 of the main screen): its rows, spinners and dialogs; the app password rule. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The application context, shared by the storage calls and the views built here.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Snapshots taken in keep and written back in reset. The boxed fields keep a null setting as
     * null.
     */
    private boolean autoSave;
    private boolean totalWallet;
    private boolean convertCurrency;
    private Boolean use24;
    private Boolean monday;
    private Integer dateFormatIndex;
    private Integer reminder;
    private Integer colorIndex;
    private Integer languageIndex;
    private String syncLogin;
    private String syncPassword;

    @Before
    public void keep() {
        autoSave = WalletConstants.autoSaveEnabled;
        totalWallet = WalletConstants.showTotalWallet;
        convertCurrency = WalletConstants.showConvertCurrency;
        use24 = WalletConstants.use24HourTime;
        monday = WalletConstants.weekStartsMonday;
        dateFormatIndex = WalletConstants.dateFormatIndex;
        reminder = WalletConstants.reminderDefault;
        colorIndex = WalletConstants.colorIndex;
        languageIndex = WalletConstants.languageIndex;
        syncLogin = WalletConstants.syncLogin;
        syncPassword = WalletConstants.syncPassword;
    }

    /**
     * accessCode and dateFormat are cleared rather than restored. applyLocale reapplies the
     * language from the restored languageIndex, and ActivityMain3.mode is set back to 1 for the
     * next test.
     */
    @After
    public void reset() {
        WalletConstants.accessCode = null;
        WalletConstants.autoSaveEnabled = autoSave;
        WalletConstants.showTotalWallet = totalWallet;
        WalletConstants.showConvertCurrency = convertCurrency;
        WalletConstants.use24HourTime = use24;
        WalletConstants.weekStartsMonday = monday;
        WalletConstants.dateFormatIndex = dateFormatIndex;
        WalletConstants.dateFormat = null;
        WalletConstants.reminderDefault = reminder;
        WalletConstants.colorIndex = colorIndex;
        WalletConstants.languageIndex = languageIndex;
        WalletConstants.syncLogin = syncLogin;
        WalletConstants.syncPassword = syncPassword;
        DisplayHelper.applyLocale(ctx);
        ActivityMain3.mode = 1;
    }

    /**
     * The main screen opened last; tests read the activities it starts through its shadow.
     */
    private ActivityMain3 main;

    /** Opens the main screen and goes to its settings page, as a user would. */
    private WalletSettingsFragment openSettings() {
        // Caches are reloaded before the activity is built so it starts from the current stored
        // data.
        DisplayHelper.reloadCaches(ctx, true, false);
        main = Robolectric.buildActivity(ActivityMain3.class).setup().get();
        // Queued work must run before the pager is moved, and again afterwards so that page 0 is
        // laid out.
        idle();
        main.viewPager.setCurrentItem(0);
        idle();
        return settingsOf(main);
    }

    /**
     * Runs every task already queued on the main looper without advancing its clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The settings page of an open main screen. */
    static WalletSettingsFragment settingsOf(ActivityMain3 main) {
        // Takes the first attached fragment of that type; get() throws if the page was never
        // created.
        return (WalletSettingsFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WalletSettingsFragment).findFirst().get();
    }

    /** The first view under root (depth first) that shows text, or null. */
    static TextView textIn(View root, String text) {
        // Matches only the whole text. Children are searched in index order, so the first match in
        // a depth-first walk wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textIn(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the inner tab named tab, then returns the row (the tappable view) that shows name on that tab. */
    static View row(WalletSettingsFragment page, String tab, String name) {
        // Fails with a NullPointerException if no view shows the tab text.
        textIn(page.getView(), tab).performClick();
        idle();
        // The search is limited to the scroll view of the tab now selected, so a label with the
        // same text on another tab is never taken.
        TextView label = textIn((View) page.scrollViews.get(page.tabPager.getCurrentItem()), name);
        assertTrue(name, label != null && label.isShown());
        View row = label;
        // Climbs from the label to the nearest clickable ancestor; a label that is itself
        // clickable is returned unchanged.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        return row;
    }

    static void tap(WalletSettingsFragment page, String tab, String name) {
        row(page, tab, name).performClick();
        idle();
    }

    /** Taps the row, then picks the entry at position in the list that it opens. */
    private static void pick(WalletSettingsFragment page, String tab, String name, int position) {
        // The position is the index of the entry in the popup list that the row opens.
        row(page, tab, name).performClick();
        // picked before the next layout: the host's window counts as hidden here, so a layout closes the list
        ListPopupWindow list = ShadowListPopupWindow.getLatestListPopupWindow();
        assertTrue(list.isShowing());
        list.performItemClick(position);
        idle();
    }

    /**
     * True only when the label exists anywhere in the page and isShown, which also requires every
     * ancestor to be visible.
     */
    private static boolean shown(WalletSettingsFragment page, String name) {
        TextView label = textIn(page.getView(), name);
        return label != null && label.isShown();
    }

    /**
     * Returns the target id of the first stored request whose kind matches, or null when there is
     * none.
     */
    private static Integer stored(Context ctx, SyncKind kind) {
        for (SyncRequest request : ArgumentResolver.loadRequests(ctx)) {
            if (kind.code.equals(request.kind)) {
                return request.targetId;
            }
        }
        return null;
    }

    /**
     * The drawable resource the view's background was created from, as recorded by Robolectric, so
     * it can be compared with R.drawable ids.
     */
    private static int backgroundOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void theTogglesStoreTheirNewStateAndShowIt() {
        WalletSettingsFragment page = openSettings();
        // The starting values are read rather than assumed, so each tap is checked as a flip
        // whichever way the settings start.
        boolean autoSaveBefore = WalletConstants.autoSaveEnabled;
        boolean totalBefore = WalletConstants.showTotalWallet;
        boolean convertBefore = WalletConstants.showConvertCurrency;
        tap(page, "Data", "Automatic backup");
        tap(page, "General", "Show totals");
        tap(page, "General", "Show converted amounts");
        // 24-hour time is forced on, so the tap must turn it off.
        WalletConstants.use24HourTime = true;
        tap(page, "General", "24-hour time");

        // The in-memory fields are put back to their old values. reloadAll then has to bring the
        // flipped values back from storage, so a change made only in memory would fail here.
        WalletConstants.autoSaveEnabled = autoSaveBefore;
        WalletConstants.showTotalWallet = totalBefore;
        WalletConstants.showConvertCurrency = convertBefore;
        WalletConstants.use24HourTime = true;
        ArgumentResolver.reloadAll(ctx);
        assertEquals(!autoSaveBefore, WalletConstants.autoSaveEnabled);
        assertEquals(!totalBefore, WalletConstants.showTotalWallet);
        assertEquals(!convertBefore, WalletConstants.showConvertCurrency);
        assertFalse(WalletConstants.use24HourTime);
        // Turning 24-hour time off stores a time-format request with target 1.
        assertEquals(Integer.valueOf(1), stored(ctx, SyncKind.FORMAT_TIME));
        // the repainted rows show the new states
        int on = R.drawable.check_on;
        int off = R.drawable.check_off;
        // The three rows are checked in the same order as the three toggles tapped above. The
        // date-format row then shows the week-check-off drawable for 24-hour time off.
        assertEquals(!autoSaveBefore ? on : off, backgroundOf(page.autoLockRow));
        assertEquals(!totalBefore ? on : off, backgroundOf(page.excelRow));
        assertEquals(!convertBefore ? on : off, backgroundOf(page.xmlRow));
        assertEquals(R.drawable.week_check_off, backgroundOf(page.dateFormatRow));
    }

    /**
     * Stores a sync login and password as requests, so the screens opened afterwards see a
     * logged-in user; it must run before openSettings.
     */
    private void logIn() {
        ArgumentResolver.save(new SyncRequest(null, SyncKind.SYNC_LOGIN.code, null, "user"), ctx);
        ArgumentResolver.save(new SyncRequest(null, SyncKind.SYNC_PASS.code, null, "secret"), ctx);
    }

    @Test
    public void theSpinnersStoreDateFormatWeekStartAndReminder() {
        logIn();
        WalletSettingsFragment page = openSettings();
        // a choice is saved only when it differs from the shown one
        int date = page.dateFormatSpinner.getSelectedItemPosition() == 2 ? 1 : 2;
        // 1 minus the position flips between 0 and 1. The date choice is 1 or 2 and the reminder
        // choice 3 or 4, so each always differs from the current one.
        int week = 1 - page.weekStartSpinner.getSelectedItemPosition();
        int reminder = page.reminderSpinner.getSelectedItemPosition() == 3 ? 4 : 3;
        pick(page, "General", "Date format", date);
        pick(page, "General", "First day of week", week);
        pick(page, "General", "Reminder", reminder);

        // Nulled so that only reloadAll can fill these fields again.
        WalletConstants.dateFormatIndex = null;
        WalletConstants.weekStartsMonday = null;
        WalletConstants.reminderDefault = null;
        ArgumentResolver.reloadAll(ctx);
        assertEquals(Integer.valueOf(date), WalletConstants.dateFormatIndex);
        // Position 0 of the week spinner corresponds to the week starting on Monday.
        assertEquals(week == 0, WalletConstants.weekStartsMonday);
        // The stored reminder is the value at the picked position in reminderValuesArray, not the
        // position itself.
        assertEquals(Integer.valueOf(page.reminderValuesArray[reminder]), WalletConstants.reminderDefault);
    }

    @Test
    public void aPickedLanguageIsStoredAndApplied() {
        WalletSettingsFragment page = openSettings();
        tap(page, "General", "Language");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The language rows are the children of the view with id errorsCard in the dialog; only
        // the French one is clicked.
        ViewGroup rows = dialog.findViewById(R.id.errorsCard);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((LanguageView) rows.getChildAt(i)).language == Language.FR) {
                rows.getChildAt(i).performClick();
            }
        }
        idle();
        // Picking a language closes the dialog.
        assertFalse(dialog.isShowing());
        WalletConstants.languageIndex = null;
        ArgumentResolver.reloadAll(ctx);
        assertEquals(Language.FR.index, WalletConstants.languageIndex);
        // The language is also applied to the open main screen's resources, not only stored.
        assertEquals("fr", main.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void aPickedThemeColourIsStored() {
        WalletSettingsFragment page = openSettings();
        tap(page, "General", "Theme colour");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.resultContainer)).getChildAt(3).performClick();
        idle();
        assertFalse(dialog.isShowing());
        WalletConstants.colorIndex = null;
        ArgumentResolver.reloadAll(ctx);
        assertEquals(Integer.valueOf(3), WalletConstants.colorIndex);
    }

    @Test
    public void resetOfAllDataDropsTheRowsAndKeepsTheSettings() throws InterruptedException {
        WalletSettingsFragment page = openSettings();
        // A reminder request of 30 is saved first, so the test can show that stored settings
        // survive the reset.
        ArgumentResolver.save(new SyncRequest(null, SyncKind.REMINDER.code, 30, null), ctx);
        // Precondition: there are purses for the reset to remove.
        assertFalse(AbstractStyleHolder.loadPurses(ctx, false).isEmpty());
        tap(page, "More", "Delete all data");
        // Confirms the reset in the dialog that the row opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_view_tab).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // the reset follows a task on a background thread, whose result comes back to the main looper
        for (int wait = 0; wait < 500 && !AbstractStyleHolder.loadPurses(ctx, false).isEmpty(); wait++) {
            Thread.sleep(20);
            idle();
        }

        assertTrue(AbstractStyleHolder.loadPurses(ctx, false).isEmpty());
        assertEquals(Integer.valueOf(30), stored(ctx, SyncKind.REMINDER));
        // The reset also records a last-recover time in the settings preferences.
        assertTrue(ctx.getSharedPreferences("MY_WALLET_SETTINGS", 0).getLong("SETT_SYNCH_LAST_RECOVER_TIME", 0) > 0);
    }

    /** Presses each tip bubble's OK until no bubble is left; returns the step counters seen. */
    private static List<String> walkTour(ActivityMain3 main) {
        List<String> steps = new ArrayList<>();
        // Stops when no bubble is set or it has been detached. The ten-step cap ends the loop if a
        // press never removes the bubble.
        for (ItemView hint = main.hintView; hint != null && hint.getParent() != null && steps.size() < 10; hint = main.hintView) {
            // Child 1 of the bubble's content holds the step counter such as "2/6", and child 1 of
            // child 2 is the OK button.
            steps.add(((TextView) hint.content.getChildAt(1)).getText().toString());
            ((ViewGroup) hint.content.getChildAt(2)).getChildAt(1).performClick();
            idle();
        }
        return steps;
    }

    @Test
    public void theFirstRunToursAdvanceOnOkAndAreShownOnce() {
        SharedPreferences prefs = ctx.getSharedPreferences("MY_WALLET_SETTINGS", 0);
        DisplayHelper.reloadCaches(ctx, true, false);
        // The screen is built directly rather than through openSettings, which would move to page
        // 0 before the first tour had been walked.
        main = Robolectric.buildActivity(ActivityMain3.class).setup().get();
        idle();
        // The main tour has six steps, and walking it to the end clears its first-run flag.
        assertEquals(Arrays.asList("1/6", "2/6", "3/6", "4/6", "5/6", "6/6"), walkTour(main));
        assertFalse(prefs.getBoolean("Activity_main_isFirstRun", true));

        main.groupTab.performClick();
        idle();
        assertEquals(Arrays.asList("1/2", "2/2"), walkTour(main));
        assertFalse(prefs.getBoolean("Activity_group_isFirstRun", true));

        // Page 0 is the settings page, which has its own four-step tour.
        main.viewPager.setCurrentItem(0);
        idle();
        assertEquals(Arrays.asList("1/4", "2/4", "3/4", "4/4"), walkTour(main));
        assertFalse(prefs.getBoolean("Activity_property_isFirstRun", true));

        // a tour is shown once
        main.viewPager.setCurrentItem(1);
        idle();
        // Back on page 1, whose tour was already walked, no bubble appears.
        assertTrue(walkTour(main).isEmpty());
    }

    @Test
    public void aboutOpensTheInformationScreenWithFeedbackAndThePrivacyPolicy() {
        WalletSettingsFragment page = openSettings();
        // Earlier starts are dropped so the next started activity is the one the About row opens.
        shadowOf(main).clearNextStartedActivities();
        tap(page, "More", "About");
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_information.class.getName(), open.getComponent().getClassName());
        Activity_information about = Robolectric.buildActivity(Activity_information.class, open).setup().get();
        View screen = about.getWindow().getDecorView();

        textIn(screen, "Feedback").performClick();
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Feedback opens a mail composer through ACTION_SENDTO with a bare mailto: address.
        assertEquals("mailto:", mail.getDataString());
        ((View) textIn(screen, "Privacy policy").getParent()).performClick();
        assertTrue(shadowOf(about).getNextStartedActivity().getDataString().endsWith("_privacy.html"));
    }

    @Test
    public void theSyncRowsFollowTheLoginAndOpenTheirScreens() {
        WalletSettingsFragment page = openSettings();
        // Without a sync login, these three rows are hidden.
        assertFalse(shown(page, "Change password"));
        assertFalse(shown(page, "App password"));
        assertFalse(shown(page, "Reminder"));
        shadowOf(main).clearNextStartedActivities();
        String[][] rows = {{"Log in", Activity_syncLogin.class.getName()}, {"Register", Activity_syncRegister.class.getName()},
                {"Recover password", Activity_syncRecoverPass.class.getName()}};
        for (String[] row : rows) {
            tap(page, "Sync", row[0]);
            assertEquals(row[1], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // After logging in, a fresh main screen is opened so the page is built for a logged-in
        // user; Log in is then hidden.
        logIn();
        page = openSettings();
        assertFalse(shown(page, "Log in"));
        shadowOf(main).clearNextStartedActivities();
        tap(page, "Sync", "Change password");
        assertEquals(Activity_syncChangePass.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pauseNotificationsAndTheSyncIntervalAreStored() {
        logIn(); // the alarm is set only with a sync login
        WalletSettingsFragment page = openSettings();
        SharedPreferences prefs = ctx.getSharedPreferences("MY_WALLET_SETTINGS", 0);
        tap(page, "Sync", "Pause synchronization");
        tap(page, "Sync", "Notifications");
        // The interval choice is 2 or 0, whichever differs from the current position.
        int interval = page.syncIntervalSpinner.getSelectedItemPosition() == 0 ? 2 : 0;
        pick(page, "Sync", "Sync interval", interval);

        // Both toggles are checked against the default that the opposite result would give.
        assertTrue(prefs.getBoolean("SETT_SYNCH_PAUSE", false));
        assertFalse(prefs.getBoolean("SETT_SYNCH_NOTIFICATIONS", true));
        // The preference holds the value from reminderIntervals at the picked position, not the
        // position itself.
        assertEquals(WalletConstants.reminderIntervals[interval], prefs.getInt("SETT_SYNCH_INTERVAL", -1));
        // the picked entry's label states the time until the alarm that it sets
        long minutes = Math.round((prefs.getLong("SETT_SYNCH_NEXT_TIME_ATTEMPT", 0) - System.currentTimeMillis()) / 60000.0);
        assertEquals(minutes + " min", page.syncIntervalSpinner.getSelectedItem().toString());
    }

    @Test
    public void theSyncRestoreAndExportRowsOpenTheirScreens() {
        // External storage is reported as mounted for the restore and export rows.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        WalletSettingsFragment page = openSettings();
        // Drops one started activity left over from opening the screen, so the next checks see
        // only these taps.
        shadowOf(main).getNextStartedActivity();
        tap(page, "Sync", "Synchronization");
        assertEquals(Activity_syncStart.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(page, "Data", "Restore from a backup");
        assertEquals(ARecovery_file.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // an export kind that is not bought opens nothing; once bought it opens the filter screen
        tap(page, "Data", "By wallets (excel)");
        assertNull(shadowOf(main).getNextStartedActivity());
        // Marks the export as bought in the settings preferences; updateExportOptions makes the
        // page read that state again.
        ctx.getSharedPreferences("MY_WALLET_SETTINGS", 0).edit().putBoolean("SETT_BUY_EXPORT", true).apply();
        page.updateExportOptions();
        tap(page, "Data", "By wallets (excel)");
        Intent export = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityFilterOperation.class.getName(), export.getComponent().getClassName());
        // The Excel export by wallets is passed on as export kind 2.
        assertEquals(2, export.getIntExtra("export_kind", -1));
    }

    /**
     * Runs SaveClickListener's click directly, without the settings page or its dialog. It uses a
     * bare fragment whose host is a plain activity, two edit fields holding the code and its
     * repeat, and two empty frames for the other views it takes.
     */
    private void save(String code, String repeat) {
        WalletSettingsFragment fragment = new WalletSettingsFragment();
        fragment.hostActivity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).create().get();
        EditText codeEdit = new EditText(ctx);
        EditText repeatEdit = new EditText(ctx);
        codeEdit.setText(code);
        repeatEdit.setText(repeat);
        MessageDialog dialog = new MessageDialog(fragment.hostActivity);
        new SaveClickListener(fragment, codeEdit, repeatEdit, dialog, new FrameLayout(ctx), new FrameLayout(ctx)).onClick(null);
    }

    @Test
    public void appPasswordIsSavedWhenBothFieldsMatchAndRemovedWhenBothAreEmpty() {
        // When the fields differ, nothing is stored.
        save("2468", "2469");
        WalletConstants.accessCode = null;
        ArgumentResolver.reloadAll(ctx);
        assertNull(WalletConstants.accessCode);

        // When the fields match, the code is stored and survives a reload.
        save("2468", "2468");
        WalletConstants.accessCode = null;
        ArgumentResolver.reloadAll(ctx);
        assertEquals("2468", WalletConstants.accessCode);

        // When both fields are empty, the code is removed at once in memory and also from storage.
        save("", "");
        assertNull(WalletConstants.accessCode);
        ArgumentResolver.reloadAll(ctx);
        assertNull(WalletConstants.accessCode);
    }

    /** Types the code twice into the open code dialog and saves it. */
    private static void typeNewCode(String code) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.codeDialog_codeEdit)).setText(code);
        ((EditText) dialog.findViewById(R.id.codeDialog_repeatEdit)).setText(code);
        dialog.findViewById(R.id.codeDialog_saveButton).performClick();
        idle();
        // A successful save closes the code dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theAppPasswordRowSetsTheCodeAndAsksForTheCurrentOneBeforeAChange() {
        logIn();
        WalletSettingsFragment page = openSettings();
        tap(page, "More", "App password");
        // With no code set, tapping the row goes straight to the code dialog.
        typeNewCode("1357");
        WalletConstants.accessCode = null;
        ArgumentResolver.reloadAll(ctx);
        assertEquals("1357", WalletConstants.accessCode);

        // with a code set, the row first asks for it: a wrong one leaves the code dialog closed
        tap(page, "More", "App password");
        Dialog ask = ShadowDialog.getLatestDialog();
        EditText current = ask.findViewById(R.id.field_ltc_address);
        current.setText("0000");
        // A wrong current code keeps the same dialog open and opens no new one.
        ask.findViewById(R.id.button_ok).performClick();
        idle();
        assertTrue(ask.isShowing());
        assertSame(ask, ShadowDialog.getLatestDialog());
        // The right code closes the question and opens the code dialog, which typeNewCode then
        // takes as the latest dialog.
        current.setText("1357");
        ask.findViewById(R.id.button_ok).performClick();
        idle();
        assertFalse(ask.isShowing());
        typeNewCode("8642");
        WalletConstants.accessCode = null;
        ArgumentResolver.reloadAll(ctx);
        assertEquals("8642", WalletConstants.accessCode);
    }
}
