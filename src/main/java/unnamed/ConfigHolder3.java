/*
 * Immutable holder for one AdMobHelper given at construction.
 */
package unnamed;

public final class ConfigHolder3 {
    public final AdMobHelper config;

    public ConfigHolder3(AdMobHelper config) {
        this.config = config;
    }
}
