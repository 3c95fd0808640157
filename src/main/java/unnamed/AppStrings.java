package unnamed;

public class AppStrings {
    /** The interstitial ad unit id (a placeholder: no ad network is used). */
    public static final String key = "interstitial-ad-unit";
}
