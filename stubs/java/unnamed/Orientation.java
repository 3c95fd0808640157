// Stand-in for the chart library, which no registry serves: own code written from its callers in the report charts.
package unnamed;

/** Layout direction of an XY chart; the legend wraps at another edge when it is VERTICAL. */
public enum Orientation {
    HORIZONTAL, VERTICAL
}
