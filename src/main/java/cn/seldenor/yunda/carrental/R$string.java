/*
 * Maps string resource names to the integer ids that Android's resource lookup expects, one int
 * constant per name in a holder class that cannot be instantiated. Code elsewhere passes a field
 * such as R$string.cancel to a call like Context.getString(int) or Resources.getString(int), and
 * the platform returns the text stored under that id for the current configuration. The class has
 * no mutable state and no methods beyond a private constructor, so no call order applies. The
 * numbers only mean something against the packaged resource table built alongside them, so keep
 * each one matched to that table when editing.
 */
package cn.seldenor.yunda.carrental;

/**
 * Final with only a private constructor, so it cannot be subclassed or instantiated, and every
 * member is read statically, as in R$string.confirm. Every field is static final with a literal
 * initializer, which makes each one a compile-time constant under the Java rules. Javac therefore
 * copies the number into each class that reads it rather than reading this class at run time. A
 * caller compiled against an older copy keeps the older number until it is recompiled, so change
 * values here only together with a full rebuild.
 */
public final class R$string {
    /**
     * First because the entries run in ASCII order of their names, and upper-case I (0x49) sorts
     * ahead of every lower-case letter (a is 0x61). The value 2131623936 is 0x7F0E0000 in hex. In
     * the platform's packed id layout the top byte 0x7F is the application package, the next byte
     * 0x0E is the resource type, and the low sixteen bits 0x0000 are the entry, so this is entry
     * zero of its type.
     */
    public static final int In_the_location = 2131623936;

    /**
     * The value 2131623938 is two above the previous field, not one, so the ids do not form a
     * dense 0, 1, 2 sequence and one field's id cannot be found by adding an offset to another's;
     * refer to the named constant instead. This field and
     * carrental_a_deposit_is_required_for_a_deposit have different ids (2131623938 and
     * 2131624161). Swapping one for the other therefore changes which table entry is read.
     */
    public static final int a_deposit_is_required_for_a_deposit = 2131623938;

    /**
     * The abc_ fields take consecutive ids, 2131623939 through 2131623969 (0x7F0E0003 to
     * 0x7F0E0021): thirty-one values for thirty-one fields. They are plain ints, so the compiler
     * accepts any of them wherever an int is expected and will not catch a string id passed to a
     * call that wants a layout or drawable id. Check the parameter of the receiving call.
     */
    public static final int abc_action_bar_home_description = 2131623939;

    /**
     * The _format suffix here and on the next field is only part of a name; 2131623940 says
     * nothing about placeholders. A caller using getString(int, Object...) has to supply the
     * arguments the stored text expects, and a mismatch shows up only at run time, either as a
     * formatting exception or as wrong output.
     */
    public static final int abc_action_bar_home_description_format = 2131623940;

    public static final int abc_action_bar_home_subtitle_description_format = 2131623941;

    public static final int abc_action_bar_up_description = 2131623942;

    public static final int abc_action_menu_overflow_description = 2131623943;

    public static final int abc_action_mode_done = 2131623944;

    public static final int abc_activity_chooser_view_see_all = 2131623945;

    public static final int abc_activitychooserview_choose_application = 2131623946;

    public static final int abc_capital_off = 2131623947;

    public static final int abc_capital_on = 2131623948;

    /**
     * These font-family entries are still string ids: twelve consecutive values from 2131623949 to
     * 2131623960 (0x7F0E000D to 0x7F0E0018). Resources.getString with one of them yields the
     * family name as text. None of them is a font resource id, so none is a valid argument where a
     * font id is required.
     */
    public static final int abc_font_family_body_1_material = 2131623949;

    public static final int abc_font_family_body_2_material = 2131623950;

    public static final int abc_font_family_button_material = 2131623951;

    public static final int abc_font_family_caption_material = 2131623952;

    public static final int abc_font_family_display_1_material = 2131623953;

    public static final int abc_font_family_display_2_material = 2131623954;

    public static final int abc_font_family_display_3_material = 2131623955;

    public static final int abc_font_family_display_4_material = 2131623956;

    public static final int abc_font_family_headline_material = 2131623957;

    public static final int abc_font_family_menu_material = 2131623958;

    public static final int abc_font_family_subhead_material = 2131623959;

    public static final int abc_font_family_title_material = 2131623960;

    public static final int abc_search_hint = 2131623961;

    public static final int abc_searchview_description_clear = 2131623962;

    public static final int abc_searchview_description_query = 2131623963;

    public static final int abc_searchview_description_search = 2131623964;

    public static final int abc_searchview_description_submit = 2131623965;

    public static final int abc_searchview_description_voice = 2131623966;

    public static final int abc_shareactionprovider_share_with = 2131623967;

    public static final int abc_shareactionprovider_share_with_application = 2131623968;

    public static final int abc_toolbar_collapse_description = 2131623969;

    /**
     * The unprefixed entries start here in alphabetical order: about is 2131623970 (0x7F0E0022),
     * and about_us follows directly at 2131623971. Further on the step widens, for example account
     * at 2131623974 and then account_pwd_login at 2131623976. The difference between two
     * neighbouring fields can be one or more.
     */
    public static final int about = 2131623970;

    public static final int about_us = 2131623971;

    public static final int accept_stay_away = 2131623973;

    public static final int account = 2131623974;

    public static final int account_pwd_login = 2131623976;

    public static final int account_safety = 2131623977;

    public static final int accs_permission_description = 2131623979;

    public static final int accs_permission_label = 2131623980;

    public static final int add_bank_card = 2131623983;

    public static final int add_emergency_contact = 2131623984;

    public static final int add_new_bankcard = 2131623985;

    public static final int add_new_card = 2131623986;

    public static final int add_passenger = 2131623987;

    public static final int add_photograph = 2131623988;

    public static final int add_point = 2131623989;

    public static final int add_thanks_success = 2131623990;

    public static final int address_book = 2131623992;

    public static final int addressorphone = 2131623994;

    public static final int afresh_sub = 2131623995;

    public static final int after = 2131623996;

    public static final int after_90 = 2131623997;

    public static final int age = 2131623998;

    public static final int agoo_permission_description = 2131623999;

    public static final int agoo_permission_label = 2131624000;

    public static final int agriculturalbank = 2131624001;

    public static final int ali_pay = 2131624002;

    public static final int ali_quick_pay = 2131624003;

    public static final int aliyun_accs_channel_process = 2131624004;

    public static final int aliyun_accs_target_process = 2131624005;

    public static final int all_select = 2131624006;

    public static final int all_service = 2131624007;

    public static final int all_stroke = 2131624008;

    public static final int all_ten_yuan = 2131624009;

    public static final int all_withdrawal = 2131624010;

    public static final int amount = 2131624011;

    /**
     * ams_accountId through ams_packageName hold seven consecutive ids, 2131624014 to 2131624020.
     * Each is only an index into the resource table. The text it names has to be fetched through a
     * Resources call at run time and cannot be read from this class.
     */
    public static final int ams_accountId = 2131624014;

    public static final int ams_appKey = 2131624015;

    public static final int ams_appSecret = 2131624016;

    public static final int ams_hotfix_idSecret = 2131624017;

    public static final int ams_hotfix_rsaSecret = 2131624018;

    public static final int ams_httpdns_secretKey = 2131624019;

    public static final int ams_packageName = 2131624020;

    /**
     * getString(2131624021) returns text that code can then use, for example as a preferences key.
     * Do not store the number itself as such a key. Ids are assigned by the build and need not
     * stay the same from one build to the next, while the text can.
     */
    public static final int app_language_pref_key = 2131624021;

    public static final int app_name = 2131624022;

    public static final int app_protocol = 2131624023;

    public static final int app_sign_update = 2131624024;

    public static final int app_tip = 2131624025;

    public static final int appbar_scrolling_view_behavior = 2131624026;

    /**
     * Numbered variants sort by the spelled word, not by its value: four (2131624027), one
     * (2131624028), three (2131624029), two (2131624030). Code that shows these reasons in a set
     * order has to name them one by one rather than walk the ids upward. The appeal_reason_ fields
     * below follow the same four-word order.
     */
    public static final int appeal_driver_reason_four = 2131624027;

    public static final int appeal_driver_reason_one = 2131624028;

    public static final int appeal_driver_reason_three = 2131624029;

    public static final int appeal_driver_reason_two = 2131624030;

    public static final int appeal_reason_four = 2131624031;

    public static final int appeal_reason_one = 2131624032;

    public static final int appeal_reason_three = 2131624033;

    public static final int appeal_reason_two = 2131624034;

    public static final int apply_for_drawback = 2131624035;

    public static final int apply_refund_success_prompt = 2131624036;

    public static final int applytime = 2131624037;

    public static final int appoint = 2131624038;

    public static final int area = 2131624042;

    public static final int area1 = 2131624043;

    public static final int arrive_passenger_destination = 2131624045;

    public static final int arrive_passenger_destination2 = 2131624046;

    public static final int ask_again = 2131624047;

    public static final int ask_him_to_pick_me_up = 2131624048;

    public static final int atrip = 2131624049;

    public static final int audit = 2131624050;

    public static final int authorization_expires = 2131624056;

    public static final int available_coupons = 2131624057;

    public static final int available_vouchers = 2131624058;

    public static final int away_date = 2131624059;

    public static final int back_login = 2131624061;

    public static final int bankcard = 2131624063;

    public static final int bankcardno_empty = 2131624064;

    public static final int bankcardtype_empty = 2131624065;

    public static final int bankcark_quick_pay = 2131624066;

    public static final int bankofchina = 2131624067;

    /**
     * beijin (2131624068) sits directly before beijing (2131624069) because a name that is a
     * prefix of another sorts first. The two are still distinct ids, and choosing one over the
     * other changes the text returned.
     */
    public static final int beijin = 2131624068;

    public static final int beijing = 2131624069;

    public static final int beijingbank = 2131624070;

    public static final int bil_detail = 2131624071;

    public static final int billing_details = 2131624072;

    public static final int bind = 2131624073;

    public static final int bind_account_unregister = 2131624074;

    public static final int bind_bankcard = 2131624075;

    public static final int bind_card = 2131624076;

    public static final int bind_card2 = 2131624077;

