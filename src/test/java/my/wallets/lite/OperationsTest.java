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
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import my.wallets.lite.transaction.ActivityAddOperation;
import my.wallets.lite.transaction.ActivityEditOperation;
import my.wallets.lite.transaction.ActivityOperation;
import my.wallets.lite.view.KeyboardViewW;
import unnamed.Account;
import unnamed.DisplayHelper;
import unnamed.Purse;
import unnamed.Transaction;
import unnamed.WalletConstants;
import unnamed.WalletDbUtils;
import unnamed.WalletHelper;

/** The operation jobs, each from the screen that starts it: list, add, edit and delete, filter, widget. */
@RunWith(RobolectricTestRunner.class)
public class OperationsTest {
    // selection callbacks come from layout as on a device, not from every setSelection call
    @BeforeClass
    public static void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void shadowSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private final Context ctx = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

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

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private int firstPurseId() {
        DisplayHelper.reloadCaches(ctx, true, false);
        Robolectric.buildActivity(ActivityMain3.class).setup();
        idle();
        return ((Purse) WalletConstants.purses.get(0)).id;
    }

    private ActivityOperation list(int purseId) {
        ActivityOperation op = Robolectric.buildActivity(ActivityOperation.class,
                new Intent(ctx, ActivityOperation.class).putExtra("id", purseId)).setup().get();
        idle();
        return op;
    }

