/*
 * Holds one static int, marker, which starts at 0.
 */
package unnamed;

public class StringsPlatform {
    public static int marker;
}