    public static final int bind_card_1 = 2131624078;

    public static final int bind_card_3 = 2131624079;

    public static final int bind_your_card = 2131624080;

    public static final int bindcardsuccess = 2131624081;

    public static final int binded_phone_number = 2131624082;

    public static final int bottom_sheet_behavior = 2131624083;

    public static final int bu_pinche = 2131624084;

    public static final int building = 2131624085;

    public static final int bus = 2131624086;

    public static final int calculating_price = 2131624087;

    public static final int calculation_rules_of_construction_cost = 2131624088;

    public static final int calendar = 2131624089;

    public static final int call_car = 2131624090;

    public static final int call_for_other_person = 2131624092;

    public static final int call_number = 2131624093;

    public static final int call_police = 2131624095;

    public static final int camera_permission_required = 2131624098;

    public static final int can_withdrawal_amount = 2131624101;

    public static final int cancel = 2131624102;

    public static final int cancel_account = 2131624103;

    public static final int cancel_car = 2131624105;

    /**
     * cancel_data1_1 to cancel_data1_5 are 2131624106 to 2131624110, and cancel_data1_other comes
     * next at 2131624111 because o (0x6F) sorts after 5 (0x35). A loop that computes 2131624106 +
     * i reaches cancel_data1_other at i = 5 and cancel_data2_1 (2131624112) at i = 6. Index
     * arithmetic over this run therefore picks a different group once it passes the fifth entry.
     */
    public static final int cancel_data1_1 = 2131624106;

    public static final int cancel_data1_2 = 2131624107;

    public static final int cancel_data1_3 = 2131624108;

    public static final int cancel_data1_4 = 2131624109;

    public static final int cancel_data1_5 = 2131624110;

    public static final int cancel_data1_other = 2131624111;

    public static final int cancel_data2_1 = 2131624112;

    public static final int cancel_data2_2 = 2131624113;

    public static final int cancel_data2_3 = 2131624114;

    public static final int cancel_data2_4 = 2131624115;

    public static final int cancel_data2_5 = 2131624116;

    public static final int cancel_data2_6 = 2131624117;

    public static final int cancel_data3_1 = 2131624118;

    public static final int cancel_data3_2 = 2131624119;

    public static final int cancel_dissmiss = 2131624120;

    public static final int cancel_justification = 2131624121;

    public static final int cancel_justification_1 = 2131624122;

    public static final int cancel_justification_2 = 2131624123;

    public static final int cancel_justification_3 = 2131624124;

    public static final int cancel_justification_4 = 2131624125;

    public static final int cancel_order = 2131624126;

    public static final int cancel_order_success = 2131624127;

    public static final int cancel_result = 2131624128;

    public static final int cancel_setting = 2131624129;

    public static final int cancel_stroke = 2131624130;

    /**
     * Ordering by spelling puts cancel_tilte_4 (2131624133) ahead of cancel_title1 (2131624134).
     * cancel_title1 to cancel_title3 (…134 to …136) come before cancel_title_2 and cancel_title_3
     * (…137, …138), and canel_title_1 (2131624143) comes after cancellation and cancelorder. Ids
     * in one title family are not adjacent, so look each up through its own field.
     */
    public static final int cancel_tilte_4 = 2131624133;

    public static final int cancel_title1 = 2131624134;

    public static final int cancel_title2 = 2131624135;

    public static final int cancel_title3 = 2131624136;

    public static final int cancel_title_2 = 2131624137;

    public static final int cancel_title_3 = 2131624138;

    public static final int cancellation = 2131624140;

    public static final int cancelorder = 2131624141;

    public static final int canel_title_1 = 2131624143;

    public static final int cannot_running_on_rootphone = 2131624144;

    public static final int cannot_running_on_simulator = 2131624145;

    public static final int car = 2131624146;

    public static final int car_fare = 2131624148;

    public static final int car_pooling = 2131624153;

    public static final int car_price_detail = 2131624154;

    public static final int car_type_result = 2131624156;

    public static final int card_num = 2131624158;

    public static final int card_type = 2131624159;

    /**
     * carrental is 2131624160 (0x7F0E00E0). The carrental_ run starts directly after it at
     * 2131624161 and continues without a gap through carrental_zm_score_auth_success_prompt at
     * 2131624347, giving 187 consecutive values for 187 fields.
     */
    public static final int carrental = 2131624160;

    public static final int carrental_a_deposit_is_required_for_a_deposit = 2131624161;

    public static final int carrental_add = 2131624162;

    public static final int carrental_add_car = 2131624163;

    public static final int carrental_add_success = 2131624164;

    public static final int carrental_address_info = 2131624165;

    public static final int carrental_address_to_get_car = 2131624166;

    public static final int carrental_annualInspection_time = 2131624167;

    public static final int carrental_annual_inspection = 2131624168;

    public static final int carrental_apply_for_drawback = 2131624169;

    public static final int carrental_apply_refund_success_prompt = 2131624170;

    public static final int carrental_appointment = 2131624171;

    public static final int carrental_audit_failure = 2131624172;

    public static final int carrental_auditing = 2131624173;

    public static final int carrental_auth_now = 2131624174;

    public static final int carrental_auth_prompt_title = 2131624175;

    public static final int carrental_authentication_information = 2131624176;

    public static final int carrental_authentication_succeed = 2131624177;

    public static final int carrental_authentication_waiting = 2131624178;

    public static final int carrental_brand = 2131624179;

    public static final int carrental_business_insurance = 2131624180;

    public static final int carrental_call = 2131624181;

    public static final int carrental_can_driving_car_type = 2131624182;

    public static final int carrental_car_address_navigation = 2131624183;

    public static final int carrental_car_auditing = 2131624184;

    public static final int carrental_car_color = 2131624185;

    public static final int carrental_car_description = 2131624186;

    public static final int carrental_car_description_hint = 2131624187;

    public static final int carrental_car_description_title = 2131624188;

    public static final int carrental_car_info = 2131624189;

    public static final int carrental_car_info_auditing_prompt = 2131624190;

    public static final int carrental_car_info_sim = 2131624191;

    public static final int carrental_car_list = 2131624192;

    public static final int carrental_car_owner_auth = 2131624193;

    public static final int carrental_car_plate_number = 2131624194;

    public static final int carrental_car_type_example = 2131624195;

    public static final int carrental_child_safety_seat = 2131624196;

    public static final int carrental_click_operation = 2131624197;

    public static final int carrental_commit = 2131624198;

    public static final int carrental_confirm_add = 2131624199;

    public static final int carrental_confirm_auth = 2131624200;

    public static final int carrental_contact_user_prompt = 2131624201;

    public static final int carrental_corium_seat = 2131624202;

    public static final int carrental_day = 2131624203;

    public static final int carrental_deposit = 2131624204;

    public static final int carrental_deposit_recharge = 2131624205;

    public static final int carrental_deposit_refund_verify = 2131624206;

    public static final int carrental_deposit_zm_verify = 2131624207;

    public static final int carrental_device_number = 2131624208;

    public static final int carrental_device_type = 2131624209;

    public static final int carrental_displacement = 2131624210;

    public static final int carrental_doing_refund = 2131624211;

    public static final int carrental_dormer_setting = 2131624212;

    public static final int carrental_driver = 2131624213;

    public static final int carrental_driver_auth = 2131624214;

    public static final int carrental_driving_license = 2131624215;

    public static final int carrental_driving_license_end_date = 2131624216;

    public static final int carrental_driving_license_homepage = 2131624217;

    public static final int carrental_driving_license_number = 2131624218;

    public static final int carrental_driving_license_secondpage = 2131624219;

    public static final int carrental_driving_method = 2131624220;

    public static final int carrental_engine_number = 2131624221;

    public static final int carrental_filter_engine_number = 2131624222;

    public static final int carrental_first_get_date = 2131624223;

    public static final int carrental_frame_number = 2131624224;

    public static final int carrental_gearbox = 2131624225;

    public static final int carrental_get_it = 2131624226;

    public static final int carrental_have_cancel = 2131624227;

    public static final int carrental_have_finish = 2131624228;

    public static final int carrental_have_input = 2131624229;

    public static final int carrental_have_upload = 2131624230;

    public static final int carrental_hour = 2131624231;

    public static final int carrental_id_card = 2131624232;

    public static final int carrental_id_card_number = 2131624233;

    public static final int carrental_id_number_and_driving_licence_not_fit = 2131624234;

    public static final int carrental_input_device_number = 2131624235;

    public static final int carrental_input_displacement = 2131624236;

    public static final int carrental_input_driving_licence = 2131624237;

    public static final int carrental_input_driving_license_prompt = 2131624238;

    public static final int carrental_input_engine_number = 2131624239;

    public static final int carrental_input_frame_number = 2131624240;

    public static final int carrental_input_id_card_number = 2131624241;

    public static final int carrental_input_id_card_number_string = 2131624242;

    public static final int carrental_input_real_name = 2131624243;

    public static final int carrental_input_real_name_string = 2131624244;

    public static final int carrental_input_sim_number = 2131624245;

    public static final int carrental_list_mode = 2131624246;

    public static final int carrental_mileage = 2131624247;

    public static final int carrental_model_and_color = 2131624248;

    public static final int carrental_my_order = 2131624249;

    public static final int carrental_name = 2131624250;

    public static final int carrental_navigating = 2131624251;

    public static final int carrental_navigator = 2131624252;

    public static final int carrental_next_step = 2131624253;

    public static final int carrental_no_data = 2131624254;

    public static final int carrental_not_auth_and_next = 2131624255;

    public static final int carrental_not_upload = 2131624256;

    public static final int carrental_order_detail = 2131624257;

    public static final int carrental_order_sn = 2131624258;

    public static final int carrental_outside_sound_source_interface = 2131624259;

    public static final int carrental_payment_ali = 2131624260;

    public static final int carrental_payment_balance = 2131624261;

    public static final int carrental_payment_wx = 2131624262;

    public static final int carrental_petrol_type = 2131624263;

    public static final int carrental_please_enter_your_id_card = 2131624264;

    public static final int carrental_please_enter_your_id_number = 2131624265;

    public static final int carrental_please_input_car_description = 2131624266;