    /** Presses the keypad's keys as KeyboardView reports them to its listener. */
    static void type(KeyboardViewW keypad, String keys) {
        KeyboardView.OnKeyboardActionListener listener;
        try {
            Method m = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
            m.setAccessible(true);
            listener = (KeyboardView.OnKeyboardActionListener) m.invoke(keypad);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        for (char c : keys.toCharArray()) {
            int code = c == '*' ? -8 : c == '=' ? -3 : c == 'C' ? 55006 : c;
            listener.onKey(code, new int[] {code});
        }
    }

    /** The rows of the selected tab, each as the texts it shows. */
    static List<List<String>> rows(ActivityOperation op) {
        GridView grid = op.gridViews[op.viewPager.getCurrentItem()];
        List<List<String>> rows = new ArrayList<>();
        for (int k = 0; k < grid.getAdapter().getCount(); k++) {
            rows.add(texts(grid.getAdapter().getView(k, null, grid), new ArrayList<>()));
        }
        return rows;
    }

    static List<String> rowWith(ActivityOperation op, String text) {
        return rows(op).stream().filter(r -> r.contains(text)).findFirst().orElseThrow(AssertionError::new);
    }

    static View row(ActivityOperation op, String text) {
        GridView grid = op.gridViews[op.viewPager.getCurrentItem()];
        for (int k = 0; k < grid.getAdapter().getCount(); k++) {
            View v = grid.getAdapter().getView(k, null, grid);
            if (texts(v, new ArrayList<>()).contains(text)) {
                grid.getOnItemClickListener().onItemClick(grid, v, k, k);
                return v;
            }
        }
        throw new AssertionError(text + " not in " + rows(op));
    }

    /** A wallet's balance as the main screen's purse list shows it. */
    static double balance(String purse, String wallet) {
        ActivityMain3 main = Robolectric.buildActivity(ActivityMain3.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        List<String> shown = texts(main.getWindow().getDecorView(), new ArrayList<>());
        int from = shown.indexOf(purse);
        int at = from + shown.subList(from, shown.size()).indexOf(wallet);
        return Double.parseDouble(shown.get(at - 1).replace(" ", ""));
    }

    private Integer walletOf(int purseId, String title) {
        for (Object o : WalletHelper.getAllWallets(ctx)) {
            Account a = (Account) o;
            if (a.purseId == purseId && title.equals(a.title)) {
                return a.id;
            }
        }
        throw new AssertionError(title);
    }

    private int operation(String title, double cash, int purseId, Integer walletId, long dof) {
        Transaction t = new Transaction();
        t.title = title;
        t.cash = cash;
        t.purseId = purseId;
        t.currencyWalletId = walletId;
        t.dof = dof;
        int id = WalletDbUtils.insertOperation(t, ctx).intValue();
        WalletDbUtils.loadAllOperations(ctx);
        return id;
    }

    /** Job 1: one tab per wallet plus all, day headers with per-currency totals, text search. */
    @Test
    public void listGroupsByDayWithTotalsAndSearches() {
        int purseId = firstPurseId();
        int rub = walletOf(purseId, "Russian Ruble");
        long day = new GregorianCalendar(2020, 2, 1, 10, 0).getTimeInMillis();
        operation("Milk", -10, purseId, rub, day);
        operation("Refund", 4, purseId, rub, day + 3_600_000);
        operation("Taxi", -7, purseId, walletOf(purseId, "US Dollar"), day);
        ActivityOperation op = list(purseId);

        List<String> tabs = new ArrayList<>();
        for (int k = 0; k < op.tabViews.size(); k++) {
            tabs.add(((TextView) op.tabViews.valueAt(k)).getText().toString());
        }
        assertTrue(tabs.containsAll(Arrays.asList("Σ", "Russian Ruble", "US Dollar")));
        List<List<String>> rows = rows(op);
        // newest day first; the day's header sums each currency, its rows follow newest first
        int header = rows.indexOf(Arrays.asList("03/01/20", "Sun", "-7.00", "USD", "-6.00", "RUB"));
        assertEquals(rows.toString(), rows.size() - 4, header);
        assertEquals(Arrays.asList("", "Refund", "11:00 AM", "4.00", "RUB"), rows.get(header + 1));

        // the dollar tab lists only that wallet's operations
        for (int k = 0; k < op.tabViews.size(); k++) {
            if ("US Dollar".equals(((TextView) op.tabViews.valueAt(k)).getText().toString())) {
                ((View) op.tabViews.valueAt(k)).performClick();
            }
        }
        idle();
        rows = rows(op);
        assertEquals(Arrays.asList("03/01/20", "Sun", "-7.00", "USD"), rows.get(rows.size() - 2));
        assertFalse(rows.toString(), rows.stream().anyMatch(r -> r.contains("RUB")));

        // the search keeps the tab and matches names
        op.searchField.setText("Taxi");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList(Arrays.asList("03/01/20", "Sun", "-7.00", "USD"),
                Arrays.asList("", "Taxi", "10:00 AM", "-7.00", "USD")), rows(op));
    }

    private Transaction saved(String title) {
        for (Transaction t : WalletDbUtils.loadAllOperations(ctx)) {
            if (title.equals(t.title)) {
                return t;
            }
        }
        return null;
    }

    /** Job 2: from the list's "new operation" button, an expense typed on the keypad is saved and shown. */
    @Test
    public void addOperationThroughTheKeypad() {
        int purseId = firstPurseId();
        double before = balance("Debt", "Russian Ruble");
        ActivityOperation op = list(purseId);
        op.findViewById(R.id.buttonGroup).performClick();
        ActivityAddOperation add = Robolectric.buildActivity(ActivityAddOperation.class, next(op)).setup().get();
        idle();
        add.calcButton.performClick();
        type((KeyboardViewW) add.findViewById(2131296707), "12+3*2=");
        add.nameEdit.setText("Lunch");
        View groupCard = add.groupsLayout.getChildAt(0);
        groupCard.performClick();
        add.findViewById(2131296705).performClick();
        idle();

        assertTrue(add.isFinishing());
        Transaction t = saved("Lunch");
        assertEquals(-18.0, t.cash, 0);
        assertEquals(purseId, t.purseId);
        assertEquals(walletOf(purseId, "Russian Ruble"), t.currencyWalletId);
        assertEquals(add.selectedGroup.id, t.groupId.intValue());
        op = list(purseId);
        List<String> shown = rowWith(op, "Lunch");
        assertEquals(add.selectedGroup.name, shown.get(0));
        assertEquals(Arrays.asList("-18.00", "RUB"), shown.subList(3, 5));
        assertEquals(before - 18, balance("Debt", "Russian Ruble"), 1e-9);
    }

    /** An amount left empty is refused with a message, and nothing is stored. */
    @Test
    public void emptyAmountIsRefused() {
        int purseId = firstPurseId();
        int before = WalletDbUtils.loadAllOperations(ctx).size();
        ActivityAddOperation add = Robolectric.buildActivity(ActivityAddOperation.class,
                new Intent(ctx, ActivityAddOperation.class).putExtra("purse_id", purseId)).setup().get();
        idle();
        add.nameEdit.setText("Nothing");
        add.findViewById(2131296705).performClick();
        assertFalse(add.isFinishing());
        assertTrue(add.dialog.isShowing());
        assertEquals(before, WalletDbUtils.loadAllOperations(ctx).size());
    }

    /** Job 3: a row of the list opens the editor; a new amount is saved, then the operation is deleted. */
    @Test
    public void editThenDeleteFromTheList() {
        int purseId = firstPurseId();
        double base = balance("Debt", "Russian Ruble");
        int id = operation("Milk", -10, purseId, walletOf(purseId, "Russian Ruble"),
                new GregorianCalendar(2020, 2, 1, 10, 0).getTimeInMillis());
        ActivityOperation op = list(purseId);
        row(op, "Milk");
        Intent edit = next(op);
        assertEquals(id, edit.getIntExtra("id", 0));
        ActivityEditOperation editor = Robolectric.buildActivity(ActivityEditOperation.class, edit).setup().get();
        idle();
        editor.findViewById(2131296670).performClick();
        type((KeyboardViewW) editor.findViewById(2131296717), "CC25=");
        editor.nameEdit.setText("Cream");
        editor.findViewById(2131296683).performClick();
        idle();
        assertTrue(editor.isFinishing());
        Transaction t = WalletDbUtils.findOperationById(ctx, id);
        assertEquals("Cream", t.title);
        assertEquals(-25.0, t.cash, 0);
        op = list(purseId);
        assertEquals(Arrays.asList("03/01/20", "Sun", "-25.00", "RUB"), rows(op).get(rows(op).size() - 2));
        assertEquals(base - 25, balance("Debt", "Russian Ruble"), 1e-9);

        row(op, "Cream");
        editor = Robolectric.buildActivity(ActivityEditOperation.class, next(op)).setup().get();
        idle();
        editor.findViewById(2131296684).performClick();
        ((android.app.Dialog) editor.dialog).findViewById(R.id.btn_view_tab).performClick();
        idle();
        assertTrue(editor.isFinishing());
        assertEquals(null, WalletDbUtils.findOperationById(ctx, id));
        assertFalse(rows(list(purseId)).stream().anyMatch(r -> r.contains("03/01/20")));
        assertEquals(base, balance("Debt", "Russian Ruble"), 1e-9);
    }

    /** Job 4: the filter screen's "last 7 days" preset and a reversed amount range narrow the list. */
    @Test
    public void filterByPeriodPresetAndAmountRange() {
        int purseId = firstPurseId();
        int rub = walletOf(purseId, "Russian Ruble");
        long now = System.currentTimeMillis();
        operation("Milk", -10, purseId, rub, now);
        operation("Taxi", -30, purseId, rub, now);
        operation("Old milk", -8, purseId, rub, new GregorianCalendar(2020, 2, 1).getTimeInMillis());
        ActivityController<ActivityOperation> screen = Robolectric.buildActivity(ActivityOperation.class,
                new Intent(ctx, ActivityOperation.class).putExtra("id", purseId)).setup();
        ActivityOperation op = screen.get();
        idle();
        op.findViewById(R.id.buttonAmount).performClick();
        Intent open = next(op);
        ActivityFilterOperation filter = Robolectric.buildActivity(ActivityFilterOperation.class, open).setup().get();
        idle();

        filter.periodToggle.performClick();
        idle();
        filter.periodSpinner.setSelection(1);
        idle();
        filter.costToggle.performClick();
        ((TextView) filter.findViewById(2131297368)).setText("-5");
        ((TextView) filter.findViewById(2131297369)).setText("-12");
        filter.findViewById(2131297364).performClick();
        assertTrue(filter.isFinishing());
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals(1, result.getIntExtra("DOF_MODE", -1));

        screen.pause();
        shadowOf(op).receiveResult(open, Activity.RESULT_OK, result);
        // the list swaps the reversed bounds
        assertEquals(-12.0, op.filterCostFrom, 0);
        assertEquals(-5.0, op.filterCostTo, 0);
        screen.resume();
        idle();
        List<List<String>> rows = rows(op);
        assertTrue(rows.stream().anyMatch(r -> r.contains("Milk")));
        assertFalse(rows.stream().anyMatch(r -> r.contains("Taxi") || r.contains("Old milk")));
    }

    /** Job 6: the widget's update shows the panel; a tap on it reaches the add-operation screen through Activity_start. */
    @Test
    public void widgetTapOpensAddOperationThroughTheStartScreen() {
        shadowOf(AppWidgetManager.getInstance(ctx)).createWidget(WidgetPanel.class, R.layout.widget_layout);
        // the views the provider pushed for its component, as the home screen inflates them
        View panel = WalletConstants.widgetViews.apply(ctx, new FrameLayout(ctx));
        panel.findViewById(R.id.ll_panel).performClick();
        idle();
        Intent start = shadowOf((Application) ctx).getNextStartedActivity();
        assertEquals(Activity_start.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getBooleanExtra("send_5", false));
        Activity_start launcher = Robolectric.buildActivity(Activity_start.class, start).create().get();
        assertEquals(ActivityAddOperation.class.getName(), next(launcher).getComponent().getClassName());
    }
}
