/*
 * Holds the integer IDs under which an Android app's dimension resources (sizes, margins, text
 * sizes and similar values) are looked up at run time. Each name maps to one fixed int that code
 * passes to the platform's resource lookups, such as Resources.getDimension or
 * getDimensionPixelSize, which return the measured value for the current screen. The class keeps
 * no state and has no methods to call, so there is no required order of use. The IDs follow the
 * standard Android layout: the top byte 0x7f is the app package, the next byte 0x07 is the
 * resource type shared by every entry here, and the low 16 bits are the entry index.
 */
package cn.seldenor.yueyun.ridesharing;

/**
 * A final class whose private constructor blocks instances, so it serves only as a namespace for
 * static constants. Every field is a static final int with a literal initializer, which makes it a
 * compile-time constant: javac copies the number into each class that reads it. Changing a value
 * here without recompiling those readers leaves them holding the old ID.
 */
public final class R$dimen {
  /**
   * Entry indexes rise with the field names in character-code order, starting here at index
   * 0x0000. Each ID is nonzero because its top byte is 0x7f, so no field here can be mistaken for
   * the zero value that Android lookups treat as no resource.
   */
  public static final int abc_action_bar_content_inset_material = 0x7f070000;

  public static final int abc_action_bar_content_inset_with_nav = 0x7f070001;

  public static final int abc_action_bar_default_height_material = 0x7f070002;

  public static final int abc_action_bar_default_padding_end_material = 0x7f070003;

  public static final int abc_action_bar_default_padding_start_material = 0x7f070004;

  public static final int abc_action_bar_elevation_material = 0x7f070005;

  public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070006;

  public static final int abc_action_bar_overflow_padding_end_material = 0x7f070007;

  public static final int abc_action_bar_overflow_padding_start_material = 0x7f070008;

  public static final int abc_action_bar_progress_bar_size = 0x7f070009;

  public static final int abc_action_bar_stacked_max_height = 0x7f07000a;

  public static final int abc_action_bar_stacked_tab_max_width = 0x7f07000b;

  public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07000c;

  public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07000d;

  public static final int abc_action_button_min_height_material = 0x7f07000e;

  public static final int abc_action_button_min_width_material = 0x7f07000f;

  public static final int abc_action_button_min_width_overflow_material = 0x7f070010;

  public static final int abc_alert_dialog_button_bar_height = 0x7f070011;

  public static final int abc_button_inset_horizontal_material = 0x7f070012;

  public static final int abc_button_inset_vertical_material = 0x7f070013;

  public static final int abc_button_padding_horizontal_material = 0x7f070014;

  public static final int abc_button_padding_vertical_material = 0x7f070015;

  public static final int abc_cascading_menus_min_smallest_width = 0x7f070016;

  /**
   * This name is mixed case, and sorting compares character codes, so uppercase letters come
   * before lowercase ones. It sits before abc_control_corner_material because after the shared
   * abc_con prefix 'f' (102) is less than 't' (116).
   */
  public static final int abc_config_prefDialogWidth = 0x7f070017;

  public static final int abc_control_corner_material = 0x7f070018;

  public static final int abc_control_inset_material = 0x7f070019;

  public static final int abc_control_padding_material = 0x7f07001a;

  public static final int abc_dialog_fixed_height_major = 0x7f07001b;

  public static final int abc_dialog_fixed_height_minor = 0x7f07001c;

  public static final int abc_dialog_fixed_width_major = 0x7f07001d;

  public static final int abc_dialog_fixed_width_minor = 0x7f07001e;

  public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f07001f;

  public static final int abc_dialog_list_padding_top_no_title = 0x7f070020;

  public static final int abc_dialog_min_width_major = 0x7f070021;

  public static final int abc_dialog_min_width_minor = 0x7f070022;

  public static final int abc_dialog_padding_material = 0x7f070023;

  public static final int abc_dialog_padding_top_material = 0x7f070024;

  public static final int abc_dialog_title_divider_material = 0x7f070025;