    public static final int carrental_please_input_day_price = 2131624267;

    public static final int carrental_please_input_device_sn = 2131624268;

    public static final int carrental_please_input_displacement = 2131624269;

    public static final int carrental_please_input_engine_number = 2131624270;

    public static final int carrental_please_input_frame_number = 2131624271;

    public static final int carrental_please_input_month_price = 2131624272;

    public static final int carrental_please_input_sim_number = 2131624273;

    /**
     * The carrental_please_select_ fields are nineteen consecutive ids, 2131624274 to 2131624292,
     * in alphabetical order of their suffixes (address_of_get_car, annual_inspection_time,
     * car_color, car_model and so on). A form that checks its inputs in screen order has to list
     * these fields explicitly, because screen order and this order need not agree.
     */
    public static final int carrental_please_select_address_of_get_car = 2131624274;

    public static final int carrental_please_select_annual_inspection_time = 2131624275;

    public static final int carrental_please_select_car_color = 2131624276;

    public static final int carrental_please_select_car_model = 2131624277;

    public static final int carrental_please_select_child_seat = 2131624278;

    public static final int carrental_please_select_corium_seat = 2131624279;

    public static final int carrental_please_select_device_type = 2131624280;

    public static final int carrental_please_select_dormer_setting = 2131624281;

    public static final int carrental_please_select_driving_mothed = 2131624282;

    public static final int carrental_please_select_gear_box = 2131624283;

    public static final int carrental_please_select_mileage = 2131624284;

    public static final int carrental_please_select_navigator = 2131624285;

    public static final int carrental_please_select_outside_sound_source_interface = 2131624286;

    public static final int carrental_please_select_pertrol_type = 2131624287;

    public static final int carrental_please_select_plate_number = 2131624288;

    public static final int carrental_please_select_reverse_assistance = 2131624289;

    public static final int carrental_please_select_seat_number = 2131624290;

    public static final int carrental_please_select_spare_key = 2131624291;

    public static final int carrental_please_select_tachograph = 2131624292;

    public static final int carrental_please_upload_business_insurance = 2131624293;

    public static final int carrental_please_upload_car_image = 2131624294;

    public static final int carrental_please_upload_driving_license_homepage = 2131624295;

    public static final int carrental_please_upload_driving_license_secondpage = 2131624296;

    public static final int carrental_please_upload_traffic_insurance = 2131624297;

    public static final int carrental_protocol = 2131624298;

    public static final int carrental_put_in = 2131624299;

    public static final int carrental_put_in_now = 2131624300;

    public static final int carrental_put_in_success = 2131624301;

    public static final int carrental_real_name = 2131624302;

    public static final int carrental_recycle_car = 2131624303;

    public static final int carrental_recycle_car_now = 2131624304;

    public static final int carrental_recycle_car_success = 2131624305;

    public static final int carrental_rental_price = 2131624306;

    public static final int carrental_rental_price_of_day = 2131624307;

    public static final int carrental_rental_price_of_day_hint = 2131624308;

    public static final int carrental_rental_price_of_month = 2131624309;

    public static final int carrental_rental_price_of_month_hint = 2131624310;

    public static final int carrental_replacement_id_card = 2131624311;

    public static final int carrental_return_car_time = 2131624312;

    public static final int carrental_reverse_assistance = 2131624313;

    public static final int carrental_rmb = 2131624314;

    public static final int carrental_running = 2131624315;

    public static final int carrental_save = 2131624316;

    public static final int carrental_search_parking_address = 2131624317;

    public static final int carrental_seat = 2131624318;

    public static final int carrental_seat_number = 2131624319;

    public static final int carrental_selectdate = 2131624320;

    public static final int carrental_set_address_of_car = 2131624321;

    public static final int carrental_spare_key = 2131624322;

    public static final int carrental_string_yuan = 2131624323;

    public static final int carrental_tachograph = 2131624324;

    public static final int carrental_traffic_insurance = 2131624325;

    public static final int carrental_upload_car_now = 2131624326;

    public static final int carrental_upload_driving_info_prompt = 2131624327;

    public static final int carrental_upload_id_card_behind = 2131624328;

    public static final int carrental_upload_id_card_behind_string = 2131624329;

    public static final int carrental_upload_id_card_front = 2131624330;

    public static final int carrental_upload_id_card_front_string = 2131624331;

    public static final int carrental_upload_id_card_prompt = 2131624332;

    public static final int carrental_upload_license_main = 2131624333;

    public static final int carrental_upload_license_side = 2131624334;

    public static final int carrental_use_car_time = 2131624335;

    public static final int carrental_user = 2131624336;

    public static final int carrental_user_guide = 2131624337;

    public static final int carrental_view_audit = 2131624338;

    public static final int carrental_wait_for_review = 2131624339;

    public static final int carrental_waiting_auth_prompt = 2131624340;

    /**
     * carrental_yuan (2131624341), carrental_string_yuan (2131624323), rmb_yuan (2131625148) and
     * yuan (2131625627) are four separate ids. Code that formats an amount reads whichever one it
     * names, so replacing one with another can change the text shown even though the names look
     * alike.
     */
    public static final int carrental_yuan = 2131624341;

    public static final int carrental_zm_auth_failure = 2131624342;

    public static final int carrental_zm_auth_success = 2131624343;

    public static final int carrental_zm_auth_title = 2131624344;

    public static final int carrental_zm_prompt_one = 2131624345;

    public static final int carrental_zm_prompt_two = 2131624346;

    public static final int carrental_zm_score_auth_success_prompt = 2131624347;

    public static final int cartype_brand = 2131624348;

    public static final int cashondelivery = 2131624349;

    public static final int ccb = 2131624350;

    public static final int cdkey = 2131624351;

    public static final int certification_immediately = 2131624352;

    public static final int certification_success = 2131624353;

    public static final int certified = 2131624354;

    public static final int change_name = 2131624355;

    public static final int change_people = 2131624356;

    public static final int change_phone = 2131624357;

    public static final int change_phone_error = 2131624358;

    public static final int change_phone_number = 2131624359;

    public static final int change_phone_prompt = 2131624360;

    public static final int changtu_price = 2131624361;

    public static final int character_counter_pattern = 2131624362;

    public static final int chat_message = 2131624363;

    public static final int checkpwdlength = 2131624364;

    public static final int checkpwdregular = 2131624365;

    public static final int chefei_dissidence = 2131624366;

    public static final int chemical = 2131624367;

    public static final int choose_cartype = 2131624368;

    public static final int choose_industry = 2131624369;

    public static final int choose_invoice = 2131624370;

    public static final int choose_month = 2131624371;

    public static final int choose_paytype = 2131624372;

    public static final int choose_sex = 2131624373;

    public static final int choosebankcardtype = 2131624374;

    public static final int city_empty = 2131624375;

    public static final int clean_all_data = 2131624376;

    public static final int close = 2131624378;

    public static final int cmbc = 2131624380;

    public static final int code_can_not_null = 2131624381;

    public static final int code_to_your_phone = 2131624382;

    public static final int commit_advice = 2131624383;

    public static final int commit_customerservice_success = 2131624384;

    public static final int commit_evaluation = 2131624385;

    public static final int commit_reason = 2131624386;

    public static final int commit_success = 2131624387;

    public static final int commiterror = 2131624389;

    public static final int common_address = 2131624390;

    public static final int company = 2131624391;

    public static final int company_name = 2131624392;

    public static final int company_name1 = 2131624393;

    public static final int complain = 2131624394;

    public static final int complain_driver_five = 2131624395;

    public static final int complain_driver_four = 2131624396;

    public static final int complain_driver_one = 2131624397;

    public static final int complain_driver_three = 2131624398;

    public static final int complain_driver_two = 2131624399;

    public static final int complain_reason_four = 2131624400;

    public static final int complain_reason_one = 2131624401;

    public static final int complain_reason_three = 2131624402;

    public static final int complain_reason_two = 2131624403;

    public static final int complaint = 2131624404;

    public static final int complaints = 2131624405;

    public static final int complaints_driver = 2131624406;

    public static final int complaints_title = 2131624407;

    public static final int complete = 2131624408;

    public static final int complete_certification_get_code = 2131624409;

    public static final int completed = 2131624410;

    /**
     * confirm (2131624411) and confirm_1 (2131624412) are adjacent, but confirms comes 23 higher
     * at 2131624434. It follows every confirm_ name because the underscore (0x5F) sorts before s
     * (0x73).
     */
    public static final int confirm = 2131624411;

    public static final int confirm_1 = 2131624412;

    public static final int confirm_and_pay = 2131624413;

    public static final int confirm_appoint = 2131624414;

    public static final int confirm_arrive_and_get_off = 2131624415;

    public static final int confirm_auth = 2131624416;

    public static final int confirm_cancel = 2131624417;

    public static final int confirm_delete = 2131624418;

    public static final int confirm_info = 2131624419;

    public static final int confirm_invite = 2131624420;

    public static final int confirm_invoicing_information = 2131624421;

    public static final int confirm_on_bus = 2131624422;

    public static final int confirm_recharge = 2131624423;

    public static final int confirm_to_delete_card = 2131624427;

    public static final int confirm_withdrawal_to_ali = 2131624429;

    public static final int confirm_withdrawal_to_bk = 2131624430;

    public static final int confirm_withdrawal_to_wx = 2131624431;

    public static final int confirm_write_off = 2131624432;

    public static final int confirm_write_off_prompt = 2131624433;

    public static final int confirms = 2131624434;

    public static final int consultation_and_feedback = 2131624435;

    public static final int consumption = 2131624436;

    public static final int contact_customerservice = 2131624437;

    public static final int contact_reason_five = 2131624440;

    public static final int contact_reason_four = 2131624441;

    public static final int contact_reason_one = 2131624442;

    public static final int contact_reason_six = 2131624443;

    public static final int contact_reason_three = 2131624444;

    public static final int contact_reason_two = 2131624445;

    public static final int contact_the_customer_service = 2131624446;

    public static final int contract_us = 2131624447;

    public static final int correct_withdrawal = 2131624449;

    public static final int coupon = 2131624450;

    public static final int coupon_deduction = 2131624451;

