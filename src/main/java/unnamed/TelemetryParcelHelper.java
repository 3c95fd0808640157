/*
 * Holds a single static int, marker, and nothing else.
 */
package unnamed;

public class TelemetryParcelHelper {
    public static int marker;
}
