// Stand-in for the chart library, which no registry serves: own code written from its callers in the report charts.
package unnamed;

import java.util.ArrayList;

/** The lines of a time chart. */
public class SeriesDataset {
    public final ArrayList<DataSeries> series = new ArrayList<>();

    public synchronized int getSeriesCount() {
        return series.size();
    }
}
