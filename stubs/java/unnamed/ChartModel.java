// Stand-in for the chart library, which no registry serves: own code written from its callers in the report charts.
package unnamed;

import java.util.ArrayList;

/** Settings of a whole chart and its per-series styles (one ChartStyle per series or slice). */
public class ChartModel {
    public String chartTitle = "";
    public float chartTitleTextSize = 15;
    public float labelsTextSize = 10;
    public float legendTextSize = 12;
    public int labelsColor = 0xFF888888;
    public int axesColor = 0xFF888888;
    public int legendHeight;
    public int[] margins = {20, 30, 10, 20};
    public float scale = 1;
    public boolean showLabels = true;
    public boolean showLegend = true;
    public boolean showTitle = true;
    public boolean fitLegend;
    public boolean showGrid;
    public boolean antialiasing = true;
    public boolean displayValues;
    public boolean zoomEnabled;
    public boolean panEnabled;
    public boolean zoomButtonsVisible;
    public final ArrayList<ChartStyle> seriesRenderers = new ArrayList<>();

    public ChartStyle getSeriesStyle(int index) {
        return seriesRenderers.get(index);
    }
}
