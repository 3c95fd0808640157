/*
 * Supplies millisecond timestamps from one of two clocks, chosen by a fixed type.
 */
package unnamed;

import android.os.SystemClock;

public final class ClockSource implements Clock {
    public final int clockType;

    public ClockSource(int clockType) {
        this.clockType = clockType;
    }

    @Override // unnamed.Clock
    public final long getTimestamp() {
        // Type 0 reads time since boot; any other value reads wall-clock time.
        switch (this.clockType) {
            case 0:
                return SystemClock.elapsedRealtime();
            default:
                return System.currentTimeMillis();
        }
    }
}
