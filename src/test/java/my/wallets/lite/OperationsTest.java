/*
 * Robolectric tests that drive the operation screens the way a user would and check the results
 * both on screen and in the database. Each test opens the main screen, taps a purse to reach its
 * operation list, then works the list's tabs, search, filter, editor and keypad. Operations are
 * seeded straight into the database in the Debt purse, which keeps them apart from the screens
 * under test. The main-screen balance helper lets tests compare a wallet's total before and after
 * a change. Static sync credentials and a spinner system property are shared state, so they are
 * set and cleared around the tests.
 */
package my.wallets.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import my.wallets.lite.transaction.ActivityAddOperation;
import my.wallets.lite.transaction.ActivityEditOperation;
import my.wallets.lite.transaction.ActivityOperation;
import my.wallets.lite.view.KeyboardViewW;
import unnamed.Account;
import unnamed.ArgumentResolver;
import unnamed.DisplayHelper;
import unnamed.Purse;
import unnamed.SyncKind;
import unnamed.SyncRequest;
import unnamed.PurseIconView;
import unnamed.Transaction;
import unnamed.WalletConstants;
import unnamed.WalletDbUtils;
import unnamed.WalletHelper;

/** The operation jobs, each from the screen that starts it: list, add, edit and delete, filter, widget. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OperationsTest {
    // selection callbacks come from layout as on a device, not from every setSelection call
    @BeforeClass
    public static void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * Clearing the property after the class keeps later test classes in the same JVM on
     * Robolectric's default spinner behaviour.
     */
    @AfterClass
    public static void shadowSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * The application context used for every database call; tests and static helpers share the
     * same Robolectric application.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Runs everything queued on the paused main looper, so posted UI work has finished before the
     * next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, parent before children, so the list follows screen order and tests can index
     * into it. EditText and Button are TextViews, so their text is included too. Returns the list
     * it was given, so calls can be chained.
     */
    static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Pops the most recent intent the activity started; a second call returns the one before it,
     * or null once none are left.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private int firstPurseId() {
        DisplayHelper.reloadCaches(ctx, true, false);
        Robolectric.buildActivity(ActivityMain3.class).setup();
        idle();
        return ((Purse) WalletConstants.purses.get(0)).id;
    }

    /** From the program's start, the operations of the purse tapped on the main screen. */
    static ActivityOperation purse(ActivityMain3 main, String name) {
        Ui.tap(Ui.root(main), name);
        ActivityOperation list = Ui.open(main);
        Ui.tap(Ui.root(list), "Cancel"); // the first-run tour
        return list;
    }

    /** Presses the keypad's keys as KeyboardView reports them to its listener. */
    static void type(KeyboardViewW keypad, String keys) {
        // getOnKeyboardActionListener is not public on KeyboardView, so reflection fetches the
        // same listener the view itself would call.
        KeyboardView.OnKeyboardActionListener listener;
        try {
            Method m = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
            m.setAccessible(true);
            listener = (KeyboardView.OnKeyboardActionListener) m.invoke(keypad);
        } catch (ReflectiveOperationException e) {
            // A failed lookup fails the test at once instead of surfacing as a checked exception.
            throw new AssertionError(e);
        }
        for (char c : keys.toCharArray()) {
            // '*' is sent as -8, '=' as -3 and 'C' as 55006. Every other character goes as its own
            // char code, so '1' is sent as 49.
            int code = c == '*' ? -8 : c == '=' ? -3 : c == 'C' ? 55006 : c;
            listener.onKey(code, new int[] {code});
        }
    }

    /** A wallet's balance as the main screen's purse list shows it. */
    static double balance(String purse, String wallet) {
        // A fresh main screen each call, so the figure reflects the database as it is now rather
        // than a cached screen.
        ActivityMain3 main = Robolectric.buildActivity(ActivityMain3.class).setup().get();
        // Three seconds of looper time let delayed loading finish before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        List<String> shown = texts(main.getWindow().getDecorView(), new ArrayList<>());
        // The purse's title is found first and the wallet is searched only after it, so a
        // same-named wallet under an earlier purse is skipped. If the purse is not shown at all,
        // from is -1 and subList throws, which fails the test.
        int from = shown.indexOf(purse);
        int at = from + shown.subList(from, shown.size()).indexOf(wallet);
        // The amount is the text just before the wallet name. Spaces are removed before parsing,
        // so a shown "1 234.5" parses as 1234.5.
        return Double.parseDouble(shown.get(at - 1).replace(" ", ""));
    }

    /**
     * Linear scan for the first wallet with both this purse and this title. With no match the test
     * fails, using the title as the message.
     */
    private static Integer walletOf(int purseId, String title) {
        for (Object o : WalletHelper.getAllWallets(RuntimeEnvironment.getApplication())) {
            Account a = (Account) o;
            if (a.purseId == purseId && title.equals(a.title)) {
                return a.id;
            }
        }
        throw new AssertionError(title);
    }

    /**
     * Reads the purse cache in WalletConstants, so it sees whatever the last cache load put there.
     */
    private static int debt() {
        for (Object p : WalletConstants.purses) {
            if ("Debt".equals(((Purse) p).name)) {
                return ((Purse) p).id;
            }
        }
        throw new AssertionError("no purse Debt");
    }

    static int operation(String title, double cash, String wallet, long dof) {
        return operation(title, cash, wallet, dof, null);
    }

    /**
     * Every seeded operation goes into the Debt purse, and its wallet is looked up by title inside
     * that purse. After the insert, loadAllOperations is called only for its effect; its returned
     * list is dropped.
     */
    private static int operation(String title, double cash, String wallet, long dof, Integer group) {
        Transaction t = new Transaction();
        t.groupId = group;
        t.title = title;
        t.cash = cash;
        t.purseId = debt();
        t.currencyWalletId = walletOf(t.purseId, wallet);
        t.dof = dof;
        Context ctx = RuntimeEnvironment.getApplication();
        int id = WalletDbUtils.insertOperation(t, ctx).intValue();
        WalletDbUtils.loadAllOperations(ctx);
        return id;
    }

    /** Newer than every seeded operation, so its day leads the list. */
    static final long DAY = new GregorianCalendar(2030, 2, 1, 10, 0).getTimeInMillis();

    /** One tab per wallet plus all, day headers with per-currency totals, text search, a row opens its editor. */
    @Test
    public void listGroupsByDayWithTotalsAndSearches() {
        ActivityMain3 main = Ui.start();
        operation("Milk", -10, "Russian Ruble", DAY);
        // One hour later than Milk, so Refund is the day's newest row and shows at 11:00 AM.
        operation("Refund", 4, "Russian Ruble", DAY + 3_600_000);
        int taxi = operation("Taxi", -7, "US Dollar", DAY);
        ActivityOperation op = purse(main, "Debt");
        View screen = Ui.root(op);

        List<String> shown = Ui.texts(screen);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Σ", "Russian Ruble", "US Dollar")));
        // newest day first; the day's header sums each currency, its rows follow newest first
        int header = shown.indexOf("03/01/30");
        // The header sums per currency. USD is -7 from Taxi, and RUB is -10 + 4 = -6. After the
        // header, Refund is the first row, with its time and amount.
        assertEquals(Arrays.asList("03/01/30", "Fri", "-7", "USD", "-6", "RUB", "Refund", "11:00 AM", "4", "RUB"),
                shown.subList(header, header + 10));

        // the dollar tab lists only that wallet's operations
        Ui.tap(screen, "US Dollar");
        shown = Ui.texts(screen);
        header = shown.indexOf("03/01/30");
        // On the dollar tab the same day shows only Taxi, and its total is -7.
        assertEquals(Arrays.asList("03/01/30", "Fri", "-7", "USD", "Taxi"), shown.subList(header, header + 5));
        assertFalse(shown.toString(), shown.contains("Milk"));

        // the search keeps the tab and matches names
        Ui.tap(screen, "Σ");
        Ui.type(screen, "Search", "Taxi");
        shown = Ui.texts(screen);
        assertTrue(shown.toString(), shown.contains("Taxi"));
        assertFalse(shown.toString(), shown.contains("Milk") || shown.contains("Refund"));

        // Tapping a row must start the editor with that operation's id as the "id" extra; the
        // default of 0 would show that the extra is missing.
        Ui.tap(screen, "Taxi");
        ActivityEditOperation editor = Ui.open(op);
        assertEquals(taxi, editor.getIntent().getIntExtra("id", 0));
    }

    /**
     * Looks up the first stored operation with this title. It returns null when none exists, so a
     * later field access then fails the test.
     */
    private Transaction saved(String title) {
        for (Transaction t : WalletDbUtils.loadAllOperations(ctx)) {
            if (title.equals(t.title)) {
                return t;
            }
        }
        return null;
    }

    /**
     * The sync login and password are static fields that outlive a test, so they are cleared after
     * each one.
     */
    @After
    public void logOut() {
        WalletConstants.syncLogin = null;
        WalletConstants.syncPassword = null;
    }

    /**
     * From the list's "new operation" button, an expense typed on the keypad is saved and shown; with a sync
     * login the screen first refreshes itself (after 5 s) and stays open.
     */
    @Test
    public void addOperationThroughTheKeypad() throws InterruptedException {
        // A stored login and password turn on the delayed self-refresh that the test expects from
        // the add screen.
        ArgumentResolver.save(new SyncRequest(null, SyncKind.SYNC_LOGIN.code, null, "user"), ctx);
        ArgumentResolver.save(new SyncRequest(null, SyncKind.SYNC_PASS.code, null, "secret"), ctx);
        ActivityMain3 main = Ui.start();
        double before = balance("Debt", "Russian Ruble");
        ActivityOperation op = purse(main, "Debt");
        Ui.tap(Ui.root(op), "New operation");
        ActivityAddOperation add = Ui.open(op);
        // Waits 5.5 s of real time, just past the 5 s refresh delay, then runs the queued work.
        // The screen must still be open afterwards.
        Thread.sleep(5500);
        idle();
        assertFalse(add.isFinishing());
        add.calcButton.performClick();
        // Types 12+3*2 on the keypad. The saved amount is asserted as -18, so 3*2 is worked out
        // before the addition and the result is stored with an expense sign.
        type((KeyboardViewW) add.findViewById(2131296707), "12+3*2=");
        Ui.type(Ui.root(add), "Note", "Lunch");
        View groupCard = add.groupsLayout.getChildAt(0);
        // The first group card has to be visible on screen before it is clicked.
        assertTrue(Ui.onScreen(groupCard));
        groupCard.performClick();
        Ui.tap(Ui.root(add), "Save");

        Ui.back(op, add);
        Transaction t = saved("Lunch");
        // The saved operation is checked for its amount, its purse, its wallet and the chosen
        // group.
        assertEquals(-18.0, t.cash, 0);
        assertEquals(debt(), t.purseId);
        assertEquals(walletOf(debt(), "Russian Ruble"), t.currencyWalletId);
        // groupId is a boxed Integer; if it were null, intValue would throw and fail the test.
        assertEquals(add.selectedGroup.id, t.groupId.intValue());
        Ui.type(Ui.root(op), "Search", "Lunch");
        List<String> shown = Ui.texts(Ui.root(op));
        // The search narrows the list to the new row. That row shows the group name and then the
        // note, and two texts further on come the amount and the currency.
        int row = shown.indexOf(add.selectedGroup.name);
        assertEquals(Arrays.asList(add.selectedGroup.name, "Lunch"), shown.subList(row, row + 2));
        assertEquals(Arrays.asList("-18", "RUB"), shown.subList(row + 3, row + 5));
        // The wallet's balance on the main screen drops by exactly the 18 spent.
        assertEquals(before - 18, balance("Debt", "Russian Ruble"), 1e-9);
    }

    /** An amount left empty is refused with a message, and nothing is stored. */
    @Test
    public void emptyAmountIsRefused() {
        ActivityOperation op = purse(Ui.start(), "Debt");
        // The number of stored operations is counted before Save, so the test can prove that
        // nothing was inserted.
        int before = WalletDbUtils.loadAllOperations(ctx).size();
        Ui.tap(Ui.root(op), "New operation");
        ActivityAddOperation add = Ui.open(op);
        Ui.type(Ui.root(add), "Note", "Nothing");
        Ui.tap(Ui.root(add), "Save");
        assertFalse(add.isFinishing());
        // The refusal is shown as a dialog, and the screen itself stays open.
        assertTrue(add.dialog.isShowing());
        assertEquals(before, WalletDbUtils.loadAllOperations(ctx).size());
    }

    /** A row of the list opens the editor; an amount typed into its field is saved, then "Delete" removes it. */
    @Test
    public void editThenDeleteFromTheList() {
        ActivityMain3 main = Ui.start();
        // The balance is taken before Milk is seeded, so every later figure is relative to this
        // base.
        double base = balance("Debt", "Russian Ruble");
        int id = operation("Milk", -10, "Russian Ruble", DAY);
        ActivityOperation op = purse(main, "Debt");
        Ui.tap(Ui.root(op), "Milk");
        ActivityEditOperation editor = Ui.open(op);
        // The field that shows "10" gets 25 typed in, and the operation keeps its expense sign, so
        // it is saved as -25.
        Ui.type(Ui.root(editor), "10", "25");
        Ui.type(Ui.root(editor), "Milk", "Cream");
        Ui.tap(Ui.root(editor), "Save");
        Ui.back(op, editor);
        Transaction t = WalletDbUtils.findOperationById(ctx, id);
        assertEquals("Cream", t.title);
        assertEquals(-25.0, t.cash, 0);
        List<String> shown = Ui.texts(Ui.root(op));
        int header = shown.indexOf("03/01/30");
        assertEquals(Arrays.asList("03/01/30", "Fri", "-25", "RUB"), shown.subList(header, header + 4));
        // Milk's -10 is replaced rather than added to, so the balance is the base minus 25.
        assertEquals(base - 25, balance("Debt", "Russian Ruble"), 1e-9);

        Ui.tap(Ui.root(op), "Cream");
        editor = Ui.open(op);
        // Delete asks for confirmation first; the OK in that dialog is what removes the row.
        Ui.tap(Ui.root(editor), "Delete");
        Ui.tap(Ui.dialog(), "OK");
        Ui.back(op, editor);
        assertEquals(null, WalletDbUtils.findOperationById(ctx, id));
        // After the delete that day has no rows left, so its header disappears as well.
        assertFalse(Ui.texts(Ui.root(op)).contains("03/01/30"));
        // With the operation gone, the balance returns to the base.
        assertEquals(base, balance("Debt", "Russian Ruble"), 1e-9);
    }

    /** With 12-hour time set, the editor's time picker opens on an operation's afternoon hour, so its OK keeps the time. */
    @Test
    public void twelveHourTimePickerKeepsAnAfternoonTime() {
        // The stored time-format setting of 1 selects the 12-hour clock named in this test.
        ArgumentResolver.save(new SyncRequest(null, SyncKind.FORMAT_TIME.code, 1, null), ctx);
        ActivityMain3 main = Ui.start();
        // Five hours after DAY's 10:00 gives 15:00, an afternoon hour.
        long afternoon = DAY + 5 * 3_600_000;
        int id = operation("Milk", -10, "Russian Ruble", afternoon);
        ActivityOperation op = purse(main, "Debt");
        Ui.tap(Ui.root(op), "Milk");
        ActivityEditOperation editor = Ui.open(op);
        // The time button is tapped by the text it currently shows, which opens the picker.
        Ui.tap(Ui.root(editor), editor.timeButton.getText().toString());
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.tap(Ui.root(editor), "Save");
        Ui.back(op, editor);
        // The stored timestamp must be unchanged to the millisecond.
        assertEquals(afternoon, WalletDbUtils.findOperationById(ctx, id).dof);
    }

    /**
     * Opens the filter screen from the list and expands its Period section, which every filter
     * test needs.
     */
    private static ActivityFilterOperation filter(ActivityOperation op) {
        Ui.tap(Ui.root(op), "Filter");
        ActivityFilterOperation filter = Ui.open(op);
        Ui.tap(Ui.root(filter), "Period");
        return filter;
    }

    /** The filter's period presets as their labels say, and a custom range through the date pickers. */
    @Test
    public void filterPeriodsFollowTheirLabels() {
        ActivityFilterOperation filter = filter(purse(Ui.start(), "Debt"));
        View screen = Ui.root(filter);
        java.text.DateFormat format = DisplayHelper.getDateFormat(filter);
        Calendar today = Calendar.getInstance();
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar week = Calendar.getInstance();
        // Going back six days and counting today gives the seven days the preset covers.
        week.add(Calendar.DAY_OF_MONTH, -6);
        Ui.pick(screen, "This month", "Last 7 days");
        // The period label reads start, " - ", end, both in the app's date format.
        Ui.shown(screen, format.format(week.getTime()) + " - " + format.format(today.getTime()));
        Ui.pick(screen, "Last 7 days", "This month");
        Ui.shown(screen, format.format(first.getTime()) + " - " + format.format(today.getTime()));
        // Day 1 is already set on first, so month 0 makes it the first day of the year.
        first.set(Calendar.MONTH, 0);
        Ui.pick(screen, "This month", "This year");
        Ui.shown(screen, format.format(first.getTime()) + " - " + format.format(today.getTime()));

        Ui.pick(screen, "This year", "Custom range");
        // Choosing a custom range shows the two date frames and hides the preset's label.
        assertTrue(filter.dateFromFrame.isShown());
        assertTrue(filter.dateToFrame.isShown());
        assertFalse(filter.periodText.isShown());
    }

    /** The filter's "last 7 days" preset, a reversed amount range and a group narrow the list, whose first row sums up the filter. */
    @Test
    public void filterByPeriodPresetAmountRangeAndGroup() {
        ActivityOperation op = purse(Ui.start(), "Debt");
        ActivityFilterOperation filter = filter(op);
        View screen = Ui.root(filter);
        Ui.pick(screen, "This month", "Last 7 days");
        Ui.tap(screen, "Amount");
        // The minimum of -5 is greater than the maximum of -12, so the bounds are entered in
        // reverse.
        Ui.type((android.widget.EditText) filter.findViewById(R.id.filter_costMinEdit), "-5");
        Ui.type((android.widget.EditText) filter.findViewById(R.id.filter_costMaxEdit), "-12");
        Ui.tap(screen, "Group");
        View icon = filter.groupIconsLayout.getChildAt(0);
        assertTrue(Ui.onScreen(icon));
        icon.performClick();
        // The group's id is read from the clicked icon itself.
        int group = ((PurseIconView) icon).purseId;
        long now = System.currentTimeMillis();
        // Seeded after the filter is set. Milk (-10, in the group, now) matches. Tea has no group,
        // Taxi's -30 is outside -12..-5, and Old milk lies outside the seven days.
        operation("Milk", -10, "Russian Ruble", now, group);
        operation("Tea", -9, "Russian Ruble", now, null);
        operation("Taxi", -30, "Russian Ruble", now, group);
        operation("Old milk", -8, "Russian Ruble", new GregorianCalendar(2020, 2, 1).getTimeInMillis(), group);
        Ui.tap(screen, "Apply");
        Ui.back(op, filter);
        // the list swaps the reversed bounds
        assertEquals(-12.0, op.filterCostFrom, 0);
        assertEquals(-5.0, op.filterCostTo, 0);
        List<String> shown = Ui.texts(Ui.root(op));
        assertTrue(shown.toString(), shown.contains("Milk"));
        assertFalse(shown.toString(), shown.contains("Tea") || shown.contains("Taxi") || shown.contains("Old milk"));
        java.text.DateFormat format = DisplayHelper.getDateFormat(op);
        Calendar week = Calendar.getInstance();
        week.add(Calendar.DAY_OF_MONTH, -6);
        // The list's summary row restates the period, the amount range and the group name.
        Ui.shown(Ui.root(op), "(" + format.format(week.getTime()) + ") - (" + format.format(new java.util.Date()) + ")");
        Ui.shown(Ui.root(op), "(-12) - (-5)");
        Ui.shown(Ui.root(op), WalletConstants.categoriesById.get(group).name);
    }

    /** A custom range's start day, picked in the filter, shows again when the filter is opened again. */
    @Test
    public void customRangeStartDayStaysWhenTheFilterOpensAgain() {
        ActivityOperation op = purse(Ui.start(), "Debt");
        ActivityFilterOperation filter = filter(op);
        View screen = Ui.root(filter);
        Ui.pick(screen, "This month", "Custom range");
        Calendar day = Calendar.getInstance();
        // The 15th of the previous month, a day that this month's preset would not choose.
        day.add(Calendar.MONTH, -1);
        day.set(Calendar.DAY_OF_MONTH, 15);
        Ui.tap(screen, filter.dateFromText.getText().toString());
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Calendar and DatePicker both count months from 0, so the month can be passed across as
        // it is.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), 15);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        Ui.tap(screen, "Apply");
        Ui.back(op, filter);
        Ui.tap(Ui.root(op), "Filter");
        filter = Ui.open(op);
        // On reopening, the filter shows the chosen start day, not a preset's start.
        Ui.shown(Ui.root(filter), DisplayHelper.getDateFormat(filter).format(day.getTime()));
    }

    /** The widget's update shows the panel; a tap on it reaches the add-operation screen through Activity_start. */
    @Test
    public void widgetTapOpensAddOperationThroughTheStartScreen() {
        // Registering a widget for WidgetPanel runs its provider's update.
        shadowOf(AppWidgetManager.getInstance(ctx)).createWidget(WidgetPanel.class, R.layout.widget_layout);
        // the views the provider pushed for its component, as the home screen inflates them
        View panel = WalletConstants.widgetViews.apply(ctx, new FrameLayout(ctx));
        panel.findViewById(R.id.ll_panel).performClick();
        idle();
        Intent start = shadowOf((Application) ctx).getNextStartedActivity();
        assertEquals(Activity_start.class.getName(), start.getComponent().getClassName());
        // The launch is flagged with the boolean extra "send_5".
        assertTrue(start.getBooleanExtra("send_5", false));
        // create is enough here: the start screen forwards during creation, and the next intent it
        // started is the add screen.
        Activity_start launcher = Robolectric.buildActivity(Activity_start.class, start).create().get();
        assertEquals(ActivityAddOperation.class.getName(), next(launcher).getComponent().getClassName());
    }
}
