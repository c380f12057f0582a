/*
 * Defines 525 named int constants with values that rise from 2131492864 to 2131493419. The class
 * holds no other state and has no methods, so other code only reads these fields by name. Each
 * field is a public static final int with a literal initializer, which makes it a compile-time
 * constant. Java copies such values into every class that references them when that class is
 * compiled. If a value here changes, referencing classes keep the old number until they are
 * recompiled too. The final class and private constructor mean the class is used only through its
 * static fields.
 */
package vellanix.ezcx.net.specializecar;

/**
 * Members are plain ints rather than an enum, so nothing in the type system separates them from
 * other int values. Two names compare equal with == exactly when their numbers match. Because each
 * field is a compile-time constant, it can serve as a case label in a switch. If two fields ever
 * shared a value, a switch naming both would fail to compile with a duplicate label. In the
 * listing as shown, each value is strictly larger than the one above it, so no two fields collide.
 */
public final class R$mipmap {

    /**
     * This is the lowest value in the listing. The next fields count up from it one at a time
     * until the first skipped range. For example, ad_3 sits three fields below and equals
     * 2131492864 + 3 = 2131492867. When you add a field, pick a number that no existing field
     * uses, or it will compare equal to that field.
     */
    public static final int about_logo = 2131492864;

    /**
     * ad_1, ad_2 and ad_3 are consecutive, so here ad_n equals 2131492864 + n. For example, ad_2
     * is 2131492866. This only holds while nothing is inserted between them.
     */
    public static final int ad_1 = 2131492865;

    public static final int ad_2 = 2131492866;

    public static final int ad_3 = 2131492867;

    public static final int add_cylx = 2131492868;

    /**
     * address_company and the address_conpany field two lines below are separate identifiers with
     * different values, 2131492869 and 2131492870. A reference to one never yields the other's
     * number.
     */
    public static final int address_company = 2131492869;

    public static final int address_conpany = 2131492870;

    public static final int address_home = 2131492871;

    public static final int address_nabla = 2131492872;

    /**
     * all_choice and all_choice_on sit next to each other, and the _on field is one higher
     * (2131492873 and 2131492874). That offset comes only from adjacency, not from any rule in the
     * class.
     */
    public static final int all_choice = 2131492873;

    public static final int all_choice_on = 2131492874;

    public static final int amap_alr = 2131492875;

    public static final int amap_through = 2131492876;

    public static final int arrow_r_white = 2131492877;

    public static final int avatar = 2131492878;

    public static final int back_left = 2131492879;

    public static final int back_right = 2131492880;

    public static final int backspace = 2131492881;

    public static final int bank_card_close = 2131492882;

    public static final int bank_card_pay_b = 2131492883;

    public static final int bank_card_pay_s = 2131492884;

    public static final int banner_n = 2131492885;

    public static final int banner_r = 2131492886;

    public static final int battery_bg = 2131492887;

    public static final int battery_on = 2131492888;

    public static final int bg_btn = 2131492889;

    public static final int bg_face_round = 2131492890;

    public static final int big_car = 2131492891;

    public static final int brand_logo = 2131492892;

    public static final int bus = 2131492893;

    public static final int cancellation_account = 2131492894;

    public static final int car = 2131492895;

    public static final int car_back_img = 2131492896;

    public static final int car_front_img = 2131492897;

    public static final int car_headstock = 2131492898;

    public static final int car_left_img = 2131492899;

    public static final int car_list = 2131492900;

    public static final int car_right_img = 2131492901;

    public static final int car_tailstock = 2131492902;

    /**
     * carlogo holds 2131492903, and the next field jumps to 2131492923. The 19 values from
     * 2131492904 through 2131492922 belong to no field in this class. This is the largest gap in
     * the listing.
     */
    public static final int carlogo = 2131492903;

    /**
     * This field resumes the count after the 19-value gap above it, and the values rise one at a
     * time again from here.
     */
    public static final int cheyou_info_bg = 2131492923;

    public static final int circle_hui = 2131492924;

