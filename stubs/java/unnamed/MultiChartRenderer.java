// Stand-in for the chart library, which no registry serves: own code written from its callers in the report charts.
package unnamed;

import android.graphics.Paint;

import java.text.NumberFormat;

/** Settings of an XY (time) chart with one Y scale. */
public class MultiChartRenderer extends ChartModel {
    public String xTitle = "";
    public final String[] yTitles = {""};
    public float axisTitleTextSize = 12;
    public float pointSize = 3;
    public int xLabelsColor = 0xFF888888;
    public final int[] yLabelsColors = {0xFF888888};
    public Paint.Align xLabelsAlign = Paint.Align.CENTER;
    public final Paint.Align[] yLabelsAlign = {Paint.Align.CENTER};
    public NumberFormat labelFormat;
    public int marginsColor;
    public Orientation orientation = Orientation.HORIZONTAL;
    public final double[] xMin = {Double.NaN};
    public final double[] xMax = {Double.NaN};
    public final double[] yMin = {Double.NaN};
    public final double[] yMax = {Double.NaN};

    public void setXMin(double value, int scale) {
        xMin[scale] = value;
    }

    public void setXMax(double value, int scale) {
        xMax[scale] = value;
    }

    public void setYMin(double value, int scale) {
        yMin[scale] = value;
    }

    public void setYMax(double value, int scale) {
        yMax[scale] = value;
    }
}