  /**
   * Despite the alpha wording in the name, this is read through the same dimension lookups as
   * every other field here, because its ID carries the same 0x07 type byte.
   */
  public static final int abc_disabled_alpha_material_dark = 0x7f070026;

  public static final int abc_disabled_alpha_material_light = 0x7f070027;

  public static final int abc_dropdownitem_icon_width = 0x7f070028;

  public static final int abc_dropdownitem_text_padding_left = 0x7f070029;

  public static final int abc_dropdownitem_text_padding_right = 0x7f07002a;

  public static final int abc_edit_text_inset_bottom_material = 0x7f07002b;

  public static final int abc_edit_text_inset_horizontal_material = 0x7f07002c;

  public static final int abc_edit_text_inset_top_material = 0x7f07002d;

  public static final int abc_floating_window_z = 0x7f07002e;

  public static final int abc_list_item_padding_horizontal_material = 0x7f07002f;

  public static final int abc_panel_menu_list_width = 0x7f070030;

  public static final int abc_progress_bar_height_material = 0x7f070031;

  public static final int abc_search_view_preferred_height = 0x7f070032;

  public static final int abc_search_view_preferred_width = 0x7f070033;

  public static final int abc_seekbar_track_background_height_material = 0x7f070034;

  public static final int abc_seekbar_track_progress_height_material = 0x7f070035;

  public static final int abc_select_dialog_padding_start_material = 0x7f070036;

  public static final int abc_switch_padding = 0x7f070037;

  public static final int abc_text_size_body_1_material = 0x7f070038;

  public static final int abc_text_size_body_2_material = 0x7f070039;

  public static final int abc_text_size_button_material = 0x7f07003a;

  public static final int abc_text_size_caption_material = 0x7f07003b;

  public static final int abc_text_size_display_1_material = 0x7f07003c;

  public static final int abc_text_size_display_2_material = 0x7f07003d;

  public static final int abc_text_size_display_3_material = 0x7f07003e;

  public static final int abc_text_size_display_4_material = 0x7f07003f;

  public static final int abc_text_size_headline_material = 0x7f070040;

  public static final int abc_text_size_large_material = 0x7f070041;

  public static final int abc_text_size_medium_material = 0x7f070042;

  public static final int abc_text_size_menu_header_material = 0x7f070043;

  public static final int abc_text_size_menu_material = 0x7f070044;

  public static final int abc_text_size_small_material = 0x7f070045;

  public static final int abc_text_size_subhead_material = 0x7f070046;

  public static final int abc_text_size_subtitle_material_toolbar = 0x7f070047;

  public static final int abc_text_size_title_material = 0x7f070048;

  public static final int abc_text_size_title_material_toolbar = 0x7f070049;

  public static final int action_bar_height = 0x7f07004a;

  public static final int activity_horizontal_margin = 0x7f07004b;

  public static final int activity_vertical_margin = 0x7f07004c;

  public static final int alphabet_size = 0x7f07004d;

  /**
   * The index jumps from 0x004d on alphabet_size to 0x004f here, so the IDs are not a dense run.
   * Code must never compute one ID by adding an offset to a neighbour's; use the named field every
   * time.
   */
  public static final int camera_bottom_margin = 0x7f07004f;

  public static final int camera_left_margin = 0x7f070050;

  public static final int camera_right_margin = 0x7f070051;

  public static final int camera_top_margin = 0x7f070052;

  public static final int cardview_compat_inset_shadow = 0x7f070053;

  public static final int cardview_default_elevation = 0x7f070054;

  public static final int cardview_default_radius = 0x7f070055;

  /**
   * Each field maps one resource name to one ID. A layout and Java code that use the same name
   * resolve to the same value, so renaming a field on its own breaks that link.
   */
  public static final int city_text_size = 0x7f070056;

  public static final int compat_button_inset_horizontal_material = 0x7f070057;

  public static final int compat_button_inset_vertical_material = 0x7f070058;

  public static final int compat_button_padding_horizontal_material = 0x7f070059;

  public static final int compat_button_padding_vertical_material = 0x7f07005a;

  public static final int compat_control_corner_material = 0x7f07005b;