    public static final int circle_orange = 2131492925;

    public static final int cjc_select = 2131492926;

    public static final int cod_s = 2131492927;

    public static final int collection_time = 2131492928;

    public static final int common_address_company = 2131492929;

    public static final int common_address_home = 2131492930;

    public static final int condition_bg = 2131492931;

    public static final int coupon_bg = 2131492932;

    public static final int coupon_img = 2131492933;

    public static final int credit_value = 2131492934;

    public static final int cstu = 2131492935;

    public static final int delete = 2131492936;

    public static final int deposit_btn_bg = 2131492937;

    public static final int deposit_btn_gray = 2131492938;

    public static final int deposit_text_wrap = 2131492939;

    public static final int direction_r = 2131492940;

    /**
     * dot1 and dot2 are consecutive (2131492941 and 2131492942). The numeric suffix matches the
     * value's offset from dot1.
     */
    public static final int dot1 = 2131492941;

    public static final int dot2 = 2131492942;

    public static final int double_arrow_r = 2131492943;

    public static final int down_shrink = 2131492944;

    public static final int driver_banner = 2131492945;

    public static final int driver_cross_city = 2131492946;

    public static final int driver_egis = 2131492947;

    public static final int driver_img = 2131492948;

    public static final int driver_in_authentication = 2131492949;

    public static final int driver_nearby_passenger = 2131492950;

    public static final int driver_not_go = 2131492951;

    public static final int driver_rzcz_png = 2131492952;

    public static final int driver_sfc_firm_order_bg = 2131492953;

    public static final int emergency_contact_img = 2131492954;

    public static final int end_address = 2131492955;

    public static final int end_point = 2131492956;

    public static final int express_car = 2131492957;

    public static final int feedback_kefu = 2131492958;

    public static final int feedback_tel = 2131492959;

    public static final int fellow_traveler_each_other = 2131492960;

    public static final int fellow_traveler_sl = 2131492961;

    public static final int fellow_traveler_wgzd = 2131492962;

    public static final int flashlight_close = 2131492963;

    public static final int flashlight_open = 2131492964;

    public static final int flight_number = 2131492965;

    public static final int forget_btn = 2131492966;

    public static final int friend_reg = 2131492967;

    public static final int girl_sex = 2131492968;

    public static final int go_home = 2131492969;

    public static final int go_location = 2131492970;

    public static final int go_location_on = 2131492971;

    public static final int go_work = 2131492972;

    public static final int grasp_trace_line1 = 2131492973;

    public static final int green_carmap = 2131492974;

    public static final int hc_photograph = 2131492975;

    public static final int hc_photograph_nearby = 2131492976;

    public static final int hc_photograph_panorama = 2131492977;

    public static final int hintinfo_bg = 2131492978;

    public static final int home_logo = 2131492979;

    public static final int home_mode_bg = 2131492980;

    /**
     * The ic_ prefix and the later icon_ prefix are separate groups of names. For example,
     * ic_success (2131492994) and icon_success (2131493136) differ by 142 and are not
     * interchangeable.
     */
    public static final int ic_caroneoff = 2131492981;

    /**
     * ic_close and ic_close_ext are adjacent (2131492982 and 2131492983). The same pattern repeats
     * in the sound pairs below: ic_disable_sound is 2131492986 and ic_disable_sound_ext is
     * 2131492987.
     */
    public static final int ic_close = 2131492982;

    public static final int ic_close_ext = 2131492983;

    public static final int ic_collect_line = 2131492984;

    public static final int ic_delete = 2131492985;

    public static final int ic_disable_sound = 2131492986;

    public static final int ic_disable_sound_ext = 2131492987;

    public static final int ic_enable_sound = 2131492988;

    public static final int ic_enable_sound_ext = 2131492989;

    /**
     * ic_launcher and ic_launcher_round are consecutive constants, 2131492990 and 2131492991.
     */
    public static final int ic_launcher = 2131492990;

    public static final int ic_launcher_round = 2131492991;

    public static final int ic_page_indicator = 2131492992;