    public static final int coupon_for_you = 2131624453;

    public static final int coupon_free_of_charge = 2131624454;

    public static final int coupon_full = 2131624455;

    public static final int create_time = 2131624456;

    public static final int credit_value = 2131624457;

    public static final int cumulative = 2131624458;

    public static final int current_city = 2131624459;

    public static final int customer_order = 2131624461;

    public static final int customerservice = 2131624462;

    public static final int data_error = 2131624463;

    public static final int delete = 2131624465;

    public static final int deposit = 2131624466;

    public static final int deposit_recharge = 2131624472;

    public static final int deposit_refund_verify = 2131624473;

    public static final int deposit_zm_verify = 2131624475;

    public static final int destination_not_set = 2131624476;

    public static final int detail_address = 2131624477;

    /**
     * The detect_ entries are thirteen consecutive ids, 2131624478 to 2131624490, in the spelling
     * order face_in, head_down, head_left, head_right, head_up, keep, low_light and so on. A table
     * from a detection state to its message has to pair each state with its field explicitly
     * rather than step through the ids.
     */
    public static final int detect_face_in = 2131624478;

    public static final int detect_head_down = 2131624479;

    public static final int detect_head_left = 2131624480;

    public static final int detect_head_right = 2131624481;

    public static final int detect_head_up = 2131624482;

    public static final int detect_keep = 2131624483;

    public static final int detect_low_light = 2131624484;

    public static final int detect_no_face = 2131624485;

    public static final int detect_occ_face = 2131624486;

    public static final int detect_standard = 2131624487;

    public static final int detect_timeout = 2131624488;

    public static final int detect_zoom_in = 2131624489;

    public static final int detect_zoom_out = 2131624490;

    /**
     * discontentment (2131624491) sits one below discontentment_1, so for n from 1 to 5 the
     * current value is 2131624491 + n. dissent (2131624502) and dissent_1 to dissent_5 have the
     * same shape at a different base. Both patterns come only from today's numbering, so code
     * should still name each field.
     */
    public static final int discontentment = 2131624491;

    public static final int discontentment_1 = 2131624492;

    public static final int discontentment_2 = 2131624493;

    public static final int discontentment_3 = 2131624494;

    public static final int discontentment_4 = 2131624495;

    public static final int discontentment_5 = 2131624496;

    public static final int discount = 2131624497;

    public static final int discount_deductible = 2131624498;

    public static final int discount_deductible2 = 2131624499;

    public static final int discount_deductible_price = 2131624500;

    public static final int discount_price = 2131624501;

    public static final int dissent = 2131624502;

    public static final int dissent_1 = 2131624503;

    public static final int dissent_2 = 2131624504;

    public static final int dissent_3 = 2131624505;

    public static final int dissent_4 = 2131624506;

    public static final int dissent_5 = 2131624507;

    public static final int distance = 2131624508;

    public static final int doing_refund = 2131624509;

    public static final int dont_recognise = 2131624510;

    public static final int driver = 2131624514;

    public static final int driver_accept_order_voice = 2131624515;

    public static final int driver_arrive = 2131624516;

    public static final int driver_arrive2 = 2131624517;

    public static final int driver_arrive_destination = 2131624518;

    public static final int driver_cancel_order_prompt = 2131624519;

    public static final int driver_cancel_reason_one = 2131624520;

    public static final int driver_cancel_reason_three = 2131624521;

    public static final int driver_cancel_reason_two = 2131624522;

    public static final int driver_has_evaluation = 2131624523;

    public static final int driver_mien = 2131624524;

    public static final int driver_title = 2131624525;

    public static final int driver_title_1 = 2131624526;

    public static final int driver_window_title = 2131624527;

    public static final int driver_window_title_2 = 2131624528;

    public static final int driving = 2131624529;

    public static final int driving_licence = 2131624530;

    public static final int driving_licence_no_num = 2131624531;

    public static final int driving_license_no_num = 2131624534;

    public static final int driving_protocol = 2131624537;

    public static final int education = 2131624539;

    public static final int elite_meber = 2131624542;

    public static final int email = 2131624543;

    public static final int email_right = 2131624544;

    public static final int emergency = 2131624545;

    public static final int emergency_contact_prompt = 2131624546;

    public static final int emergency_title = 2131624547;

    public static final int end_of_the_order = 2131624549;

    public static final int end_the_trip = 2131624550;

    public static final int end_time = 2131624551;

    public static final int endwith_account = 2131624553;

    public static final int ensure = 2131624555;

    public static final int enter_your_id_number = 2131624557;

    public static final int enter_your_real_name = 2131624562;

    public static final int evaluate = 2131624564;

    public static final int evaluate_driver = 2131624565;

    public static final int evaluate_hint = 2131624566;

    public static final int evaluate_me = 2131624567;

    public static final int exchage = 2131624568;

    public static final int exchage_coupon = 2131624569;

    public static final int exchageresult = 2131624570;

    public static final int exist_phone = 2131624571;

    public static final int expand = 2131624572;

    public static final int expend_audit = 2131624573;

    public static final int expend_fail = 2131624574;

    public static final int expend_success = 2131624575;

    public static final int expressage = 2131624576;

    public static final int expressage_protocol = 2131624577;

    public static final int expressage_user_guide = 2131624578;

    public static final int expressbus = 2131624579;

    public static final int expressbus_protocol = 2131624580;

    public static final int expressbus_user_guide = 2131624581;

    public static final int fail = 2131624583;

    public static final int failure = 2131624584;

    public static final int favored = 2131624585;

    public static final int feedback = 2131624587;

    public static final int feedback_prompt = 2131624588;

    public static final int feedback_success = 2131624589;

    public static final int female = 2131624590;

    public static final int fifteen_yuan = 2131624591;

    public static final int financial = 2131624592;

    public static final int find_car = 2131624593;

    public static final int find_new_version = 2131624594;

    public static final int five_yuan = 2131624598;

    public static final int forget_pwd = 2131624602;

    public static final int format_error = 2131624604;

    public static final int friend_register = 2131624605;

    public static final int from_the_end = 2131624606;

    public static final int fzbank = 2131624607;

    public static final int gaosu_price = 2131624608;

    public static final int gdbank = 2131624610;

    public static final int generally_still_need_improvement = 2131624611;

    public static final int get_coupon_success = 2131624613;

    public static final int get_invoice_history_error = 2131624614;

    public static final int get_invoice_infofail = 2131624615;

    public static final int get_it = 2131624616;

    public static final int get_rewards = 2131624617;

    public static final int get_success = 2131624618;

    public static final int get_verification_code = 2131624620;

    public static final int getting_destination_location = 2131624621;

    public static final int getting_origin_location = 2131624622;

    public static final int gettting_current_location = 2131624623;

    public static final int give = 2131624624;

    public static final int give_xiaofei = 2131624625;

    public static final int go_to_certification = 2131624626;

    public static final int go_to_relname = 2131624627;

    public static final int go_where = 2131624628;

    public static final int good_mener = 2131624629;

    public static final int government = 2131624630;

    public static final int had_cancel = 2131624631;

    public static final int had_end = 2131624632;

    public static final int hardware = 2131624633;

    public static final int has_get = 2131624634;

    public static final int has_order = 2131624635;

    public static final int haspayment = 2131624636;

    public static final int have = 2131624637;

    public static final int have_nickname = 2131624638;

    public static final int have_remark = 2131624639;

    public static final int head_portrait = 2131624640;

    public static final int hello_blank_fragment = 2131624641;

    public static final int help_call = 2131624642;

    public static final int help_other = 2131624643;

    public static final int help_successful_the_system_is_processing_for_you = 2131624644;

    public static final int hfbank = 2131624645;

    public static final int history_record = 2131624646;

    public static final int hitch_add_common_route_1 = 2131624647;

    public static final int hitch_common_route = 2131624648;

    public static final int hobby = 2131624649;

    public static final int hold_card = 2131624650;

    public static final int hold_card_current_city = 2131624651;

    public static final int hold_name = 2131624652;

    public static final int home = 2131624653;

    public static final int hometown = 2131624654;

    public static final int how_day_can_use = 2131624655;

    public static final int hxbank = 2131624656;

    public static final int i_want_to_appeals = 2131624657;

    public static final int icbc = 2131624660;

    public static final int idcard_no_error = 2131624664;

    /**
     * The im_ fields are fifty-two consecutive ids, 2131624669 (0x7F0E02DD) through 2131624720.
     * Their order is alphabetical (im_cancel, then the im_chat_ names, im_confirm,
     * im_conversation_ and on to im_tls_expire) and carries no grouping beyond the names.
     */
    public static final int im_cancel = 2131624669;

    public static final int im_chat_audio_too_long = 2131624670;

    public static final int im_chat_audio_too_short = 2131624671;

    public static final int im_chat_content_bad = 2131624672;

    public static final int im_chat_del = 2131624673;

    public static final int im_chat_file = 2131624674;

    public static final int im_chat_file_not_exist = 2131624675;

    public static final int im_chat_file_too_large = 2131624676;

    public static final int im_chat_image = 2131624677;

    public static final int im_chat_image_preview_load_err = 2131624678;

    public static final int im_chat_image_preview_ori = 2131624679;

    public static final int im_chat_image_preview_send = 2131624680;

    public static final int im_chat_image_preview_title = 2131624681;

    public static final int im_chat_photo = 2131624682;

    public static final int im_chat_press_talk = 2131624683;

    public static final int im_chat_pullback = 2131624684;

    public static final int im_chat_pullback_not_support = 2131624685;

    public static final int im_chat_release_send = 2131624686;

    public static final int im_chat_resend = 2131624687;

    public static final int im_chat_save = 2131624688;

    public static final int im_chat_typing = 2131624689;

    public static final int im_chat_up_finger = 2131624690;

    public static final int im_chat_video = 2131624691;

    public static final int im_chat_video_too_short = 2131624692;

    public static final int im_confirm = 2131624693;

    public static final int im_conversation_del = 2131624694;

    public static final int im_conversation_draft = 2131624695;

    public static final int im_conversation_system_friend = 2131624696;

    public static final int im_conversation_system_group = 2131624697;

    public static final int im_default_group_name = 2131624698;

