/*
 * Holds integer attribute identifiers as static constants; the class is abstract, so it is never
 * instantiated directly.
 */
package unnamed;

public abstract class AttrIds2 {
    /**
     * Fields initialised inline are compile-time constants and get inlined into the code that
     * reads them. This field and nestedScrollViewStyle are set in the static block, so their
     * values are read at runtime.
     */
    public static final int alpha;
    public static final int font = 2130968697;
    public static final int fontProviderAuthority = 2130968699;
    public static final int fontProviderCerts = 2130968700;
    public static final int fontProviderFetchStrategy = 2130968701;
    public static final int fontProviderFetchTimeout = 2130968702;
    public static final int fontProviderPackage = 2130968703;
    public static final int fontProviderQuery = 2130968704;
    public static final int fontProviderSystemFontFamily = 2130968705;
    public static final int fontStyle = 2130968706;
    public static final int fontVariationSettings = 2130968707;
    public static final int fontWeight = 2130968708;
    public static final int nestedScrollViewStyle;
    public static final int queryPatterns = 2130968773;
    public static final int shortcutMatchRequired = 2130968785;
    public static final int ttcIndex = 2130968848;
    
    static {
        alpha = 2130968618;
        nestedScrollViewStyle = 2130968755;
    }
}
