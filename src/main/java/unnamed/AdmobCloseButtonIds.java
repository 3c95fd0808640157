/*
 * Holds two integer identifiers, one for each close-button color variant.
 */
package unnamed;

public abstract class AdmobCloseButtonIds {
   public static final int admob_close_button_black_circle_white_cross = 2131230805;
   public static final int admob_close_button_white_circle_black_cross = 2131230806;
}