  public static final int default_gap = 0x7f07005c;

  public static final int design_appbar_elevation = 0x7f07005d;

  public static final int design_bottom_navigation_active_item_max_width = 0x7f07005e;

  public static final int design_bottom_navigation_active_text_size = 0x7f07005f;

  public static final int design_bottom_navigation_elevation = 0x7f070060;

  public static final int design_bottom_navigation_height = 0x7f070061;

  public static final int design_bottom_navigation_item_max_width = 0x7f070062;

  public static final int design_bottom_navigation_item_min_width = 0x7f070063;

  public static final int design_bottom_navigation_margin = 0x7f070064;

  public static final int design_bottom_navigation_shadow_height = 0x7f070065;

  public static final int design_bottom_navigation_text_size = 0x7f070066;

  public static final int design_bottom_sheet_modal_elevation = 0x7f070067;

  public static final int design_bottom_sheet_peek_height_min = 0x7f070068;

  public static final int design_fab_border_width = 0x7f070069;

  public static final int design_fab_elevation = 0x7f07006a;

  public static final int design_fab_image_size = 0x7f07006b;

  public static final int design_fab_size_mini = 0x7f07006c;

  public static final int design_fab_size_normal = 0x7f07006d;

  public static final int design_fab_translation_z_pressed = 0x7f07006e;

  public static final int design_navigation_elevation = 0x7f07006f;

  public static final int design_navigation_icon_padding = 0x7f070070;

  public static final int design_navigation_icon_size = 0x7f070071;

  public static final int design_navigation_max_width = 0x7f070072;

  public static final int design_navigation_padding_bottom = 0x7f070073;

  public static final int design_navigation_separator_vertical_padding = 0x7f070074;

  public static final int design_snackbar_action_inline_max_width = 0x7f070075;

  public static final int design_snackbar_background_corner_radius = 0x7f070076;

  public static final int design_snackbar_elevation = 0x7f070077;

  public static final int design_snackbar_extra_spacing_horizontal = 0x7f070078;

  public static final int design_snackbar_max_width = 0x7f070079;

  public static final int design_snackbar_min_width = 0x7f07007a;

  public static final int design_snackbar_padding_horizontal = 0x7f07007b;

  public static final int design_snackbar_padding_vertical = 0x7f07007c;

  public static final int design_snackbar_padding_vertical_2lines = 0x7f07007d;

  public static final int design_snackbar_text_size = 0x7f07007e;

  public static final int design_tab_max_width = 0x7f07007f;

  public static final int design_tab_scrollable_min_width = 0x7f070080;

  public static final int design_tab_text_size = 0x7f070081;

  public static final int design_tab_text_size_2line = 0x7f070082;

  /**
   * The dimen_ entries sort as strings, not as numbers. For example, dimen_100dp is 0x85,
   * dimen_10dp is 0x86 and dimen_10sp is 0x87, because '0' (48) sorts before 'd' (100), which
   * sorts before 's' (115).
   */
  public static final int dimen_0_5dp = 0x7f070083;

  /**
   * dimen_0dp follows dimen_0_5dp because after "dimen_0" the underscore (95) sorts before 'd'
   * (100). This gives index 0x83 for the half-dp entry and 0x84 for this one.
   */
  public static final int dimen_0dp = 0x7f070084;

  public static final int dimen_100dp = 0x7f070085;

  public static final int dimen_10dp = 0x7f070086;

  public static final int dimen_10sp = 0x7f070087;

  public static final int dimen_110dp = 0x7f070088;

  public static final int dimen_11sp = 0x7f070089;

  public static final int dimen_120dp = 0x7f07008a;

  public static final int dimen_12dp = 0x7f07008b;

  public static final int dimen_12sp = 0x7f07008c;

  public static final int dimen_130dp = 0x7f07008d;

  public static final int dimen_13sp = 0x7f07008e;

  public static final int dimen_140dp = 0x7f07008f;

  public static final int dimen_14dp = 0x7f070090;

  public static final int dimen_14sp = 0x7f070091;

