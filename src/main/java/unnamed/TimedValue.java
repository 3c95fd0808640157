/*
 * Immutable pair of a long timestamp and the TimedPayload recorded with it.
 */
package unnamed;

public final class TimedValue {
    public final long timestamp;

    public final TimedPayload payload;

    public TimedValue(long timestamp, TimedPayload payload) {
        this.timestamp = timestamp;
        this.payload = payload;
    }
}
