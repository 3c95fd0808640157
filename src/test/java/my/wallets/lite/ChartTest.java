/*
 * Renders the charts that ChartFactory builds into an off-screen bitmap and counts the pixels
 * painted in exactly the palette's first two colours, to show that time-chart lines and pie slices
 * are drawn and that slice areas follow the values. Each test builds its data and calls
 * createChart, then passes the view to draw, which lays it out at W by H and copies its pixels,
 * and to count, which tallies exact colour matches. The fold test reads the pie renderer's dataset
 * directly instead of counting pixels.
 */
package my.wallets.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import unnamed.CategoryDataset;
import unnamed.ChartFactory;
import unnamed.ChartView;
import unnamed.PieChartRenderer;

/** The report charts, built as Activity_reportGraph and Activity_reportGraphPie build them, draw their data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartTest {
    /**
     * Fixed render size: draw lays the chart out at it and sizes both the bitmap and the pixel
     * array from it, so every count in these tests is out of 600 × 800 = 480,000 pixels.
     */
    private static final int W = 600;
    private static final int H = 800;
    // the first two colours of ChartFactory's palette
    private static final int FIRST = Color.parseColor("#3b7cea");
    private static final int SECOND = Color.parseColor("#FF6A00");

    @Test
    public void timeChartDrawsALinePerSeries() {
        Context context = RuntimeEnvironment.getApplication();
        // Three timestamps exactly 86,400,000 ms (one day) apart, shared by all three series.
        List<Date> days = Arrays.asList(new Date(1700000000000L), new Date(1700086400000L), new Date(1700172800000L));
        List<List<Date>> dates = new ArrayList<>(Arrays.asList(days, days, days));
        List<List<Double>> values = new ArrayList<>(Arrays.asList(Arrays.asList(100.0, 250.0, 180.0),
                Arrays.asList(50.0, 60.0, 300.0), Arrays.asList(150.0, 310.0, 480.0)));
        View chart = new ChartFactory(1).createChart(context, "", new String[]{"Cash", "Card", "Total"},
                dates, values, "dd.MM");
        assertNotNull(chart);
        int[] pixels = draw(chart);
        // far more than the legend icons alone (about 150 pixels each): the lines are drawn
        assertTrue(count(pixels, FIRST) > 1000);
        assertTrue(count(pixels, SECOND) > 1000);
    }

    @Test
    public void pieSlicesFollowTheValues() {
        Context context = RuntimeEnvironment.getApplication();
        List<List<Double>> values = new ArrayList<>();
        values.add(Arrays.asList(100.0, 300.0));
        View chart = new ChartFactory(0).createChart(context, "Expenses", new String[]{"Rent", "Food"},
                null, values, "USD");
        assertNotNull(chart);
        int[] pixels = draw(chart);
        // sorted largest first: Food takes 3/4 of the pie, Rent 1/4
        int food = count(pixels, FIRST);
        int rent = count(pixels, SECOND);
        assertTrue("rent slice drawn", rent > 2000);
        // With Food at 300 of 400 and Rent at 100 of 400, Food's pixel count should be about 3
        // times Rent's; the 2.5 to 3.5 band allows for slice edges, whose blended pixels match
        // neither colour exactly.
        assertTrue("food " + food + " vs rent " + rent, food > 2.5 * rent && food < 3.5 * rent);
    }

    private static int[] draw(View chart) {
        // Without a layout the view has zero size and draws nothing.
        chart.layout(0, 0, W, H);
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        int[] pixels = new int[W * H];
        // Row-major copy with a stride of W, so pixel (x, y) lands at index y * W + x.
        bitmap.getPixels(pixels, 0, W, 0, 0, W, H);
        return pixels;
    }

    private static int count(int[] pixels, int color) {
        int n = 0;
        for (int pixel : pixels) {
            // Exact ARGB equality, so anti-aliased or blended pixels are not counted.
            if (pixel == color) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void pieFoldsAllButTheNineLargestSlicesIntoOther() {
        Context context = RuntimeEnvironment.getApplication();
        String[] labels = new String[12];
        List<Double> amounts = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            labels[i] = "G" + i;
            amounts.add(i + 1.0);
        }
        List<List<Double>> values = new ArrayList<>();
        values.add(amounts);
        ChartView chart = new ChartFactory(0).createChart(context, "Expenses", labels, null, values, "USD");
        CategoryDataset slices = ((PieChartRenderer) chart.chart).dataset;
        // Amounts run from 1 to 12: the nine largest, 12 down to 4, stay as slices and one folded
        // slice is added, giving 10 items, with 12 at index 0 and 4 at index 8.
        assertEquals(10, slices.getItemCount());
        assertEquals(12.0, slices.getValue(0), 0.001);
        assertEquals(4.0, slices.getValue(8), 0.001);
        // the three smallest (3, 2 and 1) make the last slice
        assertEquals(6.0, slices.getValue(9), 0.001);
        // The folded 6 out of a total of 78 is 7.69%, shown after a leading space and the
        // localised "other" label.
        assertTrue(slices.getCategory(9), slices.getCategory(9).startsWith(" " + context.getString(R.string.other) + " (7.69%"));
    }
}
