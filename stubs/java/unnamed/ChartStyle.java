// Stand-in for the chart library, which no registry serves: own code written from its callers in the report charts.
package unnamed;

import java.text.NumberFormat;

/** How one series or slice is drawn. */
public class ChartStyle {
    public int color = 0xFF0000FF;
    public boolean showLegendItem = true;
    public boolean displayChartValues;
    public float chartValuesTextSize = 10;
    public NumberFormat chartValuesFormat;
}