    public static final int im_download_fail = 2131624699;

    public static final int im_downloading = 2131624700;

    public static final int im_file_not_found = 2131624701;

    public static final int im_image_path = 2131624702;

    public static final int im_kick_logout = 2131624703;

    public static final int im_login_error = 2131624704;

    public static final int im_login_error_timeout = 2131624705;

    public static final int im_login_succ = 2131624706;

    public static final int im_save_exist = 2131624707;

    public static final int im_save_fail = 2131624708;

    public static final int im_save_succ = 2131624709;

    public static final int im_summary_file = 2131624710;

    public static final int im_summary_friend_add = 2131624711;

    public static final int im_summary_friend_add_me = 2131624712;

    public static final int im_summary_friend_added = 2131624713;

    public static final int im_summary_friend_recommend = 2131624714;

    public static final int im_summary_image = 2131624715;

    public static final int im_summary_me = 2131624716;

    public static final int im_summary_video = 2131624717;

    public static final int im_summary_voice = 2131624718;

    public static final int im_time_more = 2131624719;

    public static final int im_tls_expire = 2131624720;

    public static final int img_code = 2131624721;

    public static final int immediate_withdrawal = 2131624723;

    public static final int in_the_trip = 2131624725;

    public static final int income = 2131624726;

    public static final int income_explain = 2131624727;

    public static final int industry = 2131624728;

    public static final int initial_address = 2131624729;

    public static final int input_bankcard_num = 2131624730;

    public static final int input_bind_card_phone = 2131624731;

    public static final int input_driving_license_prompt = 2131624733;

    public static final int input_exchaege_code = 2131624734;

    public static final int input_hobby = 2131624735;

    public static final int input_id_card_number = 2131624736;

    public static final int input_phone = 2131624737;

    public static final int input_real_name = 2131624738;

    public static final int input_recharge_price = 2131624739;

    public static final int input_region_or_pinyin = 2131624740;

    public static final int input_verification_code = 2131624741;

    public static final int input_withdrawal_amount = 2131624742;

    public static final int input_your_cdkey = 2131624743;

    public static final int input_your_phone = 2131624744;

    public static final int input_your_question = 2131624745;

    public static final int instructions = 2131624747;

    public static final int intercitybus = 2131624748;

    public static final int into_homepage = 2131624749;

    public static final int introduce = 2131624750;

    public static final int invite_driver_to_pick_you_up = 2131624751;

    public static final int invite_friends = 2131624752;

    public static final int invite_travel_together = 2131624753;

    public static final int invoice_content = 2131624754;

    public static final int invoice_detail = 2131624755;

    public static final int invoice_details = 2131624756;

    public static final int invoice_express_bus = 2131624757;

    public static final int invoice_expressage = 2131624758;

    public static final int invoice_hostory = 2131624760;

    public static final int invoice_info = 2131624761;

    public static final int invoice_msg = 2131624762;

    public static final int invoice_price = 2131624763;

    public static final int invoice_rental_car = 2131624764;

    public static final int invoice_result = 2131624765;

    public static final int invoice_state = 2131624766;

    public static final int invoice_title = 2131624767;

    public static final int invoicecontent = 2131624768;

    public static final int invoiceresult = 2131624769;

    public static final int is_expected_to_drive = 2131624770;

    public static final int iscard = 2131624771;

    public static final int kf_online = 2131624772;

    public static final int kf_phone = 2131624773;

    public static final int km = 2131624776;

    public static final int languange_type1 = 2131624777;

    public static final int languange_type2 = 2131624778;

    public static final int lhh_empty = 2131624780;

    public static final int lhh_error = 2131624781;

    public static final int line_num = 2131624783;

    /**
     * listview_header_hint_normal, listview_header_hint_release, listview_header_last_time and
     * listview_loading are 2131624784 to 2131624787. The pull_to_refresh_ labels further down
     * (2131625071 to 2131625074) are a separate run with separate ids, even where the names
     * suggest the same state.
     */
    public static final int listview_header_hint_normal = 2131624784;

    public static final int listview_header_hint_release = 2131624785;

    public static final int listview_header_last_time = 2131624786;

    public static final int listview_loading = 2131624787;

    public static final int live = 2131624788;

    /**
     * The liveness_ entries are ten consecutive ids, 2131624789 to 2131624798.
     * liveness_head_left_right (2131624795) falls between liveness_head_left and
     * liveness_head_right because the shorter prefix sorts first, so the left-then-right pair is
     * not adjacent in the numbering.
     */
    public static final int liveness_eye = 2131624789;

    public static final int liveness_eye_left = 2131624790;

    public static final int liveness_eye_right = 2131624791;

    public static final int liveness_good = 2131624792;

    public static final int liveness_head_down = 2131624793;

    public static final int liveness_head_left = 2131624794;

    public static final int liveness_head_left_right = 2131624795;

    public static final int liveness_head_right = 2131624796;

    public static final int liveness_head_up = 2131624797;

    public static final int liveness_mouth = 2131624798;

    public static final int loading = 2131624799;

    public static final int login_out = 2131624806;

    public static final int login_title = 2131624807;

    public static final int login_title_last_part = 2131624808;

    public static final int loging = 2131624809;

    public static final int loging_fail = 2131624810;

    public static final int loging_succeed = 2131624811;

    public static final int loging_username = 2131624812;

    public static final int logistics = 2131624813;

    public static final int long_time_no_driver_to_receive_orders = 2131624814;

    public static final int look_detail = 2131624815;

    public static final int look_pinjia = 2131624816;

    public static final int look_result = 2131624817;

    public static final int looking_for_the_way_driver = 2131624818;

    public static final int luqiao_price = 2131624819;

    public static final int main_setting = 2131624820;

    public static final int man = 2131624822;

    public static final int media = 2131624823;

    public static final int medical = 2131624824;

    public static final int message_detailed = 2131624825;

    public static final int message_riders = 2131624827;

    public static final int mine_center_messagecenter = 2131624830;

    public static final int mine_center_my_order = 2131624832;

    public static final int mine_center_my_person = 2131624833;

    public static final int mine_center_my_schedule = 2131624834;

    public static final int mine_center_my_wallte = 2131624836;

    public static final int mine_center_passenger_agreement = 2131624837;

    public static final int mine_center_recommended_prize = 2131624838;

    public static final int modify_password = 2131624842;

    public static final int modify_password_need_to_verify_phone_number = 2131624843;

    public static final int modify_phone_number = 2131624844;

    public static final int modify_phone_prompt = 2131624845;

    public static final int modify_succeed = 2131624846;

    public static final int modify_success = 2131624847;

    public static final int more_info = 2131624848;

    public static final int more_satisfactory_still_can_improve = 2131624849;

    public static final int more_than_three_km = 2131624850;

    public static final int ms_bank = 2131624851;

    public static final int my_card = 2131624852;

    public static final int my_coupon = 2131624853;

    public static final int my_driver = 2131624854;

    public static final int my_home_page = 2131624855;

    public static final int my_passenger = 2131624858;

    public static final int myconcerned = 2131624859;

    public static final int mywallet = 2131624860;

    public static final int mywallet_balance = 2131624861;

    public static final int mywallet_coupon = 2131624862;

    public static final int mywallet_invoice = 2131624863;

    public static final int mywallet_payment = 2131624864;

    public static final int mywallet_recharge = 2131624865;

    public static final int navigation = 2131624867;

    public static final int navigation_connect_passenger = 2131624868;

    public static final int navigation_join_passenger = 2131624869;

    public static final int need_contact_permission = 2131624870;

    public static final int need_help = 2131624871;

    public static final int needhelp = 2131624872;

    public static final int network_error = 2131624873;

    public static final int network_failure = 2131624874;

    public static final int new_user_register = 2131624876;

    public static final int newpass_not_empty = 2131624878;

    public static final int next = 2131624879;

    public static final int next_step = 2131624880;

    public static final int no_call_permission = 2131624881;

    public static final int no_coupons_available = 2131624882;

    public static final int no_invoice_info = 2131624885;

    public static final int no_location_permissions = 2131624887;

    public static final int no_open_gps_please_to_setting = 2131624888;

    public static final int no_open_gps_to_setting = 2131624889;

    public static final int no_permission = 2131624890;

    public static final int no_permissions = 2131624891;

    public static final int no_pooling = 2131624892;

    public static final int no_receive_code = 2131624893;

    public static final int nomore_loading = 2131624896;

    public static final int normal_meber = 2131624897;

    public static final int normal_vip = 2131624898;

    public static final int nosetting_destination = 2131624899;

    public static final int not_auth_and_next = 2131624900;

    public static final int not_car_pooling = 2131624901;

    public static final int not_satisfied_not_good = 2131624904;

    public static final int now = 2131624906;

    public static final int nowithdrawal = 2131624907;

    public static final int number_of_passengers = 2131624908;

    public static final int obtain_verification_code = 2131624910;

    public static final int oldnew_password_distinctive = 2131624911;

    public static final int oldpsw_not_empty = 2131624912;

    public static final int one_by_bus = 2131624913;

    public static final int one_invoice = 2131624914;

    public static final int one_person_rides = 2131624915;

    public static final int oneinvoice = 2131624916;

    public static final int only_special_use = 2131624917;

    public static final int open_stroke = 2131624918;

    public static final int openingbank = 2131624921;

    public static final int or_by_agreement = 2131624925;

    public static final int order = 2131624926;

    public static final int order_cancel = 2131624927;

    public static final int order_id = 2131624928;

    public static final int other_say = 2131624930;

    public static final int others = 2131624931;

    public static final int others_industry = 2131624932;

    public static final int others_price = 2131624933;

    public static final int out_range = 2131624934;

    public static final int owners_need_to_delay_30_minutes_to_pick_you_up = 2131624935;

    public static final int pass_not_empty = 2131624938;

    public static final int passenger_arrive_and_get_off = 2131624939;

    public static final int passenger_cancel_order_prompt = 2131624940;

    public static final int passenger_cancel_reason_one = 2131624941;

    public static final int passenger_cancel_reason_three = 2131624942;

    public static final int passenger_cancel_reason_two = 2131624943;

    public static final int passenger_confirm_and_pay = 2131624944;