    public static final int ic_page_indicator_focused = 2131492993;

    public static final int ic_success = 2131492994;

    public static final int ic_warning = 2131492995;

    public static final int icon = 2131492996;

    public static final int icon_add = 2131492997;

    public static final int icon_add_kpck = 2131492998;

    public static final int icon_adopt = 2131492999;

    /**
     * The double underscore is part of the identifier, so icon_ali__payment is a different field
     * from icon_alipay_s on the next line. Their values are 2131493000 and 2131493001.
     */
    public static final int icon_ali__payment = 2131493000;

    public static final int icon_alipay_s = 2131493001;

    public static final int icon_alipay_s1 = 2131493002;

    public static final int icon_arress_location = 2131493003;

    public static final int icon_arrow = 2131493004;

    public static final int icon_arrow_b_white = 2131493005;

    public static final int icon_arrow_left = 2131493006;

    public static final int icon_arrow_r = 2131493007;

    public static final int icon_arrow_right = 2131493008;

    public static final int icon_avatar_sm = 2131493009;

    public static final int icon_avigation = 2131493010;

    public static final int icon_back = 2131493011;

    public static final int icon_backspace = 2131493012;

    public static final int icon_bank_payment = 2131493013;

    public static final int icon_black_back = 2131493014;

    public static final int icon_calendar = 2131493015;

    public static final int icon_car_door = 2131493016;

    public static final int icon_car_none = 2131493017;

    public static final int icon_certificates = 2131493018;

    public static final int icon_certification = 2131493019;

    public static final int icon_chat = 2131493020;

    public static final int icon_chat_on = 2131493021;

    /**
     * An _on name is not always the base value plus one. icon_check_all sits between these two, so
     * icon_check_on is 2131493024, which is icon_check (2131493022) plus 2. Always refer to the
     * named field rather than computing it from a neighbour.
     */
    public static final int icon_check = 2131493022;

    public static final int icon_check_all = 2131493023;

    public static final int icon_check_on = 2131493024;

    public static final int icon_checked = 2131493025;

    public static final int icon_checked_on = 2131493026;

    public static final int icon_choice = 2131493027;

    public static final int icon_choice_on = 2131493028;

    /**
     * icon_choise_on is a different identifier from icon_choice_on just above it. Their values are
     * 2131493029 and 2131493028.
     */
    public static final int icon_choise_on = 2131493029;

    /**
     * icon_close, icon_close_door and icon_closer are three separate fields with consecutive
     * values from 2131493030 to 2131493032.
     */
    public static final int icon_close = 2131493030;

    public static final int icon_close_door = 2131493031;

    public static final int icon_closer = 2131493032;

    public static final int icon_closethelock = 2131493033;

    public static final int icon_closethelock_on = 2131493034;

    public static final int icon_complain = 2131493035;

    public static final int icon_complaint = 2131493036;

    public static final int icon_contact_service = 2131493037;

    public static final int icon_cost_q = 2131493038;

    public static final int icon_coupon_choise = 2131493039;

    public static final int icon_credit = 2131493040;

    public static final int icon_cylx_direction_r = 2131493041;

    public static final int icon_cylx_qiehuan = 2131493042;

    public static final int icon_cylx_remarks = 2131493043;

    public static final int icon_cylx_tag = 2131493044;

    public static final int icon_date_selection = 2131493045;

    public static final int icon_down = 2131493046;

    public static final int icon_engine = 2131493047;

    public static final int icon_enlarge = 2131493048;

    public static final int icon_fare = 2131493049;

    public static final int icon_fee_choise = 2131493050;

    public static final int icon_fellow_traveler_guanzwd = 2131493051;

    public static final int icon_flash_off = 2131493052;

    public static final int icon_flash_on = 2131493053;

    public static final int icon_flashing_lights = 2131493054;

    public static final int icon_follow = 2131493055;

    public static final int icon_fuel_car = 2131493056;

    public static final int icon_fuel_car_on = 2131493057;

