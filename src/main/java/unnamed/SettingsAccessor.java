/*
 * Read-only view over an AdState. The policy and the active, visible and locked flags come from
 * it, while getName and isPremium return fixed values that subclasses may override.
 */
package unnamed;

public class SettingsAccessor {

    public final AdState adState;

    public SettingsAccessor(AdState adState) {
        this.adState = adState;
    }

    public AdPolicy getPolicy() {
        return adState.policy;
    }

    public String getName() {
        return "";
    }

    public boolean isPremium() {
        return false;
    }

    public boolean isActive() {
        return adState.active;
    }

    public boolean isVisible() {
        return adState.visible;
    }

    public boolean isLocked() {
        return adState.locked;
    }
}