    public static final int passenger_money_arrive = 2131624945;

    public static final int passenger_open = 2131624946;

    public static final int passengers_type = 2131624947;

    public static final int passing_passenger = 2131624948;

    public static final int password = 2131624949;

    public static final int password_not_empty = 2131624950;

    public static final int password_toggle_content_description = 2131624951;

    public static final int path_password_eye = 2131624952;

    public static final int path_password_eye_mask_strike_through = 2131624953;

    public static final int path_password_eye_mask_visible = 2131624954;

    public static final int path_password_strike_through = 2131624955;

    public static final int pay_breach_of_contract_prompt_one = 2131624957;

    public static final int pay_breach_of_contract_prompt_two = 2131624958;

    public static final int pay_error = 2131624962;

    public static final int pay_fail = 2131624963;

    public static final int pay_liquidated_damages = 2131624965;

    public static final int pay_order = 2131624966;

    public static final int pay_result_callback_msg = 2131624967;

    public static final int pay_success = 2131624968;

    public static final int pay_type = 2131624969;

    public static final int payment_ali = 2131624970;

    public static final int payment_balance = 2131624971;

    public static final int payment_method = 2131624972;

    public static final int payment_wx = 2131624974;

    public static final int pealese_complete_certification = 2131624975;

    public static final int pealse_inquire_at_the_bank = 2131624976;

    public static final int percent_symbol = 2131624978;

    public static final int perm_tip = 2131624979;

    public static final int permission_call = 2131624980;

    public static final int permission_camera = 2131624981;

    public static final int permission_storage = 2131624983;

    public static final int permissions_prompt = 2131624984;

    public static final int person = 2131624985;

    public static final int personal_info_phone = 2131624992;

    public static final int pfbank = 2131624995;

    public static final int phone = 2131624996;

    public static final int phone_customer = 2131624997;

    public static final int phone_format_error = 2131624998;

    public static final int phone_not_empty = 2131624999;

    public static final int phone_num = 2131625000;

    public static final int phone_num_cannot_empty = 2131625001;

    public static final int phone_number = 2131625002;

    public static final int phone_right = 2131625003;

    public static final int phoneloging = 2131625004;

    /**
     * The eight pickerview_ ids run 2131625010 to 2131625017 in the order cancel, day, hours,
     * minutes, month, seconds, submit, year. Columns labelled year, month, day, hours, minutes,
     * seconds use 2131625017, 2131625014, 2131625011, 2131625012, 2131625013 and 2131625015, which
     * is not a rising sequence, so each label must be taken from its own field.
     */
    public static final int pickerview_cancel = 2131625010;

    public static final int pickerview_day = 2131625011;

    public static final int pickerview_hours = 2131625012;

    public static final int pickerview_minutes = 2131625013;

    public static final int pickerview_month = 2131625014;

    public static final int pickerview_seconds = 2131625015;

    public static final int pickerview_submit = 2131625016;

    public static final int pickerview_year = 2131625017;

    public static final int piece = 2131625018;

    public static final int pieces = 2131625019;

    public static final int pinche = 2131625020;

    public static final int pinjia = 2131625021;

    public static final int pinjia_level = 2131625022;

    public static final int platform_description = 2131625026;

    public static final int please_choose_card_type = 2131625027;

    public static final int please_commit_the_reason_of_cancel = 2131625030;

    public static final int please_confirm_your_stroke = 2131625031;

    public static final int please_evaluate_driver = 2131625033;

    public static final int please_fill_in_the_correct_phone_number = 2131625034;

    public static final int please_fill_verification_code = 2131625035;

    public static final int please_input_coupon_num = 2131625036;

    public static final int please_input_new_password = 2131625037;

    public static final int please_input_new_phone_number = 2131625038;

    public static final int please_input_passenger_name = 2131625040;

    public static final int please_input_passenger_phone = 2131625041;

    public static final int please_input_password = 2131625042;

    public static final int please_input_phone = 2131625043;

    public static final int please_input_the_right_phone = 2131625044;

    public static final int please_input_tip = 2131625045;

    public static final int please_input_verification_code = 2131625046;

    public static final int please_input_your_advice = 2131625047;

    public static final int please_select_earliest_set_out_time = 2131625048;

    public static final int please_select_latest_set_out_time = 2131625050;

    public static final int please_use = 2131625054;

    public static final int pooling = 2131625055;

    public static final int postal_costs = 2131625056;

    public static final int prams_error = 2131625057;

    public static final int press_back_again_to_exit = 2131625059;

    public static final int previous = 2131625060;

    public static final int price_detail = 2131625061;

    public static final int price_detailed = 2131625062;

    public static final int price_detailedd = 2131625063;

    public static final int prompt = 2131625065;

    public static final int psd_different = 2131625066;

    public static final int psw_not_empty = 2131625067;

    public static final int psw_right = 2131625068;

    public static final int publish_stroke = 2131625069;

    public static final int published = 2131625070;

    public static final int pull_to_refresh_pull_label = 2131625071;

    public static final int pull_to_refresh_refreshing_label = 2131625072;

    public static final int pull_to_refresh_release_label = 2131625073;

    public static final int pull_to_refresh_tap_label = 2131625074;

    public static final int pwd_8_16 = 2131625075;

    public static final int pwd_result = 2131625076;

    public static final int pwdloging = 2131625077;

    public static final int query = 2131625079;

    public static final int ralename_no_chinase = 2131625081;

    public static final int ralename_no_num = 2131625082;

    public static final int reacquire = 2131625083;

    public static final int read_user_agreement = 2131625084;

    public static final int realname_not_empty = 2131625087;

    public static final int reason_title1 = 2131625088;

    public static final int reason_title2 = 2131625089;

    public static final int reason_title3 = 2131625090;

    public static final int receives_address = 2131625091;

    public static final int receiving_bank_card = 2131625092;

    public static final int recently_bill = 2131625093;

    public static final int recharge = 2131625094;

    public static final int recharge_price = 2131625096;

    public static final int recipient = 2131625099;

    public static final int recipient_info = 2131625100;

    public static final int recipient_information = 2131625101;

    public static final int recipient_name = 2131625102;

    public static final int recommend_to_you_for_near_stroke = 2131625105;

    public static final int refresh_done = 2131625106;

    public static final int refreshing = 2131625107;

    public static final int regist_driver = 2131625108;

    public static final int register = 2131625109;

    public static final int register_fail = 2131625113;

    public static final int register_nickname = 2131625114;

    public static final int register_succeed = 2131625115;

    public static final int regular_cancel = 2131625117;

    public static final int regular_members = 2131625118;

    public static final int relaname_authentication = 2131625119;

    public static final int remind_passenger_pay = 2131625120;

    public static final int reservation_deposit = 2131625124;

    public static final int reset_fail = 2131625125;

    public static final int reset_succeed = 2131625126;

    public static final int reset_verification_code = 2131625127;

    public static final int review = 2131625137;

    public static final int review_relaname = 2131625138;

    public static final int ride_owner_auth = 2131625139;

    public static final int ride_slideshow = 2131625140;

    public static final int ride_wait_accept_prompt = 2131625141;

    public static final int ridesharing = 2131625142;

    public static final int ridesharing_driver = 2131625143;

    public static final int ridesharing_passenger = 2131625144;

    public static final int ridesharing_protocol = 2131625145;

    public static final int ridesharing_user_guide = 2131625146;

    public static final int rmb_yuan = 2131625148;

    public static final int rmb_zhe = 2131625149;

    public static final int running = 2131625150;

    public static final int running_now = 2131625151;

    public static final int sans_serif = 2131625152;

    public static final int save_money = 2131625154;

    public static final int score = 2131625155;

    public static final int search_menu_title = 2131625156;

    public static final int seat = 2131625157;

    public static final int seat_num = 2131625158;

    public static final int see_detail = 2131625160;

    public static final int select_age = 2131625161;

    public static final int select_bus = 2131625162;

    public static final int select_car = 2131625163;

    public static final int select_city = 2131625164;

    public static final int select_endpoi = 2131625165;

    public static final int select_recharge_price = 2131625166;

    public static final int select_region = 2131625167;

    public static final int select_seat_num = 2131625168;

    public static final int select_start_time = 2131625169;

    public static final int select_your_address = 2131625171;

    public static final int selsect_cartype = 2131625172;

    public static final int selsect_engine_number = 2131625173;

    public static final int selsect_no_photo = 2131625174;

    public static final int selsect_no_time = 2131625175;

    public static final int send_again = 2131625176;

    public static final int send_invoice = 2131625177;

    public static final int sendverification_suceess = 2131625178;

    public static final int services = 2131625179;

    public static final int set_company_address = 2131625180;

    public static final int set_home_address = 2131625181;

    public static final int set_login_password_prompt = 2131625182;

    public static final int set_login_pwd = 2131625183;

    public static final int set_password = 2131625184;

    public static final int set_password_title = 2131625185;

    public static final int setting = 2131625186;

    public static final int setting_about = 2131625187;

    public static final int setting_account_safety = 2131625188;

    public static final int setting_clause = 2131625189;

    public static final int setting_common_address = 2131625190;

    public static final int setting_downloadinfo = 2131625191;

    public static final int setting_feedback = 2131625192;

    public static final int setting_instancy = 2131625193;

    public static final int setting_language = 2131625194;

    public static final int setting_language_type = 2131625195;

    public static final int setting_legal_notice = 2131625196;

    public static final int setting_log_out = 2131625197;

    public static final int setting_reloging = 2131625198;

    public static final int setting_route_safety = 2131625199;

    public static final int setting_user_guide = 2131625200;

    public static final int sex = 2131625201;

    public static final int shake = 2131625202;

    public static final int shanghaibank = 2131625203;

    public static final int share = 2131625204;

    public static final int share_bus = 2131625205;

    public static final int share_carrental = 2131625206;

    public static final int shenzhen = 2131625210;

    public static final int shenzhenfzbank = 2131625211;

    public static final int sign = 2131625213;

    public static final int six_num_code = 2131625214;

    public static final int skip = 2131625215;

    public static final int skip_1s = 2131625216;

    public static final int slide_to_the_right_to_unlock = 2131625217;

