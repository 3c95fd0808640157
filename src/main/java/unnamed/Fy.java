package unnamed;

/** A count of dropped events for one log source, and the reason. */
public class Fy {
    public final long count;
    public final String source;
    public final Tl reason;

    public Fy(long count, String source, Tl reason) {
        this.count = count;
        this.source = source;
        this.reason = reason;
    }
}
