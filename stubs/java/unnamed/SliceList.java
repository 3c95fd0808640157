// Stand-in for the chart library, which no registry serves: own code written from its callers in the report charts.
package unnamed;

import java.util.ArrayList;

/** The slices of a pie as last drawn. */
public class SliceList {
    public final ArrayList<SliceEntry> entries = new ArrayList<>();
}
