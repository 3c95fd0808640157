/*
 * Tests for the period report fragment, both hosted alone in a FragmentActivity and as page 3 of
 * the main screen. Operations are inserted straight into the database, the page is shown, and its
 * period map, rows, graphs and pies are checked against hand-worked sums. The report's settings
 * and dates are static fields on Activity_reportPeriod_2, WalletConstants and ActivityMain3, so
 * every test relies on the reset after it. Screen changes are awaited by idling the main looper
 * for a short time.
 */
package my.wallets.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import my.wallets.lite.report.ActivityReportObjects;
import my.wallets.lite.report.Activity_reportGraph;
import my.wallets.lite.report.Activity_reportGraphPie;
import my.wallets.lite.report.Activity_reportPeriod_2;
import my.wallets.lite.view.ScrollViewMW;
import unnamed.CategoryDataset;
import unnamed.DisplayHelper;
import unnamed.PeriodView;
import unnamed.PieChartRenderer;
import unnamed.ReportHolder;
import unnamed.Transaction;
import unnamed.WalletConstants;
import unnamed.WalletDbUtils;

/** The period report page (main screen page 3): weeks start on the set day, the filter's range is put in order, and its graphs and a period's pies. */
@RunWith(RobolectricTestRunner.class)
public class PeriodReportTest {
    /**
     * These static fields outlive a test and would otherwise change the next test's grouping and
     * range. They are put back to period type 0 and main mode 1.
     */
    @After
    public void reset() {
        Activity_reportPeriod_2.setPeriodType(0);
        Activity_reportPeriod_2.startDate = null;
        Activity_reportPeriod_2.endDate = null;
        Activity_reportPeriod_2.periodKind = null;
        WalletConstants.weekStartsMonday = null;
        Activity_reportPeriod_2.pageSize = null;
        ActivityMain3.mode = 1;
    }

