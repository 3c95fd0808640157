// Stand-in for the chart library, which no registry serves: own code written from its callers in the report charts.
package unnamed;

import java.util.ArrayList;
import java.util.Date;

/** One titled line of a time chart: x is the time in ms. */
public class DataSeries {
    public final String title;
    public final ArrayList<Double> xValues = new ArrayList<>();
    public final ArrayList<Double> yValues = new ArrayList<>();

    public DataSeries(String title) {
        this.title = title;
    }

    public synchronized void add(Date date, double value) {
        xValues.add((double) date.getTime());
        yValues.add(value);
    }
}
