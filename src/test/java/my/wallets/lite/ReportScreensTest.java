/*
 * Robolectric tests for the report screens. Each test builds one report activity from an Intent
 * carrying the extras that screen reads. Where needed, it first writes operations, groups or
 * purses into the app's storage through the static helpers below, using the application context.
 * It then checks the activity's public fields or the Intent the activity starts. Screens that fill
 * their lists from posted work are given time on the main looper before anything is asserted.
 */
package my.wallets.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import my.wallets.lite.report.ActivityReportFilter;
import my.wallets.lite.report.ActivityReportObjects;
import my.wallets.lite.report.Activity_reportGraph;
import my.wallets.lite.report.Activity_reportGraphPie;
import my.wallets.lite.report.Activity_reportOperation;
import unnamed.AbstractStyleHolder;
import unnamed.Category;
import unnamed.DisplayHelper;
import unnamed.ExternalStorage;
import unnamed.GroupItemView;
import unnamed.ChartView;
import unnamed.Purse;
import unnamed.SingleTransactionView;
import unnamed.Transaction;
import unnamed.WalletDbUtils;

/** The report's screens: the line graph, one period's report, its pie chart and the operations behind a row. */
@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest {
    /**
     * One day in milliseconds, 24 × 3,600,000 = 86,400,000, used to place operations and dates
     * relative to now or to the epoch.
     */
    private static final long DAY = 24 * 3600_000L;

    /**
     * Inserts an operation into purse 0.
     */
    private static int op(double cash, long dof) {
        return op(cash, dof, 0);
    }

    /**
     * Builds a Transaction with a fixed title and currency wallet 1, inserts it, and returns the
     * new row id narrowed to int so tests can compare it with the ids a screen hands on.
     */
    private static int op(double cash, long dof, int purse) {
        Transaction t = new Transaction();
        t.title = "op";
        t.cash = cash;
        t.dof = dof;
        t.purseId = purse;
        t.currencyWalletId = 1;
        return WalletDbUtils.insertOperation(t, RuntimeEnvironment.getApplication()).intValue();
    }

    @Test
    public void lineGraphDrawsTheSeriesHandedOver() {
        // Three dates one day apart from the epoch. The single cash series holds one value per
        // date, in the same order.
        ArrayList<Date> dates = new ArrayList<>(Arrays.asList(new Date(0), new Date(DAY), new Date(2 * DAY)));
        ArrayList<List<Double>> cash = new ArrayList<>();
        cash.add(new ArrayList<>(Arrays.asList(10.0, 15.0, 5.0)));
        // One currency-wallet id, one series and one title, so all three lists describe the same
        // single line.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_reportGraph.class)
                .putIntegerArrayListExtra("list_cur_wal_id", new ArrayList<>(Arrays.asList(-1)))
                .putExtra("list_date", dates).putExtra("list_list_cash", cash)
                .putExtra("titles", new String[]{"all"}).putExtra("head", "balance").putExtra("date_format", "dd.MM");

        Activity_reportGraph graph = Robolectric.buildActivity(Activity_reportGraph.class, intent).setup().get();

        // instanceof is false for null, so this also checks that the chart was created.
        assertTrue(graph.chartView instanceof ChartView);
        // The chart must be attached to the container, not merely built.
        assertEquals(graph.chartContainer, graph.chartView.getParent());
    }

    @Test
    public void periodReportListsItsOperationsAndOpensThePieOfThem() {
        long now = System.currentTimeMillis();
        int in = op(40.0, now - DAY);
        int out = op(-15.0, now - 2 * DAY);
        // Lies outside the window below, so it must not be counted.
        op(-99.0, now - 40 * DAY);                       // outside the period
        // The period runs from seven days ago to now, which covers the operations at one and two
        // days back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityReportObjects.class)
                .putExtra("name_period", "last week").putExtra("time_1", now - 7 * DAY).putExtra("time_2", now);

        ActivityReportObjects report = Robolectric.buildActivity(ActivityReportObjects.class, intent).setup().get();
        // Advances the main looper's clock by 100 ms so that the work the report posts has run
        // before the lists are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(2, report.transactions.size());
        assertTrue("summary rows on page 2", report.pageLayoutTwo.getChildCount() > 0);
        // Asks for the pie in mode 4; the started Intent is then taken from the shadow rather than
        // launched.
        report.openGraphPie(4, null);
        Intent pie = shadowOf(report).getNextStartedActivity();
        assertEquals(Activity_reportGraphPie.class.getName(), pie.getComponent().getClassName());
        int[] ids = pie.getIntArrayExtra("id");
        // The order of the handed-over ids is not fixed, so both sides are sorted, with min and
        // max giving the expected order.
        Arrays.sort(ids);
        int[] expected = {Math.min(in, out), Math.max(in, out)};
        assertTrue(Arrays.equals(expected, ids));
    }

    /**
     * Inserts a category with the given name and optional parent (null for a top-level group) and
     * returns its id.
     */
    static int group(String name, Integer parent) {
        Category g = new Category();
        g.name = name;
        g.parentId = parent;
        return ExternalStorage.insertCategory(g, RuntimeEnvironment.getApplication()).intValue();
    }

    /**
     * Runs pending main-looper work, then maps each row's title to its total. A TreeMap keyed by
     * title keeps only the last of any duplicate titles.
     */
    private static Map<String, Double> groupRows(ActivityReportObjects report) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup list = (ViewGroup) report.itemsContainer.getChildAt(2);   // below the header and the sort buttons
        Map<String, Double> rows = new TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            GroupItemView row = (GroupItemView) list.getChildAt(i);
            rows.put(row.titleView.getText().toString(), row.total);
        }
        return rows;
    }

    /**
     * Home's row must include its child: Rent −30 plus Home's own −5 gives −35. Food stands alone
     * at −12.
     */
    @Test
    public void groupsPageTotalsEachGroupWithItsChildrenAndATapDrillsIntoIt() {
        long now = System.currentTimeMillis();
        int home = group("Home", null);
        int rent = group("Rent", home);
        int food = group("Food", null);
        // The caches are reloaded after the groups are written and before operations are filed
        // under them and the report is built.
        DisplayHelper.reloadCaches(RuntimeEnvironment.getApplication(), true, false);
        opIn(-30.0, now - DAY, rent);
        opIn(-5.0, now - DAY, home);
        opIn(-12.0, now - DAY, food);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityReportObjects.class)
                .putExtra("name_period", "last week").putExtra("time_1", now - 7 * DAY).putExtra("time_2", now);
        ActivityReportObjects report = Robolectric.buildActivity(ActivityReportObjects.class, intent).setup().get();

        Map<String, Double> top = groupRows(report);
        assertEquals(-35.0, top.get("Home"), 0.001);
        assertEquals(-12.0, top.get("Food"), 0.001);

        // Tapping the Home row should replace the list with Home's children, so groupRows is read
        // again afterwards.
        findRow(report, "Home").performClick();
        Map<String, Double> inside = groupRows(report);
        // The drill-down records the tapped group as the current category.
        assertEquals(home, report.currentCategory.id);
        assertEquals(-30.0, inside.get("Rent"), 0.001);
        assertEquals(-5.0, inside.get(report.getString(R.string.pinned_objects)), 0.001);   // Home's own operations
    }

    /**
     * Linear search of the same list that groupRows reads; returns the first row whose title
     * matches exactly, or null.
     */
    private static GroupItemView findRow(ActivityReportObjects report, String name) {
        ViewGroup list = (ViewGroup) report.itemsContainer.getChildAt(2);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((GroupItemView) list.getChildAt(i)).titleView.getText().toString())) {
                return (GroupItemView) list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Like op, but files the operation under a group instead of setting a purse, and drops the
     * returned id.
     */
    static void opIn(double cash, long dof, int group) {
        Transaction t = new Transaction();
        t.title = "op";
        t.cash = cash;
        t.dof = dof;
        t.groupId = group;
        t.currencyWalletId = 1;
        WalletDbUtils.insertOperation(t, RuntimeEnvironment.getApplication());
    }

    /**
     * Inserts a purse at position 0 and reloads the purse data so later lookups see it; returns
     * its id.
     */
    private static int purse(String name) {
        Purse p = new Purse();
        p.name = name;
        p.position = 0;
        int id = AbstractStyleHolder.insert(p, RuntimeEnvironment.getApplication()).intValue();
        AbstractStyleHolder.reload(RuntimeEnvironment.getApplication());
        return id;
    }

    @Test
    public void pieSplitsTheOperationsByPurse() {
        long now = System.currentTimeMillis();
        // Two operations of 30 and 10, each in its own new purse, so the pie has two slices to
        // show.
        int[] ids = {op(30.0, now, purse("Cash")), op(10.0, now, purse("Card"))};
        WalletDbUtils.loadAllOperations(RuntimeEnvironment.getApplication()); // as the report that opens the pie has
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_reportGraphPie.class)
                .putExtra("head", "balance").putExtra("mode", 4).putExtra("id", ids);

        Activity_reportGraphPie pie = Robolectric.buildActivity(Activity_reportGraphPie.class, intent).setup().get();

        // One selected entry per purse.
        assertEquals(2, pie.selectedEntries.size());
        assertNotNull("two slices give a chart", pie.chartView);
        assertEquals(pie.chartContainer, pie.chartView.getParent());
    }

    @Test
    public void filterHandsThePreviousMonthBack() {
        // period_kind 2 is the kind whose default range the assertions below expect to be the
        // whole previous month.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityReportFilter.class).putExtra("period_kind", 2);
        ActivityReportFilter filter = Robolectric.buildActivity(ActivityReportFilter.class, intent).setup().get();

        // Confirms the screen's defaults without changing anything.
        filter.confirmButton.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals(2, result.getIntExtra("period_kind", -1));
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(result.getLongExtra("date_1", 0));
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(result.getLongExtra("date_2", 0));
        // The day is set to 1 before stepping back a month, so the month arithmetic never depends
        // on today's date. getActualMaximum then gives that month's length, for example 30 for
        // April. The year is not checked.
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.add(Calendar.MONTH, -1);
        assertEquals(lastMonth.get(Calendar.MONTH), start.get(Calendar.MONTH));
        assertEquals(1, start.get(Calendar.DAY_OF_MONTH));
        assertEquals(lastMonth.get(Calendar.MONTH), end.get(Calendar.MONTH));
        assertEquals(lastMonth.getActualMaximum(Calendar.DAY_OF_MONTH), end.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void operationListGroupsTheRowsByDay() {
        long now = System.currentTimeMillis();
        // Two operations three days apart, the first at now, so they fall on different days.
        ArrayList<Integer> ids = new ArrayList<>(Arrays.asList(op(-5.0, now), op(-6.0, now - 3 * DAY)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_reportOperation.class)
                .putIntegerArrayListExtra("Operationid", ids);

        Activity_reportOperation list = Robolectric.buildActivity(Activity_reportOperation.class, intent).setup().get();
        // 300 ms of looper time for the list to be built from posted work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals("one section a day", 2, list.listContainer.getChildCount());
        // The rows of the first day section sit in its child at index 1.
        ViewGroup rows = (ViewGroup) ((ViewGroup) list.listContainer.getChildAt(0)).getChildAt(1);
        assertTrue(rows.getChildAt(0) instanceof SingleTransactionView);
        // The first section holds the −5 operation made at now, so the newest day comes first.
        assertEquals(-5.0, ((SingleTransactionView) rows.getChildAt(0)).transaction.cash, 0.001);
        // The scroll view must have a listener attached once the list is built.
        assertNotNull(list.scrollView.listener);
    }
}
