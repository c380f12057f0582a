/*
 * Holds a flat table of named int identifiers as public static final fields, so other code can
 * refer to each number by name. There are no methods and no mutable state, so callers only read
 * fields. Most fields have an inline initializer, which makes them compile-time constants that the
 * compiler copies into each caller. The rest are blank finals assigned in a static block right
 * after them, so their values are read from this class at run time, and reading one first
 * initializes the class. No value is computed from another, and nearby fields are not always
 * numerically adjacent.
 */
package vellanix.ezcx.net.apublic;

/**
 * Final, with only static members, so it cannot be subclassed and serves only as a namespace for
 * int values.
 */
public final class R$id
{

  /**
   * Private and empty so that no instance can be created; every member is static, so an instance
   * would hold nothing.
   */
  private R$id()
  {
  }

  /**
   * The inline initializer makes BallBeat a constant variable, so a caller's class file stores
   * 2131296257 itself. A change made here reaches a caller only after that caller is recompiled,
   * and fields like this can be used as switch case labels.
   */
  public static final int BallBeat = 2131296257;
  public static final int BallClipRotate = 2131296258;
  public static final int BallClipRotateMultiple = 2131296259;
  public static final int BallClipRotatePulse = 2131296260;
  public static final int BallGridBeat = 2131296261;
  public static final int BallGridPulse = 2131296262;
  public static final int BallPulse = 2131296263;
  public static final int BallPulseRise = 2131296264;
  public static final int BallPulseSync = 2131296265;
  public static final int BallRotate = 2131296266;
  public static final int BallScale = 2131296267;
  public static final int BallScaleMultiple = 2131296268;
  public static final int BallScaleRipple = 2131296269;
  public static final int BallScaleRippleMultiple = 2131296270;
  public static final int BallSpinFadeLoader = 2131296271;
  public static final int BallTrianglePath = 2131296272;
  public static final int BallZigZag = 2131296273;
  public static final int BallZigZagDeflect = 2131296274;
  /**
   * The values are not contiguous. BallZigZagDeflect is 2131296274 and CubeTransition is
   * 2131296276, and no field here holds 2131296275, so an id cannot be derived by adding an offset
   * to the field declared before it.
   */
  public static final int CubeTransition = 2131296276;
  public static final int LineScale = 2131296278;
  public static final int LineScaleParty = 2131296279;
  public static final int LineScalePulseOut = 2131296280;
  public static final int LineScalePulseOutRapid = 2131296281;
  public static final int LineSpinFadeLoader = 2131296282;
  /**
   * Pacman is 2131296284 and SemiCircleSpin is 2131296287, a step of three, so a field's place in
   * the list says nothing about the size of the numeric step to the next one.
   */
  public static final int Pacman = 2131296284;
  public static final int SemiCircleSpin = 2131296287;
  public static final int SquareSpin = 2131296288;
  public static final int TriangleSkewSpin = 2131296289;
  public static final int action0 = 2131296291;
  public static final int action_bar = 2131296292;
  public static final int action_bar_activity_content = 2131296293;
  public static final int action_bar_container = 2131296294;
  public static final int action_bar_root = 2131296295;
  public static final int action_bar_spinner = 2131296296;
  public static final int action_bar_subtitle = 2131296297;
  public static final int action_bar_title = 2131296298;
  public static final int action_container = 2131296299;
  public static final int action_context_bar = 2131296300;
  public static final int action_divider = 2131296301;
  public static final int action_image = 2131296302;
  /**
   * action_divider (2131296301) and action_menu_divider (2131296303) are separate values; using
   * one name in place of the other still compiles and returns a valid-looking int, but for a
   * different entry.
   */
  public static final int action_menu_divider = 2131296303;
  public static final int action_menu_presenter = 2131296304;
  public static final int action_mode_bar = 2131296305;
  public static final int action_mode_bar_stub = 2131296306;
  public static final int action_mode_close_button = 2131296307;
  public static final int action_text = 2131296308;
  public static final int actions = 2131296309;
  public static final int activity_chooser_view_content = 2131296311;
  public static final int activity_pre_picture = 2131296314;
  public static final int activity_select_address = 2131296316;
  public static final int activity_take_picture = 2131296317;
  public static final int add = 2131296320;
  public static final int album_button = 2131296327;
  public static final int alertTitle = 2131296328;
  public static final int alignBounds = 2131296330;
  public static final int alignMargins = 2131296331;
  public static final int all = 2131296333;
  public static final int alpha = 2131296334;
  public static final int always = 2131296335;
  public static final int async = 2131296336;
  /**
   * async is 2131296336 and auto is 2131296352, a jump of 16. A range test such as id >= async &&
   * id <= auto would therefore also accept numbers that no field here names.
   */
  public static final int auto = 2131296352;
  public static final int avatar_iv = 2131296354;
  public static final int bannerContainer = 2131296369;
  public static final int bannerDefaultImage = 2131296370;
  public static final int bannerTitle = 2131296371;
  public static final int bannerViewPager = 2131296372;
  public static final int beginning = 2131296375;
  public static final int big = 2131296376;
  public static final int blocking = 2131296378;
  public static final int bottom = 2131296380;
  public static final int btnCancel = 2131296381;
  public static final int btnEmoticon = 2131296382;
  public static final int btnSubmit = 2131296383;
  public static final int btn_add = 2131296388;
  public static final int btn_convert = 2131296394;
  public static final int btn_file = 2131296405;
  public static final int btn_image = 2131296406;
  public static final int btn_keyboard = 2131296407;
  public static final int btn_more = 2131296408;
  public static final int btn_photo = 2131296411;
  public static final int btn_send = 2131296413;
  public static final int btn_video = 2131296419;
  public static final int btn_voice = 2131296420;
  public static final int buttonPanel = 2131296422;
  public static final int camera_view = 2131296429;
  public static final int cancel_action = 2131296431;
  public static final int cancel_button = 2131296432;
  public static final int cbLoopViewPager = 2131296468;
  public static final int cb_item_tag = 2131296474;
  public static final int center = 2131296479;
  /**
   * centerCrop (2131296480) and center_crop (2131296481) are distinct fields that differ only in
   * spelling. The same holds for fitCenter/fit_center and fitXY/fit_xy below: each pair holds two
   * different numbers, so the names are not interchangeable.
   */
  public static final int centerCrop = 2131296480;
  public static final int center_crop = 2131296481;
  public static final int center_horizontal = 2131296482;
  public static final int center_inside = 2131296483;
  public static final int center_vertical = 2131296484;
  public static final int checkbox = 2131296487;
  public static final int chronometer = 2131296488;
  public static final int circleIndicator = 2131296489;
  public static final int city = 2131296490;
  public static final int clip_horizontal = 2131296496;
  public static final int clip_vertical = 2131296497;
  public static final int collapseActionView = 2131296499;
  public static final int commonlyPanel = 2131296508;
  public static final int confirm_button = 2131296511;
  public static final int confirm_result_container = 2131296512;
  public static final int container = 2131296513;
  public static final int contentPanel = 2131296514;
  public static final int content_container = 2131296515;
  public static final int coordinator = 2131296517;
  public static final int crop_container = 2131296526;
  public static final int crop_mask_view = 2131296527;
  public static final int crop_view = 2131296528;
  public static final int crop_view_container = 2131296529;
  public static final int custom = 2131296530;
  public static final int customPanel = 2131296531;
  public static final int day = 2131296534;
  /**
   * Declared without an initializer, so this is a blank final and not a constant variable. Its
   * value exists only in the static block below, and callers load it from this class each time
   * they read it.
   */
  public static final int dbvScanner;
  /**
   * Static blocks run once, in textual order together with the inline initializers, when the class
   * is first initialized. Reading dbvScanner from another class triggers that initialization,
   * while reading an inline constant such as day does not.
   */
  static
  {
    // Java requires a blank static final to be assigned exactly once in a static initializer.
    // Deleting this assignment or adding a second one is a compile error, so change the value by
    // editing it in place.
    dbvScanner = 2131296535;
  }
  public static final int decor_content_parent = 2131296536;
  public static final int decorated_disabled = 2131296537;
  public static final int default_activity_button = 2131296538;
  public static final int defaults = 2131296539;
  public static final int design_bottom_sheet = 2131296540;
  public static final int design_menu_item_action_area = 2131296541;
  public static final int design_menu_item_action_area_stub = 2131296542;
  public static final int design_menu_item_text = 2131296543;
  public static final int design_navigation_view = 2131296544;
  /**
   * The detect_* fields run consecutively from 2131296549 to 2131296562, fourteen values. The
   * liveness_* group later repeats the same fourteen suffixes at 2131296954 to 2131296967, and the
   * two groups share no number, so code that handles both must test against each set.
   */
  public static final int detect_bottom_tips = 2131296549;
  public static final int detect_close = 2131296550;
  public static final int detect_face_round = 2131296551;
  public static final int detect_result_image_layout = 2131296552;
  public static final int detect_root_layout = 2131296553;
  public static final int detect_sound = 2131296554;
  public static final int detect_success_image = 2131296555;
  public static final int detect_surface_layout = 2131296556;
  public static final int detect_surface_overlay = 2131296557;
  public static final int detect_surface_overlay_image = 2131296558;
  public static final int detect_surface_overlay_layout = 2131296559;
  public static final int detect_surface_view = 2131296560;
  public static final int detect_tips = 2131296561;
  public static final int detect_top_tips = 2131296562;
  public static final int disableHome = 2131296573;
  public static final int display_image_view = 2131296574;
  public static final int ed_coupon = 2131296615;
  public static final int edit_query = 2131296621;
  public static final int emoticonPanel = 2131296623;
  public static final int end = 2131296624;
  public static final int end_padder = 2131296627;
  public static final int enterAlways = 2131296629;
  public static final int enterAlwaysCollapsed = 2131296630;
  /**
   * Like every static-block field here, et_complain_remark is not a constant expression, so it
   * cannot be a switch case label. Code that dispatches on it must compare with if/else instead.
   */
  public static final int et_complain_remark;
  static
  {
    et_complain_remark = 2131296642;
  }
  public static final int et_contact_email;
  static
  {
    et_contact_email = 2131296643;
  }
  /**
   * et_contact_remark is 2131296646 and et_contact_email is 2131296643, three apart, so fields
   * declared next to each other are not necessarily one apart in value.
   */
  public static final int et_contact_remark;
  static
  {
    et_contact_remark = 2131296646;
  }
  public static final int et_search;
  static
  {
    et_search = 2131296654;
  }
  /**
   * Inline constant, unlike et_search just above. Their values, 2131296654 and 2131296655, are
   * distinct, and only et_search picks up an edit to this file without callers being recompiled.
   */
  public static final int et_search_input = 2131296655;
  public static final int exitUntilCollapsed = 2131296662;
  public static final int expand_activities_button = 2131296663;
  public static final int expanded_menu = 2131296664;
  public static final int fill = 2131296670;
  public static final int fill_horizontal = 2131296671;
  public static final int fill_vertical = 2131296672;
  public static final int fitCenter = 2131296675;
  public static final int fitXY = 2131296676;
  public static final int fit_center = 2131296677;
  public static final int fit_end = 2131296678;
  public static final int fit_start = 2131296679;
  public static final int fit_xy = 2131296680;
  public static final int fixed = 2131296681;
  public static final int fl_container;
  static
  {
    fl_container = 2131296687;
  }
  public static final int fl_head;
  static
  {
    fl_head = 2131296689;
  }
  public static final int forever = 2131296695;
  public static final int framelayout;
  static
  {
    framelayout = 2131296703;
  }
  public static final int friday = 2131296704;
  public static final int ghost_view = 2131296709;
  public static final int gl_bottom = 2131296710;
  /**
   * The four gv_mycars_licence_* fields take consecutive values from 2131296713 to 2131296716, but
   * each is set in its own static block. Initializing the class assigns all four at once, together
   * with every other static-block field.
   */
  public static final int gv_mycars_licence_cancel;
  static
  {
    gv_mycars_licence_cancel = 2131296713;
  }
  public static final int gv_mycars_licence_commit;
  static
  {
    gv_mycars_licence_commit = 2131296714;
  }
  public static final int gv_mycars_licence_confirm;
  static
  {
    gv_mycars_licence_confirm = 2131296715;
  }
  public static final int gv_mycars_licence_grid;
  static
  {
    gv_mycars_licence_grid = 2131296716;
  }
  public static final int head_arrowImageView = 2131296721;
  public static final int head_contentLayout = 2131296722;
  public static final int head_lastUpdatedTextView = 2131296723;
  public static final int head_progressBar = 2131296724;
  public static final int head_tipsTextView = 2131296725;
  public static final int hhhhh = 2131296732;
  public static final int higher = 2131296733;
  public static final int hl_head;
  static
  {
    hl_head = 2131296735;
  }
  public static final int home = 2131296736;
  public static final int homeAsUp = 2131296737;
  public static final int horizontal = 2131296738;
  public static final int hour = 2131296739;
  public static final int icon = 2131296741;
  public static final int icon_group = 2131296742;
  public static final int ifRoom = 2131296744;
  public static final int image;
  static
  {
    image = 2131296745;
  }
  public static final int img_back = 2131296746;
  public static final int img_more = 2131296750;
  public static final int indicatorInside = 2131296758;
  public static final int info = 2131296759;
  public static final int input = 2131296760;
  public static final int invisible = 2131296763;
  public static final int italic = 2131296773;
  public static final int item_route_status = 2131296782;
  public static final int item_route_type = 2131296783;
  public static final int item_touch_helper_previous_elevation = 2131296784;
  /**
   * iv_back (2131296808), img_back (2131296746), title_back (2131297550), txt_back (2131298079)
   * and umeng_back (2131298081) are five distinct fields. Reading the wrong one gives a valid int
   * for another entry, not an error.
   */
  public static final int iv_back;
  static
  {
    iv_back = 2131296808;
  }
  public static final int iv_close;
  static
  {
    iv_close = 2131296820;
  }
  public static final int iv_commit = 2131296821;
  public static final int iv_end_point = 2131296826;
  public static final int iv_keyboard_backspace = 2131296841;
  public static final int iv_position = 2131296850;
  /**
   * The three iv_preview_picture_* fields are consecutive, 2131296851 to 2131296853, in
   * alphabetical order of their suffixes: back, confirm, image.
   */
  public static final int iv_preview_picture_back;
  static
  {
    iv_preview_picture_back = 2131296851;
  }
  public static final int iv_preview_picture_confirm;
  static
  {
    iv_preview_picture_confirm = 2131296852;
  }
  public static final int iv_preview_picture_image;
  static
  {
    iv_preview_picture_image = 2131296853;
  }
  /**
   * iv_right (2131296862) and tv_right (2131297907) share a suffix but are unrelated numbers, so
   * one cannot be computed from the other.
   */
  public static final int iv_right;
  static
  {
    iv_right = 2131296862;
  }
  public static final int iv_seat_number = 2131296864;
  public static final int iv_select;
  static
  {
    iv_select = 2131296866;
  }
  public static final int iv_start_point = 2131296873;
  /**
   * The five iv_take_picture_* fields are consecutive, 2131296878 to 2131296882, ordered by the
   * spelling of their suffixes (back, example, flash, focus, take) and not by any sequence of use.
   */
  public static final int iv_take_picture_back;
  static
  {
    iv_take_picture_back = 2131296878;
  }
  public static final int iv_take_picture_example;
  static
  {
    iv_take_picture_example = 2131296879;
  }
  public static final int iv_take_picture_flash;
  static
  {
    iv_take_picture_flash = 2131296880;
  }
  public static final int iv_take_picture_focus;
  static
  {
    iv_take_picture_focus = 2131296881;
  }
  public static final int iv_take_picture_take;
  static
  {
    iv_take_picture_take = 2131296882;
  }
  public static final int iv_time_point = 2131296889;
  public static final int largeLabel = 2131296895;
  public static final int last_refresh_time = 2131296897;
  public static final int left = 2131296901;
  public static final int license;
  static
  {
    license = 2131296928;
  }
  public static final int light_button = 2131296930;
  public static final int line = 2131296934;
  public static final int line1 = 2131296935;
  public static final int line3 = 2131296937;
  public static final int listMode = 2131296944;
  public static final int list_item = 2131296945;
  public static final int listview_foot_more = 2131296946;
  public static final int listview_foot_progress = 2131296947;
  public static final int listview_header_arrow = 2131296948;
  public static final int listview_header_content = 2131296949;
  public static final int listview_header_progressbar = 2131296950;
  public static final int listview_header_text = 2131296951;
  public static final int liveness_bottom_tips = 2131296954;
  public static final int liveness_close = 2131296955;
  public static final int liveness_face_round = 2131296956;
  public static final int liveness_result_image_layout = 2131296957;
  public static final int liveness_root_layout = 2131296958;
  public static final int liveness_sound = 2131296959;
  public static final int liveness_success_image = 2131296960;
  public static final int liveness_surface_layout = 2131296961;
  public static final int liveness_surface_overlay = 2131296962;
  public static final int liveness_surface_overlay_image = 2131296963;
  public static final int liveness_surface_overlay_layout = 2131296964;
  public static final int liveness_surface_view = 2131296965;
  public static final int liveness_tips = 2131296966;
  public static final int liveness_top_tips = 2131296967;
  public static final int ll_end = 2131297000;
  public static final int ll_home_company_address;
  static
  {
    ll_home_company_address = 2131297012;
  }
  public static final int ll_item = 2131297015;
  public static final int ll_price = 2131297030;
  public static final int ll_start = 2131297042;
  public static final int ll_time = 2131297049;
  /**
   * ll_wx, ll_yhk and ll_zfb hold 2131297061, 2131297063 and 2131297066. All three are
   * static-block fields, so code comparing an id against them needs if/else, and a switch on them
   * does not compile.
   */
  public static final int ll_wx;
  static
  {
    ll_wx = 2131297061;
  }
  public static final int ll_yhk;
  static
  {
    ll_yhk = 2131297063;
  }
  public static final int ll_zfb;
  static
  {
    ll_zfb = 2131297066;
  }
  public static final int loPageTurningPoint = 2131297067;
  public static final int locate = 2131297070;
  public static final int locateHint = 2131297071;
  public static final int lv_city = 2131297082;
  public static final int lv_letter = 2131297083;
  public static final int lv_search_result = 2131297084;
  public static final int masked = 2131297101;
  public static final int matrix = 2131297102;
  public static final int mcv_pager = 2131297103;
  public static final int media_actions = 2131297104;
  public static final int message = 2131297106;
  public static final int microphone = 2131297108;
  public static final int middle = 2131297109;
  public static final int min = 2131297111;
  public static final int mini = 2131297112;
  /**
   * The weekday fields are not numbered in calendar order. monday is 2131297123, sunday is
   * 2131297512 and wednesday is 2131298170, so their values cannot serve as day indexes or be
   * sorted into week order.
   */
  public static final int monday = 2131297123;
  public static final int month = 2131297124;
  public static final int morePanel = 2131297125;
  public static final int mrl_refresh = 2131297127;
  public static final int multiply = 2131297128;
  public static final int name = 2131297140;
  public static final int navi_view = 2131297141;
  public static final int navigation_header_container = 2131297142;
  public static final int never = 2131297143;
  public static final int none = 2131297155;
  public static final int normal = 2131297156;
  public static final int notification_background = 2131297157;
  public static final int notification_main_column = 2131297158;
  public static final int notification_main_column_container = 2131297159;
  public static final int np__numberpicker_input = 2131297160;
  public static final int numIndicator = 2131297161;
  public static final int numIndicatorInside = 2131297162;
  public static final int online_faceliveness_tip_tv = 2131297163;
  /**
   * options1 to options3 are consecutive, 2131297164 to 2131297166, and all three are inline
   * constants, so they can be used as switch labels.
   */
  public static final int options1 = 2131297164;
  public static final int options2 = 2131297165;
  public static final int options3 = 2131297166;
  public static final int optionspicker = 2131297167;
  public static final int other_months = 2131297169;
  public static final int out_of_range = 2131297170;
  public static final int outmost_container = 2131297171;
  public static final int overlay_view = 2131297172;
  public static final int parallax = 2131297176;
  public static final int parentPanel = 2131297178;
  public static final int parent_matrix = 2131297179;
  public static final int pb_download = 2131297196;
  public static final int pin = 2131297216;
  public static final int progress_bar_parent = 2131297230;
  public static final int progress_bar_web_loading = 2131297231;
  public static final int progress_circular = 2131297232;
  public static final int progress_horizontal = 2131297233;
  /**
   * progress_message (2131297234) is a static-block field among inline progress_* fields. Reading
   * it initializes this class, while reading progress_view (2131297235) next to it does not.
   */
  public static final int progress_message;
  static
  {
    progress_message = 2131297234;
  }
  public static final int progress_view = 2131297235;
  public static final int radio = 2131297239;
  /**
   * The rb_complain_* values follow the spelling of their suffixes: five 2131297252, four
   * 2131297253, one 2131297254, three 2131297255, two 2131297256. Subtracting rb_complain_one from
   * rb_complain_five gives -2, so each field must be mapped to its meaning explicitly.
   */
  public static final int rb_complain_five;
  static
  {
    rb_complain_five = 2131297252;
  }
  public static final int rb_complain_four;
  static
  {
    rb_complain_four = 2131297253;
  }
  public static final int rb_complain_one;
  static
  {
    rb_complain_one = 2131297254;
  }
  public static final int rb_complain_three;
  static
  {
    rb_complain_three = 2131297255;
  }
  public static final int rb_complain_two;
  static
  {
    rb_complain_two = 2131297256;
  }
  /**
   * The six rb_contact_* fields fill 2131297257 to 2131297262 in the order five, four, one, six,
   * three, two. rb_contact_six (2131297260) therefore lies between one and three.
   */
  public static final int rb_contact_five;
  static
  {
    rb_contact_five = 2131297257;
  }
  public static final int rb_contact_four;
  static
  {
    rb_contact_four = 2131297258;
  }
  public static final int rb_contact_one;
  static
  {
    rb_contact_one = 2131297259;
  }
  public static final int rb_contact_six;
  static
  {
    rb_contact_six = 2131297260;
  }
  public static final int rb_contact_three;
  static
  {
    rb_contact_three = 2131297261;
  }
  public static final int rb_contact_two;
  static
  {
    rb_contact_two = 2131297262;
  }
  public static final int recentHint = 2131297269;
  public static final int recent_city = 2131297270;
  public static final int refresh_status_textview = 2131297277;
  /**
   * The three repet_* fields are consecutive inline constants, 2131297287 to 2131297289, ordered
   * continuous, interval, oncetime.
   */
  public static final int repet_continuous = 2131297287;
  public static final int repet_interval = 2131297288;
  public static final int repet_oncetime = 2131297289;
  public static final int result_tip_tv = 2131297290;
  public static final int retry_btn = 2131297291;
  /**
   * rg_complain (2131297294) and rg_contact (2131297295) are adjacent but are separate blank
   * finals, each set in its own static block.
   */
  public static final int rg_complain;
  static
  {
    rg_complain = 2131297294;
  }
  public static final int rg_contact;
  static
  {
    rg_contact = 2131297295;
  }
  public static final int right = 2131297305;
  public static final int right_icon = 2131297310;
  public static final int right_side = 2131297311;
  public static final int rl_coupon = 2131297323;
  public static final int rl_end = 2131297325;
  public static final int rl_head = 2131297330;
  public static final int rl_item_cancel;
  static
  {
    rl_item_cancel = 2131297333;
  }
  public static final int rl_seat = 2131297341;
  public static final int rl_start = 2131297349;
  public static final int rl_time = 2131297351;
  public static final int rl_tip = 2131297353;
  public static final int root = 2131297359;
  public static final int rotate_button = 2131297360;
  public static final int rv_order = 2131297411;
  public static final int rv_search;
  static
  {
    rv_search = 2131297420;
  }
  public static final int saturday = 2131297426;
  public static final int save_image_matrix = 2131297427;
  public static final int save_non_transition_alpha = 2131297428;
  public static final int save_scale_type = 2131297429;
  public static final int score_tv = 2131297433;
  public static final int screen = 2131297434;
  public static final int scroll = 2131297435;
  public static final int scrollIndicatorDown = 2131297436;
  public static final int scrollIndicatorUp = 2131297437;
  public static final int scrollView = 2131297438;
  public static final int scrollable = 2131297439;
  public static final int search_badge = 2131297440;
  public static final int search_bar = 2131297441;
  public static final int search_button = 2131297442;
  public static final int search_close_btn = 2131297443;
  public static final int search_edit_frame = 2131297444;
  public static final int search_go_btn = 2131297445;
  public static final int search_mag_icon = 2131297446;
  public static final int search_plate = 2131297447;
  public static final int search_src_text = 2131297448;
  public static final int search_voice_btn = 2131297449;
  public static final int select_dialog_listview = 2131297458;
  public static final int shortcut = 2131297478;
  public static final int showCustom = 2131297479;
  public static final int showHome = 2131297480;
  public static final int showTitle = 2131297481;
  public static final int smallLabel = 2131297483;
  public static final int snackbar_action = 2131297484;
  public static final int snackbar_text = 2131297485;
  public static final int snap = 2131297486;
  public static final int socialize_image_view = 2131297487;
  public static final int socialize_text_view = 2131297488;
  public static final int spacer = 2131297489;
  public static final int split_action_bar = 2131297495;
  public static final int src_atop = 2131297498;
  public static final int src_in = 2131297499;
  public static final int src_over = 2131297500;
  public static final int start = 2131297502;
  public static final int status_bar_latest_event_content = 2131297508;
  public static final int submenuarrow = 2131297510;
  public static final int submit_area = 2131297511;
  public static final int sunday = 2131297512;
  public static final int swipe_content = 2131297515;
  public static final int swipe_left = 2131297516;
  public static final int swipe_right = 2131297517;
  public static final int tabMode = 2131297521;
  public static final int tabstrip = 2131297522;
  public static final int take_photo_button = 2131297523;
  public static final int take_picture_container = 2131297524;
  public static final int text = 2131297529;
  public static final int text2 = 2131297530;
  public static final int textSpacerNoButtons = 2131297531;
  public static final int textSpacerNoTitle = 2131297532;
  public static final int text_input_password_toggle = 2131297536;
  public static final int text_panel = 2131297537;
  public static final int textinput_counter = 2131297538;
  public static final int textinput_error = 2131297539;
  public static final int thursday = 2131297543;
  public static final int time = 2131297544;
  public static final int timepicker = 2131297546;
  public static final int title = 2131297547;
  public static final int titleDividerNoCustom = 2131297548;
  public static final int titleView = 2131297549;
  public static final int title_back = 2131297550;
  public static final int title_bar_right_menu;
  static
  {
    title_bar_right_menu = 2131297553;
  }
  public static final int title_template = 2131297554;
  public static final int top = 2131297557;
  public static final int topPanel = 2131297558;
  public static final int touch_outside = 2131297562;
  public static final int transition_current_scene = 2131297563;
  public static final int transition_layout_save = 2131297564;
  public static final int transition_position = 2131297565;
  public static final int transition_scene_layoutid_cache = 2131297566;
  public static final int transition_transform = 2131297567;
  public static final int tuesday = 2131297571;
  public static final int tvTitle = 2131297624;
  public static final int tv_address;
  static
  {
    tv_address = 2131297633;
  }
  public static final int tv_address_start;
  static
  {
    tv_address_start = 2131297634;
  }
  public static final int tv_call;
  static
  {
    tv_call = 2131297660;
  }
  /**
   * tv_cancel (2131297661) and tv_cancle (2131297666) are separate fields with different values.
   * Writing one name for the other compiles but refers to a different id. tv_cancel_emergency,
   * 2131297664, lies between them.
   */
  public static final int tv_cancel;
  static
  {
    tv_cancel = 2131297661;
  }
  public static final int tv_cancel_emergency = 2131297664;
  public static final int tv_cancle;
  static
  {
    tv_cancle = 2131297666;
  }
  public static final int tv_city;
  static
  {
    tv_city = 2131297688;
  }
  public static final int tv_commit_emergency = 2131297693;
  public static final int tv_company;
  static
  {
    tv_company = 2131297694;
  }
  public static final int tv_complain_commit;
  static
  {
    tv_complain_commit = 2131297697;
  }
  public static final int tv_complain_desc;
  static
  {
    tv_complain_desc = 2131297698;
  }
  public static final int tv_contact_commit;
  static
  {
    tv_contact_commit = 2131297704;
  }
  public static final int tv_contact_desc;
  static
  {
    tv_contact_desc = 2131297705;
  }
  public static final int tv_delete;
  static
  {
    tv_delete = 2131297720;
  }
  public static final int tv_desc = 2131297725;
  public static final int tv_detail;
  static
  {
    tv_detail = 2131297729;
  }
  public static final int tv_download_install = 2131297740;
  public static final int tv_download_per = 2131297741;
  /**
   * The digit-named fields are not in numeric order. tv_zero is 2131298011, above both tv_one
   * (2131297827) and tv_nine (2131297817), so a digit cannot be recovered by subtraction. All of
   * them are inline constants and can be switch labels.
   */
  public static final int tv_eight = 2131297744;
  public static final int tv_end = 2131297746;
  public static final int tv_end_address = 2131297747;
  public static final int tv_ensure = 2131297751;
  public static final int tv_five = 2131297768;
  public static final int tv_four = 2131297774;
  public static final int tv_future_prices = 2131297775;
  public static final int tv_home;
  static
  {
    tv_home = 2131297781;
  }
  public static final int tv_ispool = 2131297786;
  public static final int tv_location_title = 2131297798;
  public static final int tv_name = 2131297811;
  public static final int tv_nine = 2131297817;
  public static final int tv_noresult = 2131297821;
  public static final int tv_one = 2131297827;
  /**
   * tv_pass1 to tv_pass6 are consecutive, 2131297843 to 2131297848, so tv_pass1 + (n - 1) equals
   * tv_passn for n from 1 to 6 only while the numbers stay as written. Nothing here enforces that
   * relationship.
   */
  public static final int tv_pass1;
  static
  {
    tv_pass1 = 2131297843;
  }
  public static final int tv_pass2;
  static
  {
    tv_pass2 = 2131297844;
  }
  public static final int tv_pass3;
  static
  {
    tv_pass3 = 2131297845;
  }
  public static final int tv_pass4;
  static
  {
    tv_pass4 = 2131297846;
  }
  public static final int tv_pass5;
  static
  {
    tv_pass5 = 2131297847;
  }
  public static final int tv_pass6;
  static
  {
    tv_pass6 = 2131297848;
  }
  public static final int tv_phone_number;
  static
  {
    tv_phone_number = 2131297864;
  }
  public static final int tv_right;
  static
  {
    tv_right = 2131297907;
  }
  public static final int tv_scan = 2131297910;
  public static final int tv_seat_number = 2131297914;
  public static final int tv_select_from_gallery;
  static
  {
    tv_select_from_gallery = 2131297915;
  }
  public static final int tv_seven = 2131297921;
  public static final int tv_six = 2131297927;
  public static final int tv_start = 2131297933;
  public static final int tv_start_address = 2131297934;
  public static final int tv_statement = 2131297942;
  public static final int tv_take_photo;
  static
  {
    tv_take_photo = 2131297949;
  }
  public static final int tv_textview = 2131297951;
  public static final int tv_three = 2131297953;
  public static final int tv_time = 2131297954;
  public static final int tv_title;
  static
  {
    tv_title = 2131297970;
  }
  public static final int tv_two = 2131297975;
  public static final int tv_zero = 2131298011;
  /**
   * tx_cancelreason (2131298026) is a different field from tv_cancel and tv_cancle, and, as a
   * static-block field, it is read from this class at run time.
   */
  public static final int tx_cancelreason;
  static
  {
    tx_cancelreason = 2131298026;
  }
  public static final int txt_back = 2131298079;
  public static final int txt_more = 2131298080;
  /**
   * The umeng_* fields fill the consecutive range 2131298081 to 2131298113, thirty-three values,
   * all inline constants that are copied into callers at compile time.
   */
  public static final int umeng_back = 2131298081;
  public static final int umeng_del = 2131298082;
  public static final int umeng_image_edge = 2131298083;
  public static final int umeng_share_btn = 2131298084;
  public static final int umeng_share_icon = 2131298085;
  public static final int umeng_socialize_follow = 2131298086;
  public static final int umeng_socialize_follow_check = 2131298087;
  public static final int umeng_socialize_follow_layout = 2131298088;
  public static final int umeng_socialize_location_ic = 2131298089;
  public static final int umeng_socialize_location_progressbar = 2131298090;
  public static final int umeng_socialize_share_at = 2131298091;
  public static final int umeng_socialize_share_bottom_area = 2131298092;
  public static final int umeng_socialize_share_edittext = 2131298093;
  public static final int umeng_socialize_share_image = 2131298094;
  public static final int umeng_socialize_share_location = 2131298095;
  public static final int umeng_socialize_share_previewImg = 2131298096;
  public static final int umeng_socialize_share_previewImg_progressbar = 2131298097;
  public static final int umeng_socialize_share_previewImg_remove = 2131298098;
  public static final int umeng_socialize_share_root = 2131298099;
  public static final int umeng_socialize_share_titlebar = 2131298100;
  public static final int umeng_socialize_share_word_num = 2131298101;
  public static final int umeng_socialize_shareboard_image = 2131298102;
  public static final int umeng_socialize_shareboard_pltform_name = 2131298103;
  public static final int umeng_socialize_title_bar_leftBt = 2131298104;
  public static final int umeng_socialize_title_bar_middleTv = 2131298105;
  public static final int umeng_socialize_title_bar_middle_tab = 2131298106;
  public static final int umeng_socialize_title_bar_rightBt = 2131298107;
  public static final int umeng_socialize_title_bar_rightBt_progress = 2131298108;
  public static final int umeng_socialize_title_middle_left = 2131298109;
  public static final int umeng_socialize_title_middle_right = 2131298110;
  public static final int umeng_socialize_titlebar = 2131298111;
  public static final int umeng_title = 2131298112;
  public static final int umeng_web_title = 2131298113;
  public static final int uniform = 2131298117;
  public static final int up = 2131298120;
  public static final int useLogo = 2131298121;
  public static final int v_line_hor = 2131298155;
  public static final int v_vertical_line = 2131298159;
  public static final int vertical = 2131298160;
  public static final int view_offset_helper = 2131298162;
  public static final int viewpager = 2131298163;
  public static final int visible = 2131298164;
  public static final int voice_panel = 2131298165;
  public static final int webView = 2131298168;
  /**
   * webView (2131298168, inline) and webview (2131298169, static block) differ only in letter
   * case, and Java treats them as unrelated fields. Only webview reflects an edit without callers
   * being recompiled, and only webView can label a switch case.
   */
  public static final int webview;
  static
  {
    webview = 2131298169;
  }
  public static final int wednesday = 2131298170;
  public static final int week = 2131298171;
  public static final int withText = 2131298176;
  public static final int wrap_content = 2131298184;
  public static final int year = 2131298190;
  /**
   * The zxing_* fields run consecutively from 2131298191 to 2131298201, all inline.
   * zxing_decode_failed (2131298196) and zxing_decode_succeeded (2131298197) are adjacent but
   * distinct, so an equality check must name the exact field.
   */
  public static final int zxing_back_button = 2131298191;
  public static final int zxing_barcode_scanner = 2131298192;
  public static final int zxing_barcode_surface = 2131298193;
  public static final int zxing_camera_error = 2131298194;
  public static final int zxing_decode = 2131298195;
  public static final int zxing_decode_failed = 2131298196;
  public static final int zxing_decode_succeeded = 2131298197;
  public static final int zxing_possible_result_points = 2131298198;
  public static final int zxing_prewiew_size_ready = 2131298199;
  public static final int zxing_status_view = 2131298200;
  /**
   * The last field, 2131298201, and the first field, 2131296257, are both below Integer.MAX_VALUE
   * (2147483647), so these literals compile as int without overflow.
   */
  public static final int zxing_viewfinder_view = 2131298201;
}
