package unnamed;

/** The setting manager's callback into the ads initialization state. */
public class SettingManagerCallback {
    public final MobileAdsSettings settings;

    public SettingManagerCallback(MobileAdsSettings settings) {
        this.settings = settings;
    }
}
