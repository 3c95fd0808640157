package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/** Values the measurement service keeps: the last stored parameters and when they were stored. */
public class MeasurementPrefs {
    public final AtomicReference<String> storedParams = new AtomicReference<>();
    public final AtomicLong storedTimestamp = new AtomicLong();
}
