/*
 * Holds a fixed set of int constants whose values are assigned once, when the class is first
 * initialized. Being abstract, the class cannot be instantiated itself, and its only members are
 * these static fields.
 */
package unnamed;

public abstract class ColorIds {

        /**
         * Every field is a blank static final, so Java requires the static block below to assign
         * each one exactly once; adding a field without an assignment there, or assigning one
         * twice, fails to compile. Because they are set in an initializer rather than with an
         * initializer expression, they are not compile-time constants: they cannot serve as switch
         * case labels or annotation values, and readers get the value at run time rather than
         * inlined.
         */
        public final static int common_full_open_on_phone;
        public final static int common_google_signin_btn_icon_dark;
        public final static int common_google_signin_btn_icon_light;
        public final static int common_google_signin_btn_text_dark;
        public final static int common_google_signin_btn_text_light;
        public final static int googleg_disabled_color_18;
        public final static int googleg_standard_color_18;
        public final static int common_google_signin_btn_icon_dark_focused;
        public final static int common_google_signin_btn_icon_dark_normal;
        public final static int common_google_signin_btn_icon_dark_normal_background;
        public final static int common_google_signin_btn_icon_disabled;
        public final static int common_google_signin_btn_icon_light_focused;
        public final static int common_google_signin_btn_icon_light_normal;
        public final static int common_google_signin_btn_icon_light_normal_background;
        public final static int common_google_signin_btn_text_dark_focused;
        public final static int common_google_signin_btn_text_dark_normal;
        public final static int common_google_signin_btn_text_dark_normal_background;
        public final static int common_google_signin_btn_text_disabled;
        public final static int common_google_signin_btn_text_light_focused;
        public final static int common_google_signin_btn_text_light_normal;
        public final static int common_google_signin_btn_text_light_normal_background;

        static {
                // Assignments run in name order rather than declaration order, which is harmless
                // because each is independent; within this run each literal is one greater than
                // the one before it.
                common_full_open_on_phone = 0x7f08005a;
                common_google_signin_btn_icon_dark = 0x7f08005b;
                common_google_signin_btn_icon_dark_focused = 0x7f08005c;
                common_google_signin_btn_icon_dark_normal = 0x7f08005d;
                common_google_signin_btn_icon_dark_normal_background = 0x7f08005e;
                common_google_signin_btn_icon_disabled = 0x7f08005f;
                common_google_signin_btn_icon_light = 0x7f080060;
                common_google_signin_btn_icon_light_focused = 0x7f080061;
                common_google_signin_btn_icon_light_normal = 0x7f080062;
                common_google_signin_btn_icon_light_normal_background = 0x7f080063;
                common_google_signin_btn_text_dark = 0x7f080064;
                common_google_signin_btn_text_dark_focused = 0x7f080065;
                common_google_signin_btn_text_dark_normal = 0x7f080066;
                common_google_signin_btn_text_dark_normal_background = 0x7f080067;
                common_google_signin_btn_text_disabled = 0x7f080068;
                common_google_signin_btn_text_light = 0x7f080069;
                common_google_signin_btn_text_light_focused = 0x7f08006a;
                common_google_signin_btn_text_light_normal = 0x7f08006b;
                common_google_signin_btn_text_light_normal_background = 0x7f08006c;
                // These last two values jump ahead instead of continuing the run above.
                googleg_disabled_color_18 = 0x7f080080;
                googleg_standard_color_18 = 0x7f080081;
        }

}
