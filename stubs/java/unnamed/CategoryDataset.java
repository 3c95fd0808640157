// Stand-in for the chart library, which no registry serves: own code written from its callers in the report charts.
package unnamed;

import java.util.ArrayList;

/** Labelled values of a pie chart, one per slice. */
public class CategoryDataset {
    public final ArrayList<String> labels = new ArrayList<>();
    public final ArrayList<Double> values = new ArrayList<>();

    public synchronized int getItemCount() {
        return values.size();
    }

    public synchronized double getValue(int index) {
        return values.get(index);
    }

    public synchronized String getCategory(int index) {
        return labels.get(index);
    }
}
