/*
 * Nine channels fixed at construction. Each EventLogger gets its level's number as in
 * android.util.Log, from 2 for verbose to 6 for error, and warning and error each have three
 * channels.
 */
package unnamed;

/** The measurement log, one channel a level. */
public class MeasurementLogger {
    public final EventLogger verbose = new EventLogger(2);
    public final EventLogger debug = new EventLogger(3);
    public final EventLogger info = new EventLogger(4);
    public final EventLogger warning = new EventLogger(5);
    public final EventLogger serviceWarning = new EventLogger(5);
    public final EventLogger remoteWarning = new EventLogger(5);
    public final EventLogger error = new EventLogger(6);
    public final EventLogger serviceError = new EventLogger(6);
    public final EventLogger remoteError = new EventLogger(6);
}