    public static final int icon_gasoline = 2131493058;

    public static final int icon_gzwd = 2131493059;

    public static final int icon_hdfk_s = 2131493060;

    public static final int icon_help = 2131493061;

    public static final int icon_illustrate = 2131493062;

    public static final int icon_illustrate2 = 2131493063;

    public static final int icon_information = 2131493064;

    public static final int icon_infowindow_bg = 2131493065;

    public static final int icon_invitationaward = 2131493066;

    /**
     * icon_jiaxiaofei holds 2131493067, and the next field holds 2131493070. Neither 2131493068
     * nor 2131493069 is used by any field in this class.
     */
    public static final int icon_jiaxiaofei = 2131493067;

    /**
     * This field resumes after a two-value gap, so its value is three above the field before it.
     */
    public static final int icon_loading = 2131493070;

    public static final int icon_login_code = 2131493071;

    public static final int icon_login_invisible = 2131493072;

    public static final int icon_login_logo = 2131493073;

    public static final int icon_login_passw = 2131493074;

    public static final int icon_login_password = 2131493075;

    public static final int icon_login_tel = 2131493076;

    public static final int icon_login_user = 2131493077;

    public static final int icon_login_visual = 2131493078;

    public static final int icon_m_star = 2131493079;

    public static final int icon_m_star_on = 2131493080;

    public static final int icon_models = 2131493081;

    public static final int icon_moderated = 2131493082;

    public static final int icon_more_function = 2131493083;

    public static final int icon_my = 2131493084;

    public static final int icon_navigation = 2131493085;

    public static final int icon_navigation_cancel = 2131493086;

    public static final int icon_navigation_drive = 2131493087;

    public static final int icon_navigation_s = 2131493088;

    public static final int icon_navigation_walk = 2131493089;

    public static final int icon_new_energy_car = 2131493090;

    public static final int icon_new_energy_car_on = 2131493091;

    public static final int icon_news = 2131493092;

    public static final int icon_no_data = 2131493093;

    public static final int icon_not_selected = 2131493094;

    public static final int icon_ocation_o = 2131493095;

    public static final int icon_open = 2131493096;

    public static final int icon_order = 2131493097;

    public static final int icon_order_popup = 2131493098;

    public static final int icon_pay_closer = 2131493099;

    public static final int icon_pay_f_alipay = 2131493100;

    public static final int icon_pay_f_balance = 2131493101;

    public static final int icon_pay_f_weixin = 2131493102;

    public static final int icon_personal = 2131493103;

    public static final int icon_personal_certification = 2131493104;

    public static final int icon_personal_discount = 2131493105;

    public static final int icon_personal_down = 2131493106;

    public static final int icon_personal_invite_friends = 2131493107;

    public static final int icon_personal_itinerary = 2131493108;

    public static final int icon_personal_service = 2131493109;

    public static final int icon_personal_setting = 2131493110;

    public static final int icon_personal_wallet = 2131493111;

    public static final int icon_positioning = 2131493112;

    public static final int icon_prompt = 2131493113;

    public static final int icon_radar = 2131493114;

    public static final int icon_reach = 2131493115;

    public static final int icon_recommend = 2131493116;

    public static final int icon_refresh = 2131493117;

    public static final int icon_renovate = 2131493118;

    public static final int icon_renzheng_audit = 2131493119;

    public static final int icon_renzheng_mark = 2131493120;

    public static final int icon_scan_white = 2131493121;

    public static final int icon_scan_yellow = 2131493122;

    public static final int icon_seating = 2131493123;

    public static final int icon_seats = 2131493124;

    public static final int icon_semi_circle = 2131493125;

    public static final int icon_service = 2131493126;

    public static final int icon_sfc_cancel = 2131493127;

    public static final int icon_sfc_home = 2131493128;

    public static final int icon_sfc_order = 2131493129;

    public static final int icon_sfc_wait_big = 2131493130;

    public static final int icon_shake_information = 2131493131;

    public static final int icon_shrink = 2131493132;

    public static final int icon_shut_down = 2131493133;