    /**
     * Midnight of the most recent Monday, or of today if today is a Monday. It steps back one day
     * at a time, at most six steps.
     */
    private static Calendar mondayThisWeek() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return c;
    }

    /**
     * An operation with only title, amount and time set; no purse, wallet or group.
     */
    private static void op(Context a, long dof, double cash) {
        Transaction t = new Transaction();
        t.title = "op";
        t.cash = cash;
        t.dof = dof;
        WalletDbUtils.insertOperation(t, a);
    }

    @Test
    public void weeksStartOnTheSetDayAndEachOperationLandsInItsWeek() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Calendar monday = mondayThisWeek();
        long thisMonday = monday.getTimeInMillis();
        monday.add(Calendar.DAY_OF_MONTH, -5);   // the Wednesday before
        // Five days before this Monday is the previous Wednesday; ten hours are added to put it at
        // 10:00.
        long lastWednesday = monday.getTimeInMillis() + 10 * 3600_000L;
        op(host, thisMonday, -10.0);             // exactly at the start of this week
        op(host, lastWednesday, 25.0);
        Activity_reportPeriod_2.setPeriodType(1);

        for (boolean startsMonday : new boolean[]{true, false}) {
            WalletConstants.weekStartsMonday = startsMonday;
            Activity_reportPeriod_2 page = new Activity_reportPeriod_2();
            // A new page on each pass reads the current weekStartsMonday. commitNow attaches it
            // synchronously.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

            // Each key of periodMap is the start time of a week and must fall on the chosen first
            // weekday.
            for (Object key : page.periodMap.keySet()) {
                Calendar start = Calendar.getInstance();
                start.setTimeInMillis((Long) key);
                assertEquals(startsMonday ? Calendar.MONDAY : Calendar.SUNDAY, start.get(Calendar.DAY_OF_WEEK));
            }
            // a Sunday start puts both operations one day later in their weeks
            Calendar week = mondayThisWeek();
            // With a Monday start, this week begins on the Monday (offset 0). With a Sunday start
            // it begins the day before, and the Monday operation still falls inside it.
            week.add(Calendar.DAY_OF_MONTH, startsMonday ? 0 : -1);
            assertEquals(-10.0, ((Transaction) ((List) page.periodMap.get(week.getTimeInMillis())).get(0)).cash, 0.001);
            // The week seven days earlier holds the Wednesday. With a Sunday start that week
            // begins eight days before this Monday, and the Wednesday is five days before it, so
            // it lies within.
            week.add(Calendar.DAY_OF_MONTH, -7);
            assertEquals(25.0, ((Transaction) ((List) page.periodMap.get(week.getTimeInMillis())).get(0)).cash, 0.001);
        }
    }

    /** The main screen (no first-run seeding) turned to its Report page by its tab. */
    private static ActivityMain3 reportPage() {
        Context ctx = RuntimeEnvironment.getApplication();
        // With the first-run flag false the main screen skips its first-run seeding, so only the
        // test's operations are counted.
        ctx.getSharedPreferences("MY_WALLET_SETTINGS", 0).edit().putBoolean("Activity_main_isFirstRun", false).commit();
        DisplayHelper.reloadCaches(ctx, true, false);
        ActivityMain3 main = Robolectric.buildActivity(ActivityMain3.class).setup().get();
        main.reportPeriodTab.performClick();
        // The Report tab's click is handled through the looper, so the looper is idled before the
        // page is used.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static List<PeriodView> rows(View page) {
        // The list is read after 300 ms of looper time, and only PeriodView children count as
        // rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ViewGroup list = page.findViewById(R.id.reportPeriodList1);
        List<PeriodView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof PeriodView) {
                rows.add((PeriodView) list.getChildAt(i));
            }
        }
        return rows;
    }

    @Test
    public void mainScreenPageThreeListsPeriodsWithTheirTotalsByTheChosenGrouping() {
        Context ctx = RuntimeEnvironment.getApplication();
        Calendar twoMonthsAgo = Calendar.getInstance();
        twoMonthsAgo.add(Calendar.MONTH, -2);
        twoMonthsAgo.set(Calendar.DAY_OF_MONTH, 15);
        // One operation a minute ago and one on the 15th two months back, so they land in
        // different months.
        op(ctx, System.currentTimeMillis() - 60_000L, -10.0);
        op(ctx, twoMonthsAgo.getTimeInMillis(), 25.0);
        ActivityMain3 main = reportPage();
        // Page index 3 of the pager is the period report.
        assertEquals(3, main.viewPager.getCurrentItem());
        View page = ((Activity_reportPeriod_2) main.fragmentCache.get(3)).getView();

        // days: a screenful of rows (the total row among them), then "load more" adds a screenful more
        List<PeriodView> days = rows(page);
        Button more = ((ScrollViewMW) page.findViewById(R.id.repot_period_scrollview)).bottomButton;
        assertTrue(days.size() > 2 && days.size() < 60);
        more.performClick();
        // Load more adds exactly one more screenful, doubling the row count.
        assertEquals(2 * days.size(), rows(page).size());

        // next, next: months — the total row, then this month, last month and the one two back
        page.findViewById(R.id.ReportPeriodButton2).performClick();
        rows(page);
        page.findViewById(R.id.ReportPeriodButton2).performClick();
        List<PeriodView> months = rows(page);
        assertEquals(Integer.valueOf(2), Activity_reportPeriod_2.periodType);
        assertEquals(4, months.size());
        // The rows are the total row first (25 in, -10 out), then this month (-10 out only), then
        // last month (empty), then two months back (25 in).
        double[][] expected = {{25, -10}, {0, -10}, {0, 0}, {25, 0}};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i][0], months.get(i).income, 0.001);
            assertEquals(expected[i][1], months.get(i).expense, 0.001);
        }
    }

    @Test
    public void incomeAndExpenseGraphsAreHeadedSo() {
        Context ctx = RuntimeEnvironment.getApplication();
        op(ctx, System.currentTimeMillis() - 60_000L, -10.0);
        op(ctx, System.currentTimeMillis() - 3 * 24 * 3600_000L, 25.0);
        ActivityMain3 main = reportPage();
        View page = ((Activity_reportPeriod_2) main.fragmentCache.get(3)).getView();
        rows(page);
        int[][] kinds = {{R.string.comm_only_income, R.string.graph_title_income},
                {R.string.comm_only_expenses, R.string.graph_title_expenses}};
        for (int[] kind : kinds) {
            // Each pass opens the graph chooser again and picks the item whose text is the wanted
            // kind.
            page.findViewById(R.id.ReportGraphButton2).performClick();
            ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            chooser.clickOnItem(Arrays.asList(chooser.getItems()).indexOf(ctx.getString(kind[0])));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

            Activity_reportGraph graph = Robolectric.buildActivity(Activity_reportGraph.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            TextView title = graph.findViewById(R.id.report_graph_title);
            assertTrue(title.isShown());
            assertEquals(ctx.getString(kind[1]), title.getText().toString());
        }
    }

    /** A summary row of a day's report opens the pie of that day's operations by group (row 0: groups in plus, row 1: in minus). */
    @Test
    public void summaryRowsOfADaysReportOpenItsPiesByGroup() {
        Context ctx = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis() - 60_000L;
        // Four top-level groups; Rent is created under Home.
        int home = ReportScreensTest.group("Home", null);
        int food = ReportScreensTest.group("Food", null);
        int salary = ReportScreensTest.group("Salary", null);
        int gifts = ReportScreensTest.group("Gifts", null);
        DisplayHelper.reloadCaches(ctx, true, false);
        // Rent's -30 counts toward its parent, so Home shows -30 + -5 = -35.
        ReportScreensTest.opIn(-30.0, now, ReportScreensTest.group("Rent", home));
        ReportScreensTest.opIn(-5.0, now, home);
        ReportScreensTest.opIn(-12.0, now, food);
        // Food has -12 and +2. The expected pies list Food only among expenses, at -10, so the
        // day's pie nets the two amounts.
        ReportScreensTest.opIn(2.0, now, food);
        ReportScreensTest.opIn(100.0, now, salary);
        ReportScreensTest.opIn(25.0, now, gifts);
        // The 500 two days back is on another day, so the Gifts slice is only 25.
        ReportScreensTest.opIn(500.0, now - 2 * 24 * 3600_000L, gifts);   // another day
        ActivityMain3 main = reportPage();
        // The day's row is found by today's weekday name among its texts.
        String today = DisplayHelper.getWeekdayName(ctx, new Date(now));
        for (PeriodView row : rows(((Activity_reportPeriod_2) main.fragmentCache.get(3)).getView())) {
            if (OperationsTest.texts(row, new ArrayList<>()).contains(today)) {
                row.performClick();
                break;
            }
        }
        ActivityReportObjects report = Robolectric.buildActivity(ActivityReportObjects.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The second mode shows the summary rows that open the pies.
        report.secondModeButton.performClick();

        // TreeMaps make the comparison independent of order, and the two pies are checked Expenses
        // first, then Income.
        Map<String, Map<String, Double>> expected = new TreeMap<>();
        expected.put("Income", new TreeMap<>(Map.of("Salary", 100.0, "Gifts", 25.0)));
        expected.put("Expenses", new TreeMap<>(Map.of("Home", -35.0, "Food", -10.0)));
        for (Map.Entry<String, Map<String, Double>> pie : expected.entrySet()) {
            for (int i = 0; i < report.pageLayoutTwo.getChildCount(); i++) {
                ReportHolder row = (ReportHolder) report.pageLayoutTwo.getChildAt(i);
                if (OperationsTest.texts(row, new ArrayList<>()).contains(pie.getKey())) {
                    assertTrue(row.isShown());
                    // Clicking a row with this heading starts the pie screen whose intent is read
                    // just below.
                    row.clickView.performClick();
                }
            }
            Activity_reportGraphPie chart = Robolectric.buildActivity(Activity_reportGraphPie.class,
                    shadowOf(report).getNextStartedActivity()).setup().get();
            CategoryDataset slices = ((PieChartRenderer) chart.chartView.chart).dataset;
            Map<String, Double> shown = new TreeMap<>();
            for (int k = 0; k < slices.getItemCount(); k++) {
                // Only the first word of each slice label is kept, which is the group name, and it
                // is compared with the slice's value.
                shown.put(slices.getCategory(k).trim().split(" ")[0], slices.getValue(k));
            }
            assertEquals(pie.getValue(), shown);
        }
    }

    @Test
    public void filterResultPutsSwappedDatesInOrderAndAllTimeClearsThem() {
        // The page is never attached; onActivityResult is called directly with a filter's result.
        Activity_reportPeriod_2 page = new Activity_reportPeriod_2();
        Calendar later = Calendar.getInstance();
        Calendar earlier = (Calendar) later.clone();
        earlier.add(Calendar.DAY_OF_MONTH, -10);
        // date_1 is ten days after date_2, so the range arrives reversed.
        Intent result = new Intent().putExtra("date_1", later.getTimeInMillis())
                .putExtra("date_2", earlier.getTimeInMillis()).putExtra("period_kind", 6);
        page.onActivityResult(0, Activity.RESULT_OK, result);

        Date start = Activity_reportPeriod_2.startDate;
        Date end = Activity_reportPeriod_2.endDate;
        assertTrue(start.before(end));
        // The start is moved to the first hour of its day and the end to the last hour, 0 and 23.
        assertEquals(0, start.getHours());
        assertEquals(23, end.getHours());

        // With period kind 5, both dates are cleared whatever the date extras hold.
        page.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("date_1", 1L)
                .putExtra("date_2", 2L).putExtra("period_kind", 5));
        assertNull(Activity_reportPeriod_2.startDate);
        assertNull(Activity_reportPeriod_2.endDate);
    }
}
