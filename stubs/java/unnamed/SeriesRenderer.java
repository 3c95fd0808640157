// Stand-in for the chart library, which no registry serves: own code written from its callers in the report charts.
package unnamed;

/** Style of one line of a time chart. */
public class SeriesRenderer extends ChartStyle {
    public float lineWidth = 1;
}