    public static final int icon_sms = 2131493134;

    /**
     * icon_succeed (2131493135) and icon_success (2131493136) are adjacent but distinct fields.
     * Both also differ from ic_success further up.
     */
    public static final int icon_succeed = 2131493135;

    public static final int icon_success = 2131493136;

    public static final int icon_sweep_yard = 2131493137;

    public static final int icon_switch_off = 2131493138;

    public static final int icon_switch_on = 2131493139;

    public static final int icon_tel = 2131493140;

    public static final int icon_tel_on = 2131493141;

    public static final int icon_tell_police = 2131493142;

    public static final int icon_tips = 2131493143;

    public static final int icon_trip_time = 2131493144;

    public static final int icon_unfollow = 2131493145;

    public static final int icon_unlocking = 2131493146;

    public static final int icon_unlocking_on = 2131493147;

    public static final int icon_up = 2131493148;

    public static final int icon_walk = 2131493149;

    public static final int icon_warning = 2131493150;

    public static final int icon_weixin_payment = 2131493151;

    public static final int icon_weixinpay_s = 2131493152;

    public static final int icon_wgzd = 2131493153;

    public static final int icon_wxpay = 2131493154;

    public static final int icon_xc_cancel = 2131493155;

    public static final int icon_xc_cancel_ysuj = 2131493156;

    public static final int icon_xc_complain = 2131493157;

    public static final int icon_xc_help = 2131493158;

    public static final int icon_xc_kpck = 2131493159;

    public static final int icon_xc_problem = 2131493160;

    public static final int icon_xc_reward = 2131493161;

    public static final int icon_xc_share = 2131493162;

    public static final int icon_yue = 2131493163;

    public static final int icon_zc_mail_list = 2131493164;

    public static final int icon_zc_phone = 2131493165;

    public static final int icon_zc_username = 2131493166;

    public static final int icon_zcrz_userid = 2131493167;

    public static final int icon_zcrz_username = 2131493168;

    public static final int image_search_clear_normal = 2131493169;

    public static final int inverted_triangle_b = 2131493170;

    public static final int inverted_triangle_t = 2131493171;

    public static final int invitation_arrow = 2131493172;

    public static final int invitation_friend = 2131493173;

    public static final int invoice_select_all_on = 2131493174;

    public static final int invoice_select_on = 2131493175;

    public static final int invoicing_select_on = 2131493176;

    public static final int lack_round = 2131493177;

    public static final int left_car = 2131493178;

    public static final int ljyc_btn = 2131493179;

    /**
     * loading01 through loading10 take the ten consecutive values 2131493180 to 2131493189. Here
     * loadingNN equals 2131493180 + (NN - 1). For example, loading07 is 2131493180 + 6 =
     * 2131493186.
     */
    public static final int loading01 = 2131493180;

    public static final int loading02 = 2131493181;

    public static final int loading03 = 2131493182;

    public static final int loading04 = 2131493183;

    public static final int loading05 = 2131493184;

    public static final int loading06 = 2131493185;

    public static final int loading07 = 2131493186;

    public static final int loading08 = 2131493187;

    public static final int loading09 = 2131493188;

    public static final int loading10 = 2131493189;

    public static final int location_marker2 = 2131493190;

    public static final int login_bg = 2131493191;

    public static final int login_btn = 2131493192;

    public static final int login_new_bg = 2131493193;

    /**
     * logo holds 2131493194 and male_sex holds 2131493196. Value 2131493195 is not used by any
     * field here.
     */
    public static final int logo = 2131493194;

    /**
     * This field comes after the one-value gap, so it is two above logo.
     */
    public static final int male_sex = 2131493196;

    public static final int man = 2131493197;

    public static final int map_alr = 2131493198;

    public static final int models_img = 2131493199;

    public static final int motor_driven_car = 2131493200;

    public static final int my_position = 2131493201;

    public static final int my_position_triangle = 2131493202;

    public static final int my_position_user = 2131493203;

    public static final int navigation_sm = 2131493204;

