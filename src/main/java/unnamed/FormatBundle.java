/*
 * Holds a track group, a format supplier and a format in final fields; the supplier is accepted as
 * WA0 and stored as nB0.
 */
package unnamed;

public final class FormatBundle {
    public final TA0 trackGroup;
    public final nB0 formatSupplier;
    public final Dd0 format;

    public FormatBundle(TA0 trackGroup, WA0 formatSupplier, Dd0 format) {
        this.trackGroup = trackGroup;
        this.formatSupplier = formatSupplier;
        this.format = format;
    }
}