  public static final int dimen_150dp = 0x7f070092;

  public static final int dimen_15dp = 0x7f070093;

  public static final int dimen_15sp = 0x7f070094;

  public static final int dimen_160dp = 0x7f070095;

  public static final int dimen_16dp = 0x7f070096;

  public static final int dimen_16sp = 0x7f070097;

  public static final int dimen_170dp = 0x7f070098;

  public static final int dimen_17sp = 0x7f070099;

  public static final int dimen_180dp = 0x7f07009a;

  public static final int dimen_18dp = 0x7f07009b;

  public static final int dimen_18sp = 0x7f07009c;

  public static final int dimen_190dp = 0x7f07009d;

  public static final int dimen_19sp = 0x7f07009e;

  /**
   * String ordering places dimen_1dp after the whole dimen_1x group, right after dimen_19sp at
   * 0x9e. This is why looking up a size by its place in the list does not follow its numeric size.
   */
  public static final int dimen_1dp = 0x7f07009f;

  /**
   * The dimen_2xx entries continue the same rule. dimen_200dp (0xa0) comes before dimen_20dp
   * (0xa1) and dimen_20sp (0xa2), and dimen_24dp (0xa7) lands between dimen_240dp and dimen_250dp.
   */
  public static final int dimen_200dp = 0x7f0700a0;

  public static final int dimen_20dp = 0x7f0700a1;

  public static final int dimen_20sp = 0x7f0700a2;

  public static final int dimen_210dp = 0x7f0700a3;

  public static final int dimen_220dp = 0x7f0700a4;

  public static final int dimen_230dp = 0x7f0700a5;

  public static final int dimen_240dp = 0x7f0700a6;

  public static final int dimen_24dp = 0x7f0700a7;

  public static final int dimen_250dp = 0x7f0700a8;

  public static final int dimen_25dp = 0x7f0700a9;

  public static final int dimen_25sp = 0x7f0700aa;

  public static final int dimen_260dp = 0x7f0700ab;

  public static final int dimen_270dp = 0x7f0700ac;

  public static final int dimen_280dp = 0x7f0700ad;

  public static final int dimen_290dp = 0x7f0700ae;

  public static final int dimen_2dp = 0x7f0700af;

  public static final int dimen_300dp = 0x7f0700b0;

  public static final int dimen_30dp = 0x7f0700b1;

  public static final int dimen_30sp = 0x7f0700b2;

  public static final int dimen_320dp = 0x7f0700b3;

  public static final int dimen_35dp = 0x7f0700b4;

  public static final int dimen_3dp = 0x7f0700b5;

  public static final int dimen_40dp = 0x7f0700b6;

  public static final int dimen_45dp = 0x7f0700b7;

  public static final int dimen_4dp = 0x7f0700b8;

  public static final int dimen_50dp = 0x7f0700b9;

  public static final int dimen_55dp = 0x7f0700ba;

  public static final int dimen_5dp = 0x7f0700bb;

  public static final int dimen_60dp = 0x7f0700bc;

  public static final int dimen_65dp = 0x7f0700bd;

  public static final int dimen_6dp = 0x7f0700be;

  public static final int dimen_70dp = 0x7f0700bf;

  public static final int dimen_75dp = 0x7f0700c0;

  public static final int dimen_80dp = 0x7f0700c1;

  public static final int dimen_85dp = 0x7f0700c2;

  public static final int dimen_8dp = 0x7f0700c3;

  public static final int dimen_8sp = 0x7f0700c4;

  public static final int dimen_90dp = 0x7f0700c5;

  public static final int dimen_95dp = 0x7f0700c6;

  public static final int dimen_9sp = 0x7f0700c7;

  /**
   * These two fields share a suffix with abc_disabled_alpha_material_dark and
   * abc_disabled_alpha_material_light. They still hold separate IDs, 0xc8 and 0xc9 against 0x26
   * and 0x27, so changing one resource does not affect the other.
   */
  public static final int disabled_alpha_material_dark = 0x7f0700c8;

  public static final int disabled_alpha_material_light = 0x7f0700c9;

