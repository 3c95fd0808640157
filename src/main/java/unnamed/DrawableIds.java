/*
 * Exposes drawable resource ids as static int fields in two groups: one initialized at its
 * declaration and one assigned in the static block. The split matters to callers, because a field
 * with a literal initializer is a compile-time constant that the Java compiler copies into every
 * class that reads it, while a field assigned in the static block is read from this class at run
 * time and makes it initialize first. The class is abstract and has only static members, so it is
 * never instantiated for its ids.
 */
package unnamed;

/**
 * Drawable resource ids.
 */
public abstract class DrawableIds
{
  /**
   * Assigned in the static initializer, so these are not compile-time constants.
   */
  public static final int
    abc_ab_share_pack_mtrl_alpha,
    abc_btn_borderless_material,
    abc_btn_check_material,
    abc_btn_colored_material,
    abc_btn_default_mtrl_shape,
    abc_btn_radio_material,
    abc_cab_background_internal_bg,
    abc_cab_background_top_material,
    abc_cab_background_top_mtrl_alpha,
    abc_dialog_material_background,
    abc_edit_text_material,
    abc_ic_commit_search_api_mtrl_alpha,
    abc_ic_menu_copy_mtrl_am_alpha,
    abc_ic_menu_cut_mtrl_alpha,
    abc_ic_menu_paste_mtrl_am_alpha,
    abc_ic_menu_selectall_mtrl_alpha,
    abc_ic_menu_share_mtrl_alpha,
    abc_list_divider_mtrl_alpha,
    abc_menu_hardkey_panel_mtrl_mult,
    abc_popup_background_mtrl_mult,
    abc_ratingbar_indicator_material,
    abc_ratingbar_material,
    abc_ratingbar_small_material,
    abc_seekbar_thumb_material,
    abc_seekbar_tick_mark_material,
    abc_seekbar_track_material,
    abc_spinner_mtrl_am_alpha,
    abc_spinner_textfield_background_material,
    abc_switch_thumb_material,
    abc_switch_track_mtrl_alpha,
    abc_tab_indicator_material,
    abc_text_cursor_material,
    abc_text_select_handle_left_mtrl_dark,
    abc_text_select_handle_left_mtrl_light,
    abc_text_select_handle_middle_mtrl_dark,
    abc_text_select_handle_middle_mtrl_light,
    abc_text_select_handle_right_mtrl_dark,
    abc_text_select_handle_right_mtrl_light,
    abc_textfield_activated_mtrl_alpha,
    abc_textfield_default_mtrl_alpha,
    abc_textfield_search_activated_mtrl_alpha,
    abc_textfield_search_default_mtrl_alpha,
    abc_textfield_search_material,
    abc_vector_test;

  /**
   * Because each of these has a literal initializer, it can appear in a switch case label or an
   * annotation, and reading it does not initialize DrawableIds; a changed value here only reaches
   * callers once they are recompiled.
   */
  public static final int
    abc_action_bar_item_background_material = 2131230722,
    abc_btn_check_to_on_mtrl_000 = 2131230725,
    abc_btn_check_to_on_mtrl_015 = 2131230726,
    abc_btn_radio_to_on_mtrl_000 = 2131230730,
    abc_btn_radio_to_on_mtrl_015 = 2131230731,
    abc_btn_switch_to_on_mtrl_00001 = 2131230732,
    abc_btn_switch_to_on_mtrl_00012 = 2131230733,
    abc_control_background_material = 2131230737,
    abc_ic_ab_back_material = 2131230740,
    abc_ic_arrow_drop_right_black_24dp = 2131230741,
    abc_ic_clear_material = 2131230742,
    abc_ic_go_search_api_material = 2131230744,
    abc_ic_menu_overflow_material = 2131230747,
    abc_ic_search_api_material = 2131230751,
    abc_ic_star_black_16dp = 2131230752,
    abc_ic_star_black_36dp = 2131230753,
    abc_ic_star_black_48dp = 2131230754,
    abc_ic_star_half_black_16dp = 2131230755,
    abc_ic_star_half_black_36dp = 2131230756,
    abc_ic_star_half_black_48dp = 2131230757,
    abc_ic_voice_search_api_material = 2131230758,
    abc_item_background_holo_dark = 2131230759,
    abc_item_background_holo_light = 2131230760,
    abc_list_divider_material = 2131230761,
    abc_list_focused_holo = 2131230763,
    abc_list_longpressed_holo = 2131230764,
    abc_list_pressed_holo_dark = 2131230765,
    abc_list_pressed_holo_light = 2131230766,
    abc_list_selector_background_transition_holo_dark = 2131230767,
    abc_list_selector_background_transition_holo_light = 2131230768,
    abc_list_selector_disabled_holo_dark = 2131230769,
    abc_list_selector_disabled_holo_light = 2131230770,
    abc_list_selector_holo_dark = 2131230771,
    abc_list_selector_holo_light = 2131230772,
    abc_scrubber_control_off_mtrl_alpha = 2131230778,
    abc_scrubber_control_to_pressed_mtrl_000 = 2131230779,
    abc_scrubber_control_to_pressed_mtrl_005 = 2131230780,
    abc_scrubber_primary_mtrl_alpha = 2131230781,
    abc_scrubber_track_mtrl_alpha = 2131230782,
    abc_tab_indicator_mtrl_alpha = 2131230791,
    notification_action_background = 2131231194,
    notification_bg = 2131231195,
    notification_bg_low = 2131231196,
    notification_bg_low_normal = 2131231197,
    notification_bg_low_pressed = 2131231198,
    notification_bg_normal = 2131231199,
    notification_bg_normal_pressed = 2131231200,
    notification_icon_background = 2131231201,
    notification_template_icon_bg = 2131231202,
    notification_template_icon_low_bg = 2131231203,
    notification_tile_bg = 2131231204,
    notify_panel_notification_icon_bg = 2131231205,
    tooltip_frame_dark = 2131231261,
    tooltip_frame_light = 2131231262;