    public static final int new_energy_car = 2131493205;

    public static final int number_people = 2131493206;

    public static final int ok_btn = 2131493207;

    public static final int open_radar_btn = 2131493208;

    public static final int orde_push_bg = 2131493209;

    /**
     * The order_* pairs below alternate base and _on names, so each _on field is one above its
     * base. For example, order_cancel is 2131493211 and order_cancel_on is 2131493212.
     */
    public static final int order_bg = 2131493210;

    public static final int order_cancel = 2131493211;

    public static final int order_cancel_on = 2131493212;

    public static final int order_remarks = 2131493213;

    public static final int order_remarks_on = 2131493214;

    public static final int order_share = 2131493215;

    public static final int order_share_on = 2131493216;

    public static final int order_tip = 2131493217;

    public static final int order_tip_on = 2131493218;

    public static final int orderinfo_btn_bg_white = 2131493219;

    public static final int p_progress_bar_bg = 2131493220;

    public static final int p_progress_bar_on = 2131493221;

    public static final int p_progress_btn_noselected = 2131493222;

    public static final int p_progress_btn_pitch_on = 2131493223;

    public static final int p_progress_btn_selected = 2131493224;

    public static final int parking_lot_p = 2131493225;

    public static final int parking_lot_p_on = 2131493226;

    public static final int parking_number = 2131493227;

    public static final int passenger_img = 2131493228;

    public static final int passenger_sex_female = 2131493229;

    public static final int passenger_sex_male = 2131493230;

    public static final int persona_center_bg = 2131493231;

    public static final int persona_data_chezrz = 2131493232;

    public static final int persona_data_realname = 2131493233;

    public static final int personal_about = 2131493234;

    public static final int personal_bg = 2131493235;

    public static final int personal_custom_service = 2131493236;

    public static final int personal_deposit = 2131493237;

    public static final int personal_favourable = 2131493238;

    public static final int personal_help = 2131493239;

    public static final int personal_history = 2131493240;

    public static final int personal_homepage_bg = 2131493241;

    public static final int personal_invite = 2131493242;

    public static final int personal_member = 2131493243;

    public static final int personal_member_style = 2131493244;

    public static final int personal_myrz_adopt = 2131493245;

    public static final int personal_myrz_audit = 2131493246;

    public static final int personal_recommend = 2131493247;

    public static final int personal_recruit = 2131493248;

    public static final int personal_rz = 2131493249;

    public static final int personal_set = 2131493250;

    public static final int personal_tjyj = 2131493251;

    public static final int personal_trip = 2131493252;

    public static final int personal_wallet = 2131493253;

    public static final int phone = 2131493254;

    public static final int photograph_back = 2131493255;

    public static final int photograph_btn = 2131493256;

    public static final int photograph_car_headstock = 2131493257;

    public static final int photograph_car_tailstock = 2131493258;

    public static final int photograph_flashbulb_off = 2131493259;

    public static final int photograph_flashbulb_on = 2131493260;

    public static final int photograph_flashlamp_off = 2131493261;

    public static final int photograph_flashlamp_open = 2131493262;

    public static final int photograph_focusing = 2131493263;

    public static final int photograph_left_car = 2131493264;

    public static final int photograph_ok_btn = 2131493265;

    public static final int photograph_right_car = 2131493266;

    public static final int popup_backgroud_pricedetails = 2131493267;

    public static final int popup_cancel = 2131493268;

    public static final int popup_close = 2131493269;

    public static final int popup_close_white = 2131493270;

    public static final int popup_exclamatory_mark = 2131493271;

    public static final int popup_exclamatory_marks = 2131493272;

    public static final int popup_hand_mark = 2131493273;

    public static final int popup_immediately_button = 2131493274;

    public static final int popup_later_button = 2131493275;

    public static final int position_end_point = 2131493276;

    public static final int position_strat_point = 2131493277;

    public static final int private_letter = 2131493278;

    public static final int private_letter_on = 2131493279;

