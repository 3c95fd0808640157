/*
 * Holds named integer id constants. Each is a static final int set from a literal, so it is a
 * compile-time constant that the compiler copies into every caller; changing a value here does not
 * reach callers already compiled until they are rebuilt. In the listed order the names run in
 * ASCII order and the values strictly rise, so no two constants share a value, but the steps
 * between neighbours vary.
 */
package unnamed;

/**
 * Abstract and with no declared constructor, so it cannot be instantiated directly and serves only
 * as a namespace for the constants.
 */
public abstract class ResourceIds3 {
    /**
     * From here through activity_chooser_view_content the values run in steps of one, from
     * 2131296296 to 2131296314.
     */
    public static final int action_bar = 2131296296;
    public static final int action_bar_activity_content = 2131296297;
    public static final int action_bar_container = 2131296298;
    public static final int action_bar_root = 2131296299;
    public static final int action_bar_spinner = 2131296300;
    public static final int action_bar_subtitle = 2131296301;
    public static final int action_bar_title = 2131296302;
    public static final int action_container = 2131296303;
    public static final int action_context_bar = 2131296304;
    public static final int action_divider = 2131296305;
    public static final int action_image = 2131296306;
    public static final int action_menu_divider = 2131296307;
    public static final int action_menu_presenter = 2131296308;
    public static final int action_mode_bar = 2131296309;
    public static final int action_mode_bar_stub = 2131296310;
    public static final int action_mode_close_button = 2131296311;
    public static final int action_text = 2131296312;
    public static final int actions = 2131296313;
    public static final int activity_chooser_view_content = 2131296314;
    public static final int add = 2131296315;
    /**
     * The values skip here, for example from add at 2131296315 to alertTitle at 2131296318, so the
     * next name's value cannot be derived by adding one.
     */
    public static final int alertTitle = 2131296318;
    public static final int async = 2131296321;
    public static final int blocking = 2131296324;
    public static final int bottom = 2131296325;
    public static final int buttonPanel = 2131296331;
    public static final int checkbox = 2131296343;
    public static final int chronometer = 2131296344;
    public static final int content = 2131296348;
    public static final int contentPanel = 2131296349;
    public static final int custom = 2131296350;
    public static final int customPanel = 2131296351;
    public static final int decor_content_parent = 2131296402;
    public static final int default_activity_button = 2131296403;
    public static final int edit_query = 2131296406;
    public static final int end = 2131296407;
    public static final int expand_activities_button = 2131296409;
    public static final int expanded_menu = 2131296410;
    public static final int forever = 2131296414;
    public static final int group_divider = 2131296447;
    public static final int home = 2131296448;
    public static final int icon = 2131296450;
    public static final int icon_group = 2131296451;
    public static final int image = 2131296454;
    public static final int info = 2131296455;
    public static final int italic = 2131296456;
    public static final int left = 2131296458;
    public static final int line1 = 2131296460;
    public static final int line3 = 2131296461;
    public static final int listMode = 2131296462;
    public static final int list_item = 2131296463;
    /**
     * Another wide jump, from list_item at 2131296463 to message at 2131296609.
     */
    public static final int message = 2131296609;
    public static final int multiply = 2131296627;
    public static final int none = 2131296629;
    public static final int normal = 2131296630;
    public static final int notification_background = 2131296631;
    public static final int notification_main_column = 2131296632;
    public static final int notification_main_column_container = 2131296633;
    public static final int parentPanel = 2131296869;
    public static final int progress_circular = 2131296880;
    public static final int progress_horizontal = 2131296881;
    public static final int radio = 2131296922;
    public static final int right = 2131296923;
    public static final int right_icon = 2131296924;
    public static final int right_side = 2131296925;
    public static final int screen = 2131296957;
    public static final int scrollIndicatorDown = 2131296958;
    public static final int scrollIndicatorUp = 2131296959;
    public static final int scrollView = 2131296960;
    /**
     * From search_badge through shortcut the values again run in steps of one, from 2131296961 to
     * 2131296972.
     */
    public static final int search_badge = 2131296961;
    public static final int search_bar = 2131296962;
    public static final int search_button = 2131296963;
    public static final int search_close_btn = 2131296964;
    public static final int search_edit_frame = 2131296965;
    public static final int search_go_btn = 2131296966;
    public static final int search_mag_icon = 2131296967;
    public static final int search_plate = 2131296968;
    public static final int search_src_text = 2131296969;
    public static final int search_voice_btn = 2131296970;
    public static final int select_dialog_listview = 2131296971;
    public static final int shortcut = 2131296972;
    public static final int spacer = 2131297038;
    public static final int split_action_bar = 2131297039;
    public static final int src_atop = 2131297064;
    public static final int src_in = 2131297065;
    public static final int src_over = 2131297066;
    public static final int start = 2131297088;
    public static final int submenuarrow = 2131297090;
    public static final int submit_area = 2131297091;
    public static final int tabMode = 2131297215;
    public static final int tag_transition_group = 2131297225;
    public static final int tag_unhandled_key_event_manager = 2131297226;
    public static final int tag_unhandled_key_listeners = 2131297227;
    /**
     * From text through up the values are consecutive, 2131297250 to 2131297261.
     */
    public static final int text = 2131297250;
    public static final int text2 = 2131297251;
    public static final int textSpacerNoButtons = 2131297252;
    public static final int textSpacerNoTitle = 2131297253;
    public static final int time = 2131297254;
    public static final int title = 2131297255;
    public static final int titleDividerNoCustom = 2131297256;
    public static final int title_template = 2131297257;
    public static final int top = 2131297258;
    public static final int topPanel = 2131297259;
    public static final int uniform = 2131297260;
    public static final int up = 2131297261;
    /**
     * wrap_content holds the largest value, 2131297415.
     */
    public static final int wrap_content = 2131297415;
}
