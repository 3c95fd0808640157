package unnamed;

import android.content.res.Resources;

import java.text.NumberFormat;

/** Text sizes (px, from sp) and the number format that the charts use; lastChartTime is when one was last built. */
public final class ChartConfig {
    private static final float SP = Resources.getSystem().getDisplayMetrics().scaledDensity;

    public static Integer titleTextSize = sp(16);
    public static Integer valuesTextSize = sp(11);
    public static Integer labelsTextSize = sp(11);
    public static Integer labelsSizeOffset = sp(2);
    public static Integer legendTextSize = sp(13);
    // 0: the time chart measures its own legend (fitLegend).
    public static int legendHeight = 0;
    // Room for the pie legend: up to ten rows under a 32 px gap.
    public static Integer legendOffset = 32 + 11 * legendTextSize;
    public static NumberFormat numberFormat = NumberFormat.getNumberInstance();
    public static long lastChartTime;

    static {
        numberFormat.setMaximumFractionDigits(2);
    }

    private static int sp(float value) {
        return Math.round(value * SP);
    }
}