    public static final int smart_sorting = 2131625220;

    public static final int software = 2131625221;

    public static final int specializecar = 2131625222;

    public static final int specializecar_protocol = 2131625223;

    public static final int start_backgroundservice = 2131625224;

    public static final int start_time = 2131625226;

    /**
     * status_1 is 2131625227 but status_2 is 2131625238, eleven higher, because status_10 to
     * status_19 sort between them as strings. A numeric status n cannot be turned into an id as
     * 2131625227 + (n - 1): n = 2 gives 2131625228, which is status_10. Map each status to its own
     * field, for example with a switch on n that returns the matching constant.
     */
    public static final int status_1 = 2131625227;

    public static final int status_10 = 2131625228;

    public static final int status_11 = 2131625229;

    public static final int status_12 = 2131625230;

    public static final int status_13 = 2131625231;

    public static final int status_14 = 2131625232;

    public static final int status_15 = 2131625233;

    public static final int status_16 = 2131625234;

    public static final int status_17 = 2131625235;

    public static final int status_18 = 2131625236;

    public static final int status_19 = 2131625237;

    /**
     * Each of status_2 to status_6 is followed by its ten two-digit siblings, so status_2
     * (2131625238) is followed by status_20 to status_29 and then status_3 at 2131625249. The
     * numbered run covers 1 to 72 in 72 consecutive ids, 2131625227 to 2131625298.
     */
    public static final int status_2 = 2131625238;

    public static final int status_20 = 2131625239;

    public static final int status_21 = 2131625240;

    public static final int status_22 = 2131625241;

    public static final int status_23 = 2131625242;

    public static final int status_24 = 2131625243;

    public static final int status_25 = 2131625244;

    public static final int status_26 = 2131625245;

    public static final int status_27 = 2131625246;

    public static final int status_28 = 2131625247;

    public static final int status_29 = 2131625248;

    public static final int status_3 = 2131625249;

    public static final int status_30 = 2131625250;

    public static final int status_31 = 2131625251;

    public static final int status_32 = 2131625252;

    public static final int status_33 = 2131625253;

    public static final int status_34 = 2131625254;

    public static final int status_35 = 2131625255;

    public static final int status_36 = 2131625256;

    public static final int status_37 = 2131625257;

    public static final int status_38 = 2131625258;

    public static final int status_39 = 2131625259;

    public static final int status_4 = 2131625260;

    public static final int status_40 = 2131625261;

    public static final int status_41 = 2131625262;

    public static final int status_42 = 2131625263;

    public static final int status_43 = 2131625264;

    public static final int status_44 = 2131625265;

    public static final int status_45 = 2131625266;

    public static final int status_46 = 2131625267;

    public static final int status_47 = 2131625268;

    public static final int status_48 = 2131625269;

    public static final int status_49 = 2131625270;

    public static final int status_5 = 2131625271;

    public static final int status_50 = 2131625272;

    public static final int status_51 = 2131625273;

    public static final int status_52 = 2131625274;

    public static final int status_53 = 2131625275;

    public static final int status_54 = 2131625276;

    public static final int status_55 = 2131625277;

    public static final int status_56 = 2131625278;

    public static final int status_57 = 2131625279;

    public static final int status_58 = 2131625280;

    public static final int status_59 = 2131625281;

    public static final int status_6 = 2131625282;

    public static final int status_60 = 2131625283;

    public static final int status_61 = 2131625284;

    public static final int status_62 = 2131625285;

    public static final int status_63 = 2131625286;

    public static final int status_64 = 2131625287;

    public static final int status_65 = 2131625288;

    public static final int status_66 = 2131625289;

    public static final int status_67 = 2131625290;

    public static final int status_68 = 2131625291;

    public static final int status_69 = 2131625292;

    /**
     * status_7 (2131625293) is followed only by status_70, status_71 and status_72 (2131625294 to
     * 2131625296), because the numbered run stops at 72.
     */
    public static final int status_7 = 2131625293;

    public static final int status_70 = 2131625294;

    public static final int status_71 = 2131625295;

    public static final int status_72 = 2131625296;

    /**
     * status_8 and status_9 are adjacent at 2131625297 and 2131625298 because no two-digit status
     * here begins with 8 or 9. Adding a status_80 field would push status_9 up and shift every id
     * after it in the next build.
     */
    public static final int status_8 = 2131625297;

    public static final int status_9 = 2131625298;

    public static final int status_bar_notification_info_overflow = 2131625299;

    /**
     * The negative status sorts after status_bar_notification_info_overflow (2131625299) and lands
     * at 2131625300, because n follows b. A status of -1 therefore needs its own branch pointing
     * at this field; it cannot be reached by any offset from the numbered run.
     */
    public static final int status_negative_1 = 2131625300;

    public static final int stay_away = 2131625301;

    public static final int stroke_remark = 2131625303;

    public static final int stroke_share = 2131625304;

    public static final int strokeshare = 2131625305;

    public static final int sub_cancel = 2131625306;

    public static final int sub_invoiceinfo = 2131625307;

    public static final int sub_order = 2131625308;

    public static final int sub_pinjia = 2131625309;

    public static final int submit = 2131625310;

    public static final int submit_feedback = 2131625311;

    public static final int success = 2131625313;

    public static final int successful_deal = 2131625314;

    public static final int system_cancell_the_order_for_you = 2131625315;

    public static final int system_message = 2131625316;

    public static final int taxi = 2131625322;

    public static final int taxi_protocol = 2131625323;

    public static final int taxpayer_number = 2131625324;

    public static final int temporarily_not_to = 2131625325;

    public static final int temporarily_not_update = 2131625326;

    public static final int ten_yuan = 2131625327;

    public static final int thank_price = 2131625339;

    public static final int thanks_fee = 2131625340;

    public static final int the_appeal_of_cancel = 2131625341;

    public static final int the_city_no_open = 2131625342;

    public static final int the_complain_of_cancel = 2131625343;

    public static final int the_contact_of_cancel = 2131625344;

    public static final int the_driver_is_about_a_mile_away = 2131625347;

    public static final int the_driver_is_speeding_up_please_wait_patiently = 2131625348;

    public static final int the_driver_recruitment = 2131625349;

    public static final int the_mobile_number_is_empty = 2131625350;

    public static final int the_reason_of_cancel = 2131625351;

    public static final int the_regular_of_cancel = 2131625353;

    public static final int the_trip = 2131625354;

    public static final int the_way_similar = 2131625355;

    public static final int the_way_to_the_owner = 2131625356;

    public static final int there_is_no_data_to_show_for_the_moment = 2131625359;

    public static final int this_order_is_cancelled = 2131625360;

    public static final int time = 2131625361;

    public static final int time_price = 2131625363;

    public static final int tingche_price = 2131625364;

    public static final int tip = 2131625365;

    public static final int title_userinfo = 2131625369;

    public static final int to = 2131625370;

    public static final int to_continue = 2131625371;

    public static final int to_evaluate = 2131625372;

    public static final int to_get = 2131625373;

    public static final int to_pay = 2131625375;

    public static final int to_send_passenger = 2131625377;

    public static final int to_sett_emergency = 2131625378;

    public static final int to_setting = 2131625379;

    public static final int to_take_passenger = 2131625380;

    public static final int total = 2131625383;

    public static final int trafficbank = 2131625385;

    public static final int trip_detail = 2131625386;

    /**
     * The next eighty-six fields, down to the one just above un_register_user_need_sms, take
     * consecutive ids 2131625387 through 2131625472 (0x7F0E05AB to 0x7F0E0600). The word "key" in
     * several of these names is only part of the name; each field holds a table index like every
     * other field here.
     */
    public static final int umeng_example_home_btn_plus = 2131625387;

    public static final int umeng_socialize_back = 2131625388;

    public static final int umeng_socialize_cancel_btn_str = 2131625389;

    public static final int umeng_socialize_comment = 2131625390;

    public static final int umeng_socialize_comment_detail = 2131625391;

    public static final int umeng_socialize_content_hint = 2131625392;

    public static final int umeng_socialize_friends = 2131625393;

    public static final int umeng_socialize_img_des = 2131625394;

    public static final int umeng_socialize_login = 2131625395;

    public static final int umeng_socialize_login_qq = 2131625396;

    public static final int umeng_socialize_mail = 2131625397;

    public static final int umeng_socialize_msg_hor = 2131625398;

    public static final int umeng_socialize_msg_min = 2131625399;

    public static final int umeng_socialize_msg_sec = 2131625400;

    public static final int umeng_socialize_near_At = 2131625401;

    public static final int umeng_socialize_network_break_alert = 2131625402;

    public static final int umeng_socialize_send = 2131625403;

    public static final int umeng_socialize_send_btn_str = 2131625404;

    public static final int umeng_socialize_share = 2131625405;

    public static final int umeng_socialize_share_content = 2131625406;

    public static final int umeng_socialize_sharetodouban = 2131625407;

    public static final int umeng_socialize_sharetolinkin = 2131625408;

    public static final int umeng_socialize_sharetorenren = 2131625409;

    public static final int umeng_socialize_sharetosina = 2131625410;

    public static final int umeng_socialize_sharetotencent = 2131625411;

    public static final int umeng_socialize_sharetotwitter = 2131625412;

    public static final int umeng_socialize_sina = 2131625413;

    public static final int umeng_socialize_sms = 2131625414;

    public static final int umeng_socialize_text_add_custom_platform = 2131625415;

    public static final int umeng_socialize_text_alipay_key = 2131625416;

    public static final int umeng_socialize_text_authorize = 2131625417;

    public static final int umeng_socialize_text_choose_account = 2131625418;

    public static final int umeng_socialize_text_comment_hint = 2131625419;

    public static final int umeng_socialize_text_douban_key = 2131625420;

    public static final int umeng_socialize_text_evernote_key = 2131625421;

    public static final int umeng_socialize_text_facebook_key = 2131625422;

    public static final int umeng_socialize_text_flickr_key = 2131625423;

    public static final int umeng_socialize_text_foursquare_key = 2131625424;

    public static final int umeng_socialize_text_friend_list = 2131625425;

    public static final int umeng_socialize_text_googleplus_key = 2131625426;

