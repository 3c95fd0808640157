/*
 * Declares twelve named runtime flags as constants, each with its default: one integer, one
 * string, one true boolean and nine false booleans. Flag.value() reads each live value from
 * FlagRegistry's store, which falls back to the default here when nothing is stored under the
 * flag's name.
 */
package unnamed;

/** The runtime flags of the ad view code, with their defaults. */
public class FlagDefinitions {
    /**
     * A stored value replaces this integer default with whatever object was set, so readers get an
     * Integer only if setters store one.
     */
    public static final Flag OVERLAY_WINDOW_FLAGS = new Flag("overlay_window_flags", 8);
    public static final Flag MEDIAVIEW_GRAPHICS_MATRIX = new Flag("mediaview_graphics_matrix", false);
    public static final Flag VIEW_LAYOUT_TYPES = new Flag("view_layout_types", false);
    public static final Flag VIEW_PATH = new Flag("view_path", false);
    public static final Flag MEDIAVIEW_SCALE_TYPE = new Flag("mediaview_scale_type", false);
    public static final Flag SCROLL_VIEW_CHECK = new Flag("scroll_view_check", false);
    public static final Flag NATIVE_TEMPLATE_TYPE = new Flag("native_template_type", false);
    public static final Flag PACKAGE_CHECK_GLOBAL = new Flag("package_check_global", false);
    public static final Flag PACKAGE_CHECK_GLOBAL_VALUE = new Flag("package_check_global_value", true);
    public static final Flag PACKAGE_ALLOWLIST = new Flag("package_allowlist", "");
    public static final Flag VERSION_LIMIT_ENABLED = new Flag("version_limit_enabled", false);
    public static final Flag VERSION_LIMIT_BYPASS = new Flag("version_limit_bypass", false);
}