    /**
     * prompt_bg holds 2131493280 and the next field, qidong, holds 2131493288. The seven values
     * 2131493281 through 2131493287 belong to no field in this class.
     */
    public static final int prompt_bg = 2131493280;

    /**
     * This field resumes after the seven-value gap above it.
     */
    public static final int qidong = 2131493288;

    public static final int quantity = 2131493289;

    public static final int radar_location = 2131493290;

    public static final int radar_progress_bar_bg = 2131493291;

    public static final int radar_progress_bar_btn = 2131493292;

    public static final int radar_progress_bar_on = 2131493293;

    public static final int radar_time = 2131493294;

    public static final int receive_coupons = 2131493295;

    public static final int recharge_bg = 2131493296;

    public static final int recharge_bg_on = 2131493297;

    public static final int recommend_back = 2131493298;

    public static final int recommend_cont_bg = 2131493299;

    public static final int recommend_footbg = 2131493300;

    public static final int recommend_friends = 2131493301;

    public static final int recommend_invite_logo = 2131493302;

    public static final int recommend_invite_text1 = 2131493303;

    public static final int recommend_invite_text2 = 2131493304;

    public static final int recommend_qq = 2131493305;

    public static final int recommend_ticket_bg = 2131493306;

    public static final int recommend_weixin = 2131493307;

    public static final int red_pocket_bg = 2131493308;

    public static final int red_pocket_coupon_bg = 2131493309;

    public static final int red_pocket_coupon_btn_bg = 2131493310;

    public static final int red_pocket_coupon_btn_on_bg = 2131493311;

    public static final int red_pocket_coupon_name_bg = 2131493312;

    public static final int reg_btn = 2131493313;

    public static final int regular_member = 2131493314;

    public static final int release_time = 2131493315;

    public static final int remaining_battery = 2131493316;

    public static final int right_car = 2131493317;

    public static final int round_border = 2131493318;

    public static final int route_end_point = 2131493319;

    public static final int route_staring_point = 2131493320;

    public static final int rz_audit = 2131493321;

    public static final int rzlc_btn_bg = 2131493322;

    public static final int sesame_logo = 2131493323;

    public static final int sesame_nav_bg = 2131493324;

    public static final int sesame_nav_round = 2131493325;

    public static final int sesame_top_bg = 2131493326;

    public static final int sesame_value_bg = 2131493327;

    public static final int sfc_arrow_b = 2131493328;

    public static final int sfc_arrow_t_blue = 2131493329;

    public static final int sfc_banner = 2131493330;

    public static final int sfc_czfc = 2131493331;

    public static final int sfc_firm_order_bg = 2131493332;

    public static final int sfc_home_bg = 2131493333;

    public static final int sfc_order_btn = 2131493334;

    public static final int sfc_order_btn_on = 2131493335;

    public static final int sfc_please = 2131493336;

    public static final int sfc_please_two = 2131493337;

    public static final int sfc_please_two_gray = 2131493338;

    public static final int sfc_route = 2131493339;

    public static final int sfc_service = 2131493340;

    public static final int sfc_stra_evaluate = 2131493341;

    public static final int sfc_tip = 2131493342;

    public static final int sfc_tjyj = 2131493343;

    /**
     * The sfchome_* names with an _on counterpart sit in adjacent pairs, one apart. For example,
     * sfchome_certification is 2131493346 and sfchome_certification_on is 2131493347.
     */
    public static final int sfchome_authenticated = 2131493344;

    public static final int sfchome_balance = 2131493345;

    public static final int sfchome_certification = 2131493346;

    public static final int sfchome_certification_on = 2131493347;

    public static final int sfchome_chezhurz = 2131493348;

    public static final int sfchome_chezhurz_on = 2131493349;

    public static final int sfchome_common_route = 2131493350;

    public static final int sfchome_not_certified = 2131493351;

    public static final int sfchome_order = 2131493352;

    public static final int sfchome_tlr = 2131493353;

    public static final int sfchome_wxpay_rz = 2131493354;

    public static final int sfchome_wxpay_rz_on = 2131493355;