  public static final int fastscroll_default_thickness = 0x7f0700ca;

  public static final int fastscroll_margin = 0x7f0700cb;

  public static final int fastscroll_minimum_range = 0x7f0700cc;

  public static final int header_footer_left_right_padding = 0x7f0700cd;

  public static final int header_footer_top_bottom_padding = 0x7f0700ce;

  /**
   * Another gap: header_footer_top_bottom_padding is 0xce and this entry is 0xd0, which again
   * shows the numbering skips values.
   */
  public static final int highlight_alpha_material_colored = 0x7f0700d0;

  public static final int highlight_alpha_material_dark = 0x7f0700d1;

  public static final int highlight_alpha_material_light = 0x7f0700d2;

  public static final int hint_alpha_material_dark = 0x7f0700d3;

  public static final int hint_alpha_material_light = 0x7f0700d4;

  public static final int hint_pressed_alpha_material_dark = 0x7f0700d5;

  public static final int hint_pressed_alpha_material_light = 0x7f0700d6;

  public static final int indicator_corner_radius = 0x7f0700d7;

  public static final int indicator_internal_padding = 0x7f0700d8;

  public static final int indicator_right_padding = 0x7f0700d9;

  public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700da;

  public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0700db;

  public static final int item_touch_helper_swipe_escape_velocity = 0x7f0700dc;

  /**
   * The margindp_ series repeats sizes that also appear under dimen_, such as margindp_10dp (0xdd)
   * and dimen_10dp (0x86). They are separate resources with separate IDs, so editing one leaves
   * the other unchanged.
   */
  public static final int margindp_10dp = 0x7f0700dd;

  public static final int margindp_12dp = 0x7f0700de;

  public static final int margindp_15dp = 0x7f0700df;

  public static final int margindp_18dp = 0x7f0700e0;

  public static final int margindp_20dp = 0x7f0700e1;

  public static final int margindp_22dp = 0x7f0700e2;

  public static final int margindp_24dp = 0x7f0700e3;

  public static final int margindp_28dp = 0x7f0700e4;

  public static final int margindp_30dp = 0x7f0700e5;

  public static final int margindp_40dp = 0x7f0700e6;

  public static final int margindp_5dp = 0x7f0700e7;

  public static final int margindp_8dp = 0x7f0700e8;

  public static final int notification_action_icon_size = 0x7f0700e9;

  public static final int notification_action_text_size = 0x7f0700ea;

  public static final int notification_big_circle_margin = 0x7f0700eb;

  public static final int notification_content_margin_start = 0x7f0700ec;

  public static final int notification_large_icon_height = 0x7f0700ed;

  public static final int notification_large_icon_width = 0x7f0700ee;

  public static final int notification_main_column_padding_top = 0x7f0700ef;

  public static final int notification_media_narrow_margin = 0x7f0700f0;

  public static final int notification_right_icon_size = 0x7f0700f1;

  public static final int notification_right_side_padding_top = 0x7f0700f2;

  public static final int notification_small_icon_background_padding = 0x7f0700f3;

  public static final int notification_small_icon_size_as_large = 0x7f0700f4;

  public static final int notification_subtext_size = 0x7f0700f5;

  public static final int notification_top_pad = 0x7f0700f6;

  public static final int notification_top_pad_large_text = 0x7f0700f7;

  /**
   * The pickerview_ names run in string order, so height (0xfa) comes before paddingleft (0xfc)
   * and the index skips 0xfb between them.
   */
  public static final int pickerview_textsize = 0x7f0700f8;

  public static final int pickerview_topbar_btn_textsize = 0x7f0700f9;

  public static final int pickerview_topbar_height = 0x7f0700fa;

  public static final int pickerview_topbar_paddingleft = 0x7f0700fc;

  public static final int pickerview_topbar_paddingright = 0x7f0700fd;

  public static final int pickerview_topbar_title_textsize = 0x7f0700fe;

  /**
   * The index moves from 0xfe on pickerview_topbar_title_textsize to 0x100 here, so
   * side_letter_bar_letter_size is at 0x0100 and not at the next value after the previous field.
   */
  public static final int side_letter_bar_letter_size = 0x7f070100;

