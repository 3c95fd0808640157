/*
 * Holds one Flag, LISTENER_FLAG, which reads as false until a value is stored under its name.
 */
package unnamed;

public class FeatureFlags {
    public static final Flag LISTENER_FLAG = new Flag("listener_flag", false);
}