    public static final int umeng_socialize_text_instagram_key = 2131625427;

    public static final int umeng_socialize_text_kakao_key = 2131625428;

    public static final int umeng_socialize_text_laiwangdynamic_key = 2131625429;

    public static final int umeng_socialize_text_line_key = 2131625430;

    public static final int umeng_socialize_text_linkedin_key = 2131625431;

    public static final int umeng_socialize_text_loading_message = 2131625432;

    public static final int umeng_socialize_text_login_fail = 2131625433;

    public static final int umeng_socialize_text_more_key = 2131625434;

    public static final int umeng_socialize_text_pinterest_key = 2131625435;

    public static final int umeng_socialize_text_pocket_key = 2131625436;

    public static final int umeng_socialize_text_qq_key = 2131625437;

    public static final int umeng_socialize_text_qq_zone_key = 2131625438;

    public static final int umeng_socialize_text_renren_key = 2131625439;

    public static final int umeng_socialize_text_sina_key = 2131625440;

    public static final int umeng_socialize_text_tencent_key = 2131625441;

    public static final int umeng_socialize_text_tencent_no_connection = 2131625442;

    public static final int umeng_socialize_text_tencent_no_install = 2131625443;

    public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131625444;

    public static final int umeng_socialize_text_tencent_version_no_match = 2131625445;

    public static final int umeng_socialize_text_tumblr_key = 2131625446;

    public static final int umeng_socialize_text_twitter_key = 2131625447;

    public static final int umeng_socialize_text_ucenter = 2131625448;

    public static final int umeng_socialize_text_unauthorize = 2131625449;

    public static final int umeng_socialize_text_visitor = 2131625450;

    public static final int umeng_socialize_text_waitting = 2131625451;

    public static final int umeng_socialize_text_waitting_message = 2131625452;

    public static final int umeng_socialize_text_waitting_qq = 2131625453;

    public static final int umeng_socialize_text_waitting_qzone = 2131625454;

    public static final int umeng_socialize_text_waitting_redirect = 2131625455;

    public static final int umeng_socialize_text_waitting_share = 2131625456;

    public static final int umeng_socialize_text_waitting_weixin = 2131625457;

    public static final int umeng_socialize_text_waitting_weixin_circle = 2131625458;

    public static final int umeng_socialize_text_waitting_yixin = 2131625459;

    public static final int umeng_socialize_text_waitting_yixin_circle = 2131625460;

    public static final int umeng_socialize_text_weixin_circle_key = 2131625461;

    public static final int umeng_socialize_text_weixin_fav_key = 2131625462;

    public static final int umeng_socialize_text_weixin_key = 2131625463;

    public static final int umeng_socialize_text_wenxin_fav = 2131625464;

    public static final int umeng_socialize_text_whatsapp_key = 2131625465;

    public static final int umeng_socialize_text_ydnote_key = 2131625466;

    public static final int umeng_socialize_text_yixin_key = 2131625467;

    public static final int umeng_socialize_text_yixincircle_key = 2131625468;

    public static final int umeng_socialize_tip_blacklist = 2131625469;

    public static final int umeng_socialize_tip_loginfailed = 2131625470;

    public static final int umeng_socialize_ucenter_login_title_guide = 2131625471;

    public static final int umeng_socialize_ucenter_login_title_platform = 2131625472;

    /**
     * un_register_user_need_sms to un_register_user_tips are 2131625473 to 2131625476.
     * unauthorized follows at 2131625477 because un_ sorts ahead of una (the underscore 0x5F comes
     * before a, 0x61).
     */
    public static final int un_register_user_need_sms = 2131625473;

    public static final int un_register_user_prompt = 2131625474;

    public static final int un_register_user_success = 2131625475;

    public static final int un_register_user_tips = 2131625476;

    public static final int unauthorized = 2131625477;

    public static final int unbind = 2131625478;

    public static final int unbind_success = 2131625479;

    public static final int underway = 2131625480;

    public static final int update = 2131625482;

    public static final int update_hint = 2131625483;

    public static final int update_image_failed = 2131625484;

    public static final int update_now = 2131625487;

    public static final int update_pwd = 2131625490;

    public static final int update_success = 2131625491;

    public static final int update_user_info = 2131625492;

    public static final int upload_id_card_behind = 2131625498;

    public static final int upload_id_card_front = 2131625499;

    public static final int upload_license_main = 2131625502;

    public static final int upload_license_side = 2131625503;

    public static final int usable_balance = 2131625519;

    public static final int use_car_instructions = 2131625525;

    public static final int use_code_login = 2131625527;

    public static final int use_has_evaluation = 2131625531;

    public static final int use_it = 2131625532;

    public static final int use_phone_login = 2131625534;

    public static final int use_phone_pwd_login = 2131625535;

    public static final int use_time = 2131625536;

    public static final int user_cancel_pay = 2131625539;

    public static final int user_guide = 2131625540;

    public static final int user_not_empty = 2131625541;

    /**
     * validation_fail (2131625545) and validation_fial (2131625546) are separate entries with
     * separate ids. Which name a caller uses decides which stored text appears, and renaming
     * either field breaks every reference to it at compile time.
     */
    public static final int validation_fail = 2131625545;

    public static final int validation_fial = 2131625546;

    public static final int verification_code = 2131625547;

    public static final int verification_code_has_been_sent = 2131625548;

    public static final int verification_code_has_send = 2131625549;

    public static final int very_satisfactory_no_fault = 2131625553;

    public static final int wait = 2131625557;

    public static final int wait_driver_arrive = 2131625559;

    public static final int wait_driver_arrive_destination = 2131625560;

    public static final int wait_driver_collection = 2131625561;

    public static final int wait_driver_to_accept_order = 2131625562;

    public static final int wait_driver_to_arrive = 2131625563;

    public static final int wait_hint = 2131625565;

    public static final int wait_invoice = 2131625566;

    public static final int wait_passenger_arrive = 2131625567;

    public static final int wait_set_off = 2131625568;

    public static final int waiting_driver = 2131625570;

    public static final int waiting_to_evaluate = 2131625573;

    public static final int weixin = 2131625576;

    public static final int weixin_pay = 2131625578;

    public static final int welcome_regist = 2131625579;

    public static final int where_now = 2131625580;

    public static final int will = 2131625581;

    public static final int will_be_deducted = 2131625582;

    public static final int withdraw_rule = 2131625583;

    public static final int withdrawal = 2131625584;

    public static final int withdrawal_amount_yuan = 2131625585;

    public static final int withdrawal_audit = 2131625586;

    public static final int withdrawal_fail = 2131625587;

    public static final int withdrawal_management = 2131625588;

    public static final int withdrawal_success = 2131625589;

    public static final int withdrawalsuccess = 2131625590;

    public static final int workcomplete = 2131625591;

    public static final int working_free = 2131625592;

    public static final int working_free_and_more_stable_income = 2131625593;

    public static final int write_address = 2131625594;

    public static final int write_addressorphone = 2131625595;

    public static final int write_bankcardnum = 2131625596;

    public static final int write_company_name = 2131625597;

    public static final int write_companyname = 2131625598;

    public static final int write_contact_email = 2131625599;

    public static final int write_contact_phone = 2131625600;

    public static final int write_correct_phone = 2131625601;

    public static final int write_detail_address = 2131625602;

    public static final int write_email = 2131625603;

    public static final int write_info_certification = 2131625604;

    public static final int write_more_info = 2131625605;

    public static final int write_moreinfo = 2131625606;

    public static final int write_off_account = 2131625607;

    public static final int write_phone = 2131625608;

    public static final int write_recipient = 2131625609;

    public static final int write_recipient_name = 2131625610;

    public static final int write_right_code = 2131625611;

    public static final int write_sign = 2131625612;

    public static final int write_taxpayer_number = 2131625613;

    public static final int wx_pay = 2131625614;

    public static final int wx_pay_error = 2131625615;

    public static final int wx_safety_pay = 2131625616;

    public static final int xybank = 2131625617;

    public static final int you_can_evaluate_driver = 2131625618;

    public static final int you_can_set_pwd_to_login = 2131625619;

    public static final int you_can_set_pwd_to_login_your_account = 2131625620;

    public static final int you_can_setting_your_login_pwd = 2131625621;

    public static final int you_have_cancel_order = 2131625623;

    public static final int you_have_successfully_sent_an_invitation = 2131625624;

    public static final int youhui = 2131625626;

    public static final int yuan = 2131625627;

    public static final int yuan_can_use = 2131625628;

    public static final int yuan_invoice = 2131625629;

    public static final int yuan_refer_to_details = 2131625630;

    public static final int yuan_than = 2131625631;

    public static final int yue_pay = 2131625632;

    public static final int yueche = 2131625633;

    public static final int yzbank = 2131625634;

    public static final int yzm_not_empty = 2131625635;

    public static final int zfb_pay = 2131625636;

    public static final int zhuanche_quan = 2131625637;

    /**
     * zm_auth_failure through zm_score_auth_success_prompt (2131625638 to 2131625643) share their
     * suffixes with the carrental_zm_ fields but are 1296 higher (2131625638 - 2131624342 = 1296).
     * Each such pair is two distinct ids, and code must pick the one it means.
     */
    public static final int zm_auth_failure = 2131625638;

    public static final int zm_auth_success = 2131625639;

    public static final int zm_auth_title = 2131625640;

    public static final int zm_prompt_one = 2131625641;

    public static final int zm_prompt_two = 2131625642;

    public static final int zm_score_auth_success_prompt = 2131625643;

    public static final int zuche = 2131625644;

    public static final int zxbank = 2131625645;

    /**
     * The last four fields are 2131625646 to 2131625649. The final value, 0x7F0E06B1, is 1713
     * above In_the_location. That offset sits well inside the 16-bit entry range, whose highest
     * value is 65535.
     */
    public static final int zxing_app_name = 2131625646;

    public static final int zxing_button_ok = 2131625647;

    public static final int zxing_msg_camera_framework_bug = 2131625648;

    public static final int zxing_msg_default_status = 2131625649;

    /**
     * Private and empty so that no code outside the class can create an instance. Nothing needs
     * setting up, because every field is static and initialised by its literal.
     */
    private R$string() {}
}