  /**
   * Every blank final field declared in the first list must be assigned exactly once here;
   * dropping a line is a compile error, and adding a name to that list needs a matching assignment
   * in this block.
   */
  static
  {
    // The two groups interleave by value: this id is 2131230721 while
    // abc_action_bar_item_background_material in the constant group is 2131230722, so the split is
    // by field, not by number range.
    abc_ab_share_pack_mtrl_alpha = 2131230721;
    // Each assignment is a plain literal, so the value set here never changes after
    // initialization, even though callers cannot inline it.
    abc_btn_borderless_material = 2131230723;
    abc_btn_check_material = 2131230724;
    abc_btn_colored_material = 2131230727;
    abc_btn_default_mtrl_shape = 2131230728;
    abc_btn_radio_material = 2131230729;
    abc_cab_background_internal_bg = 2131230734;
    abc_cab_background_top_material = 2131230735;
    abc_cab_background_top_mtrl_alpha = 2131230736;
    abc_dialog_material_background = 2131230738;
    abc_edit_text_material = 2131230739;
    abc_ic_commit_search_api_mtrl_alpha = 2131230743;
    abc_ic_menu_copy_mtrl_am_alpha = 2131230745;
    abc_ic_menu_cut_mtrl_alpha = 2131230746;
    abc_ic_menu_paste_mtrl_am_alpha = 2131230748;
    abc_ic_menu_selectall_mtrl_alpha = 2131230749;
    abc_ic_menu_share_mtrl_alpha = 2131230750;
    // Another interleaving case: 2131230762 sits between abc_list_divider_material at 2131230761
    // and abc_list_focused_holo at 2131230763 from the constant group.
    abc_list_divider_mtrl_alpha = 2131230762;
    abc_menu_hardkey_panel_mtrl_mult = 2131230773;
    abc_popup_background_mtrl_mult = 2131230774;
    abc_ratingbar_indicator_material = 2131230775;
    abc_ratingbar_material = 2131230776;
    abc_ratingbar_small_material = 2131230777;
    abc_seekbar_thumb_material = 2131230783;
    abc_seekbar_tick_mark_material = 2131230784;
    abc_seekbar_track_material = 2131230785;
    abc_spinner_mtrl_am_alpha = 2131230786;
    abc_spinner_textfield_background_material = 2131230787;
    abc_switch_thumb_material = 2131230788;
    abc_switch_track_mtrl_alpha = 2131230789;
    // This gets 2131230790, next to abc_tab_indicator_mtrl_alpha at 2131230791 in the constant
    // group, so moving a field between groups keeps its value only if the number is copied across.
    abc_tab_indicator_material = 2131230790;
    abc_text_cursor_material = 2131230792;
    abc_text_select_handle_left_mtrl_dark = 2131230793;
    abc_text_select_handle_left_mtrl_light = 2131230794;
    abc_text_select_handle_middle_mtrl_dark = 2131230795;
    abc_text_select_handle_middle_mtrl_light = 2131230796;
    abc_text_select_handle_right_mtrl_dark = 2131230797;
    abc_text_select_handle_right_mtrl_light = 2131230798;
    abc_textfield_activated_mtrl_alpha = 2131230799;
    abc_textfield_default_mtrl_alpha = 2131230800;
    abc_textfield_search_activated_mtrl_alpha = 2131230801;
    abc_textfield_search_default_mtrl_alpha = 2131230802;
    abc_textfield_search_material = 2131230803;
    // Assigned last; only once this block completes does every field in both groups hold its id.
    abc_vector_test = 2131230804;
  }
}