  public static final int side_letter_bar_width = 0x7f070101;

  /**
   * The string_ names sit among the dimension IDs with the same 0x07 type byte, so they are read
   * with dimension lookups and not string lookups.
   */
  public static final int string_12 = 0x7f070102;

  public static final int string_14 = 0x7f070103;

  public static final int string_16 = 0x7f070104;

  public static final int string_xh = 0x7f070105;

  public static final int string_xxh = 0x7f070106;

  public static final int string_xxxh = 0x7f070107;

  /**
   * text_desc, text_desc_s1 and text_desc_s2 take 0x108 through 0x10a. The shorter name sorts
   * first because it is a prefix of the other two.
   */
  public static final int text_desc = 0x7f070108;

  public static final int text_desc_s1 = 0x7f070109;

  public static final int text_desc_s2 = 0x7f07010a;

  /**
   * After text_desc_s2 at 0x10a the index continues at 0x10f, a jump of five. The text_title
   * entries then run without a break up to text_title_s1 at 0x114.
   */
  public static final int text_title = 0x7f07010f;

  public static final int text_title_bar = 0x7f070110;

  public static final int text_title_big = 0x7f070111;

  public static final int text_title_big_bar = 0x7f070112;

  public static final int text_title_big_s1 = 0x7f070113;

  public static final int text_title_s1 = 0x7f070114;

  /**
   * textandiconmargin (0x115) sorts before textsize_ because 'a' (97) comes before 's' (115) after
   * the shared "text" prefix.
   */
  public static final int textandiconmargin = 0x7f070115;

  /**
   * The textsize_ series is separate from the dimen_Nsp fields with the same numbers. For example,
   * textsize_14sp (0x119) and dimen_14sp (0x91) are different IDs for different resources.
   */
  public static final int textsize_11sp = 0x7f070116;

  public static final int textsize_12sp = 0x7f070117;

  public static final int textsize_13sp = 0x7f070118;

  public static final int textsize_14sp = 0x7f070119;

  public static final int textsize_15sp = 0x7f07011a;

  public static final int textsize_16sp = 0x7f07011b;

  public static final int textsize_17sp = 0x7f07011c;

  public static final int textsize_18sp = 0x7f07011d;

  public static final int textsize_19sp = 0x7f07011e;

  public static final int textsize_20sp = 0x7f07011f;

  public static final int textsize_21sp = 0x7f070120;

  public static final int textsize_22sp = 0x7f070121;

  public static final int textsize_23sp = 0x7f070122;

  /**
   * Every textsize_ name uses a two-digit number, so string order matches numeric order here, from
   * 11sp at 0x116 to 30sp at 0x123.
   */
  public static final int textsize_30sp = 0x7f070123;

  /**
   * The tooltip_ entries hold consecutive indexes 0x124 through 0x12b. They sort by suffix, so
   * corner_radius comes first and y_offset_touch comes last.
   */
  public static final int tooltip_corner_radius = 0x7f070124;

  public static final int tooltip_horizontal_padding = 0x7f070125;

  public static final int tooltip_margin = 0x7f070126;

  public static final int tooltip_precise_anchor_extra_offset = 0x7f070127;

  public static final int tooltip_precise_anchor_threshold = 0x7f070128;

  public static final int tooltip_vertical_padding = 0x7f070129;

  public static final int tooltip_y_offset_non_touch = 0x7f07012a;

  public static final int tooltip_y_offset_touch = 0x7f07012b;

  /**
   * The last two entries, 0x12c and 0x12d, have the highest indexes in the class. Nothing here
   * uses them as a count or upper bound, so they mark only the end of the name order.
   */
  public static final int umeng_socialize_pad_window_height = 0x7f07012c;

  public static final int umeng_socialize_pad_window_width = 0x7f07012d;

  /**
   * The private constructor is the only constructor, so no code outside this class can create an
   * instance. Every use goes through the static fields.
   */
  private R$dimen() {}
}
