/*
 * An immutable set of three job requirements, each a boolean fixed in the constructor; the
 * charging requirement is stored beside the two network flags.
 */
package unnamed;

/** What network a job needs. */
public class NetworkConstraints {
    public final boolean requiresNetwork;
    public final boolean requiresUnmetered;
    public final boolean requiresCharging;

    public NetworkConstraints(boolean requiresNetwork, boolean requiresUnmetered, boolean requiresCharging) {
        this.requiresNetwork = requiresNetwork;
        this.requiresUnmetered = requiresUnmetered;
        this.requiresCharging = requiresCharging;
    }
}