    public static final int sfchome_zmxy = 2131493356;

    public static final int sfchome_zmxy_on = 2131493357;

    public static final int share = 2131493358;

    public static final int share_btn_bg = 2131493359;

    /**
     * share_car_battery holds 2131493360, and share_car_time below holds 2131493363. Values
     * 2131493361 and 2131493362 are skipped.
     */
    public static final int share_car_battery = 2131493360;

    public static final int share_car_time = 2131493363;

    public static final int share_circle_friends = 2131493364;

    public static final int share_floor = 2131493365;

    public static final int share_icon_navigation = 2131493366;

    public static final int share_parking_lot_p = 2131493367;

    public static final int share_positioning = 2131493368;

    public static final int share_qq = 2131493369;

    public static final int share_sms = 2131493370;

    public static final int share_weixin = 2131493371;

    public static final int share_weixin_friends = 2131493372;

    public static final int sml_logo = 2131493373;

    public static final int special_on_bg = 2131493374;

    public static final int splash = 2131493375;

    /**
     * start1, start2 and start3 are consecutive at 2131493376 to 2131493378, so startN equals
     * 2131493375 + N.
     */
    public static final int start1 = 2131493376;

    public static final int start2 = 2131493377;

    public static final int start3 = 2131493378;

    public static final int starting_address = 2131493379;

    public static final int starting_point = 2131493380;

    public static final int stra_evaluate = 2131493381;

    public static final int stra_evaluate_on = 2131493382;

    public static final int switch_off = 2131493383;

    public static final int switch_on = 2131493384;

    public static final int time_arrow_r = 2131493385;

    public static final int tip_bg = 2131493386;

    public static final int tip_on_bg = 2131493387;

    public static final int tit_bg = 2131493388;

    public static final int title_picture = 2131493389;

    public static final int toll_fee_bg = 2131493390;

    public static final int tootip_box_bg = 2131493391;

    public static final int tootip_box_border = 2131493392;

    public static final int tootip_box_close = 2131493393;

    public static final int trave_notes_tit = 2131493394;

    public static final int travel_notes = 2131493395;

    public static final int trip_car = 2131493396;

    public static final int trip_choice = 2131493397;

    public static final int trip_choice_bg = 2131493398;

    public static final int trip_choice_on = 2131493399;

    public static final int trip_choice_on_bg = 2131493400;

    public static final int update_banner = 2131493401;

    /**
     * upload_driving_licence (2131493402) and upload_driving_license (2131493403) are two distinct
     * fields. The one-letter difference in the name selects a different number.
     */
    public static final int upload_driving_licence = 2131493402;

    public static final int upload_driving_license = 2131493403;

    public static final int upload_image = 2131493404;

    public static final int upload_image_car = 2131493405;

    public static final int upload_image_driving_licence_back = 2131493406;

    public static final int upload_image_driving_licence_home = 2131493407;

    public static final int upload_image_id_back = 2131493408;

    public static final int upload_image_id_main = 2131493409;

    public static final int upload_image_xxz_back = 2131493410;

    public static final int upload_image_xxz_home = 2131493411;

    public static final int valuation_imgbg = 2131493412;

    public static final int wallet_bg = 2131493413;

    public static final int wx_tx = 2131493414;

    public static final int yellow_car = 2131493415;

    public static final int yhk_tx = 2131493416;

    public static final int yzm = 2131493417;

    public static final int zfb = 2131493418;

    /**
     * This is the highest value. From 2131492864 to 2131493419 there are 556 possible values, and
     * 525 fields use them. The 31 unused values are the five gaps marked above: 19 + 2 + 1 + 7 +
     * 2. The value stays below Integer.MAX_VALUE (2147483647) with 15990228 to spare, so no field
     * here overflows an int.
     */
    public static final int zhb_tx = 2131493419;

    /**
     * The constructor is private and empty, so no code outside this class can create an instance.
     * Because the class is final, it also cannot be subclassed.
     */
    private R$mipmap() {
    }
}
