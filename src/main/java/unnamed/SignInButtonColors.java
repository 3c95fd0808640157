/*
 * Holds integer color resource identifiers for sign-in button text in dark and light styles and
 * for button tint, each with default, disabled, focused and pressed variants where listed. Three
 * of the identifiers are assigned in the static initializer instead of inline, and all are fixed
 * once the class loads.
 */
package unnamed;

public abstract class SignInButtonColors {
  public static final int common_google_signin_btn_text_dark;
  public static final int common_google_signin_btn_text_dark_default = 2131099712;
  public static final int common_google_signin_btn_text_dark_disabled = 2131099713;
  public static final int common_google_signin_btn_text_dark_focused = 2131099714;
  public static final int common_google_signin_btn_text_dark_pressed = 2131099715;
  public static final int common_google_signin_btn_text_light;
  public static final int common_google_signin_btn_text_light_default = 2131099717;
  public static final int common_google_signin_btn_text_light_disabled = 2131099718;
  public static final int common_google_signin_btn_text_light_focused = 2131099719;
  public static final int common_google_signin_btn_text_light_pressed = 2131099720;
  public static final int common_google_signin_btn_tint;

  static {
    common_google_signin_btn_text_dark = 2131099711;
    common_google_signin_btn_text_light = 2131099716;
    common_google_signin_btn_tint = 2131099721;
  }
}
