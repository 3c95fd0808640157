// Stand-in for the chart library, which no registry serves: own code written from its callers in the report charts.
package unnamed;

/** One drawn pie slice: its item index, value and angles in degrees. */
public class SliceEntry {
    public final int index;
    public final float value;
    public final float startAngle;
    public final float sweepAngle;

    public SliceEntry(int index, float value, float startAngle, float sweepAngle) {
        this.index = index;
        this.value = value;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
    }
}
