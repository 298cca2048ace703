/*
 * Supplies one int ID for each layout resource as a compile-time constant, for use wherever
 * Android takes a layout ID, such as Activity.setContentView or LayoutInflater.inflate. Each value
 * follows Android's resource ID form: the top byte 0x7f marks the app's own package, the next byte
 * 0x0c is the type byte shared by every entry here, and the low 16 bits give the entry's index
 * within that type. The 527 constants cover 0x7f0c0000 through 0x7f0c020e with no gap and no
 * repeat, in the order their names sort by character code. Nothing is stored or computed at run
 * time, so there is no state to share and no call order to keep.
 */
package com.teldevia.serve;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated and serves purely as a namespace for the fields. Each field is a static final int
 * set to a literal, which makes it a constant variable in Java terms. The compiler copies the
 * number into every class that reads it, so a value changed here reaches another class only after
 * that class is recompiled too.
 */
public final class R$layout {
  /**
   * Index 0 opens the table because '_' (0x5F) sorts before every lowercase letter, which places
   * the _xpopup_ names ahead of abc_. In decimal the value is 127 × 16777216 + 12 × 65536 + 0 =
   * 2131492864, and every later entry adds its own index to that base. Because the top byte is
   * nonzero, no entry equals 0, the value Android uses for no resource, so 0 can mark an absent
   * layout without clashing with a real one.
   */
  public static final int _xpopup_adapter_text = 0x7f0c0000;

  public static final int _xpopup_attach_impl_list = 0x7f0c0001;

  public static final int _xpopup_attach_popup_view = 0x7f0c0002;

  public static final int _xpopup_bottom_popup_view = 0x7f0c0003;

  public static final int _xpopup_center_impl_confirm = 0x7f0c0004;

  public static final int _xpopup_center_impl_list = 0x7f0c0005;

  public static final int _xpopup_center_impl_loading = 0x7f0c0006;

  public static final int _xpopup_center_popup_view = 0x7f0c0007;

  public static final int _xpopup_divider = 0x7f0c0008;

  public static final int _xpopup_drawer_popup_view = 0x7f0c0009;

  public static final int _xpopup_image_viewer_popup_view = 0x7f0c000a;

  public static final int _xpopup_part_shadow_popup_view = 0x7f0c000b;

  /**
   * The abc_ run starts at index 0x0c = 12 because the twelve _xpopup_ entries hold indices 0 to
   * 11. It ends at 0x27 = 39, giving 28 entries. Within it, a name that is a prefix of another
   * sorts first, as abc_screen_simple at 0x21 precedes abc_screen_simple_overlay_action_mode at
   * 0x22.
   */
  public static final int abc_action_bar_title_item = 0x7f0c000c;

  public static final int abc_action_bar_up_container = 0x7f0c000d;

  public static final int abc_action_menu_item_layout = 0x7f0c000e;

  public static final int abc_action_menu_layout = 0x7f0c000f;

  public static final int abc_action_mode_bar = 0x7f0c0010;

  public static final int abc_action_mode_close_item_material = 0x7f0c0011;

  public static final int abc_activity_chooser_view = 0x7f0c0012;

  public static final int abc_activity_chooser_view_list_item = 0x7f0c0013;

  public static final int abc_alert_dialog_button_bar_material = 0x7f0c0014;

  public static final int abc_alert_dialog_material = 0x7f0c0015;

  public static final int abc_alert_dialog_title_material = 0x7f0c0016;

  public static final int abc_cascading_menu_item_layout = 0x7f0c0017;

  public static final int abc_dialog_title_material = 0x7f0c0018;

  public static final int abc_expanded_menu_layout = 0x7f0c0019;

  public static final int abc_list_menu_item_checkbox = 0x7f0c001a;

  public static final int abc_list_menu_item_icon = 0x7f0c001b;

  public static final int abc_list_menu_item_layout = 0x7f0c001c;

  public static final int abc_list_menu_item_radio = 0x7f0c001d;

  public static final int abc_popup_menu_header_item_layout = 0x7f0c001e;

  public static final int abc_popup_menu_item_layout = 0x7f0c001f;

  public static final int abc_screen_content_include = 0x7f0c0020;

  public static final int abc_screen_simple = 0x7f0c0021;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0022;

  public static final int abc_screen_toolbar = 0x7f0c0023;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0024;

  public static final int abc_search_view = 0x7f0c0025;

  public static final int abc_select_dialog_material = 0x7f0c0026;

  public static final int abc_tooltip = 0x7f0c0027;

  /**
   * actiivty_finger_setting_layout lands ahead of every activity_ entry because the two names
   * first differ at the fifth character, where 'i' (0x69) sorts before 'v' (0x76); placement
   * follows the characters as spelled. Its index 0x28 = 40 equals the 12 _xpopup_ entries plus the
   * 28 abc_ entries before it.
   */
  public static final int actiivty_finger_setting_layout = 0x7f0c0028;

  /**
   * The activity_ run spans indices 0x29 = 41 through 0x86 = 134, which is 134 − 41 + 1 = 94
   * entries, the largest single prefix group in the table.
   */
  public static final int activity_about = 0x7f0c0029;

  public static final int activity_add_checkorder = 0x7f0c002a;

  public static final int activity_add_checkorder_new = 0x7f0c002b;

  public static final int activity_advert_layout = 0x7f0c002c;

  public static final int activity_album = 0x7f0c002d;

  public static final int activity_back_money_sucess = 0x7f0c002e;

  public static final int activity_base = 0x7f0c002f;

  public static final int activity_cache_webview = 0x7f0c0030;

  public static final int activity_call_police_layout = 0x7f0c0031;

  public static final int activity_camera = 0x7f0c0032;

  public static final int activity_capture = 0x7f0c0033;

  public static final int activity_car_detail = 0x7f0c0034;

  public static final int activity_carbrandlist = 0x7f0c0035;

  public static final int activity_carmanager = 0x7f0c0036;

  public static final int activity_chat = 0x7f0c0037;

  public static final int activity_check_car_layout = 0x7f0c0038;

  public static final int activity_check_order_detail = 0x7f0c0039;

  public static final int activity_check_order_detail_activity_layout = 0x7f0c003a;

  public static final int activity_check_orderlist = 0x7f0c003b;

  public static final int activity_choose_layout = 0x7f0c003c;

  public static final int activity_chooserule = 0x7f0c003d;

  public static final int activity_companylist = 0x7f0c003e;

  public static final int activity_crop = 0x7f0c003f;

  public static final int activity_deliver_bottom = 0x7f0c0040;

  public static final int activity_deliver_info_car_order_new = 0x7f0c0041;

  public static final int activity_endisable_service = 0x7f0c0042;

  public static final int activity_enter_house_new = 0x7f0c0043;

  public static final int activity_erp_main = 0x7f0c0044;

  public static final int activity_erp_webview_activity = 0x7f0c0045;

  public static final int activity_fee_detail = 0x7f0c0046;

  public static final int activity_findpwd = 0x7f0c0047;

  public static final int activity_finger_login_layout = 0x7f0c0048;

  public static final int activity_huan_che_layout = 0x7f0c0049;

  public static final int activity_huan_layout_bottom = 0x7f0c004a;

  public static final int activity_huanche_order = 0x7f0c004b;

  public static final int activity_imagepicker = 0x7f0c004c;

  public static final int activity_instance_list = 0x7f0c004d;

  public static final int activity_land_camera = 0x7f0c004e;

  public static final int activity_load = 0x7f0c004f;

  public static final int activity_local_phone_login = 0x7f0c0050;

  public static final int activity_login = 0x7f0c0051;

  public static final int activity_login_new = 0x7f0c0052;

  public static final int activity_login_register = 0x7f0c0053;

  public static final int activity_login_second_step = 0x7f0c0054;

  /**
   * As a worked example of the arithmetic, activity_main holds index 0x55 = 85, so its full value
   * is 2131492864 + 85 = 2131492949. activity_main_two follows at 86 because a name sorts before
   * any longer name that begins with it.
   */
  public static final int activity_main = 0x7f0c0055;

  public static final int activity_main_two = 0x7f0c0056;

  public static final int activity_messagelist = 0x7f0c0057;

  public static final int activity_mine = 0x7f0c0058;

  public static final int activity_mine_top_layout = 0x7f0c0059;

  public static final int activity_modify_password = 0x7f0c005a;

  public static final int activity_msg_verification_new = 0x7f0c005b;

  public static final int activity_navigation = 0x7f0c005c;

  public static final int activity_new_register_bottom = 0x7f0c005d;

  public static final int activity_new_register_data_layout = 0x7f0c005e;

  public static final int activity_normal = 0x7f0c005f;

  public static final int activity_order_detail = 0x7f0c0060;

  public static final int activity_order_detail_new = 0x7f0c0061;

  public static final int activity_order_finish_layout = 0x7f0c0062;

  public static final int activity_order_list_new_layout = 0x7f0c0063;

  public static final int activity_order_map = 0x7f0c0064;

  public static final int activity_order_navigation_layout = 0x7f0c0065;

  public static final int activity_orderfinish = 0x7f0c0066;

  public static final int activity_orderlist = 0x7f0c0067;

  public static final int activity_paiche_order = 0x7f0c0068;

  public static final int activity_paiche_order_new = 0x7f0c0069;

  public static final int activity_password_login = 0x7f0c006a;

  public static final int activity_pay_layout_new = 0x7f0c006b;

  public static final int activity_persondata = 0x7f0c006c;

  public static final int activity_pre_image = 0x7f0c006d;

  public static final int activity_quche_order = 0x7f0c006e;

  public static final int activity_register = 0x7f0c006f;

  public static final int activity_register_account = 0x7f0c0070;

  public static final int activity_registerdata = 0x7f0c0071;

  public static final int activity_reimbursement_detail = 0x7f0c0072;

  public static final int activity_reimbursement_manager = 0x7f0c0073;

  public static final int activity_replace_driver_add_checkorder = 0x7f0c0074;

  public static final int activity_roborder = 0x7f0c0075;

  public static final int activity_schedule = 0x7f0c0076;

  public static final int activity_scrollview = 0x7f0c0077;

  public static final int activity_select_address = 0x7f0c0078;

  public static final int activity_self_check_car_bottom = 0x7f0c0079;

  public static final int activity_self_check_car_layout = 0x7f0c007a;

  public static final int activity_sure_bill_layout = 0x7f0c007b;

  public static final int activity_test = 0x7f0c007c;

  public static final int activity_total_check_order_detail_new = 0x7f0c007d;

  public static final int activity_total_checkorder_detail = 0x7f0c007e;

  public static final int activity_total_checkorder_list = 0x7f0c007f;

  public static final int activity_trip_reimbursement = 0x7f0c0080;

  public static final int activity_update_address = 0x7f0c0081;

  public static final int activity_userinfomation_audit = 0x7f0c0082;

  public static final int activity_webview = 0x7f0c0083;

  /**
   * activity_webview at 0x83, activity_webview_new at 0x84 and activity_webview_old at 0x85 show
   * both ordering rules at once. The shorter name comes first, and the two longer ones then follow
   * by their first differing letter, 'n' (0x6E) before 'o' (0x6F).
   */
  public static final int activity_webview_new = 0x7f0c0084;

  public static final int activity_webview_old = 0x7f0c0085;

  public static final int activity_welcome = 0x7f0c0086;

  /**
   * adapter_ follows activity_ because the second letters compare 'c' before 'd'. Its run holds
   * indices 0x87 = 135 through 0x93 = 147, which is 13 entries.
   */
  public static final int adapter_erp_action_item_layout = 0x7f0c0087;

  public static final int adapter_erp_task_item_layout = 0x7f0c0088;

  public static final int adapter_erp_work_area_item = 0x7f0c0089;

  public static final int adapter_message = 0x7f0c008a;

  public static final int adapter_schedule_content = 0x7f0c008b;

  public static final int adapter_schedule_date = 0x7f0c008c;

  public static final int adapter_schedule_sheet = 0x7f0c008d;

  public static final int adapter_schedule_statistic = 0x7f0c008e;

  public static final int adapter_schedule_type = 0x7f0c008f;

  public static final int adapter_test = 0x7f0c0090;

  public static final int adapter_total_check_order_layout = 0x7f0c0091;

  public static final int adapter_workbench_item = 0x7f0c0092;

  public static final int adapter_workbench_item_order = 0x7f0c0093;

  /**
   * add_check_order_item at 0x94 = 148 sits after all adapter_ names because "ada" and "add" first
   * differ at the third character, where 'a' sorts before 'd'.
   */
  public static final int add_check_order_item = 0x7f0c0094;

  public static final int address_layout = 0x7f0c0095;

  public static final int ask_tip_dialog_layout = 0x7f0c0096;

  public static final int auth_fail_dialog_layout = 0x7f0c0097;

  public static final int authsdk_dialog_layout = 0x7f0c0098;

  public static final int authsdk_loading_dialog_layout = 0x7f0c0099;

  public static final int banner_image = 0x7f0c009a;

  public static final int bga_banner_item_image = 0x7f0c009b;

  public static final int brvah_quick_view_load_more = 0x7f0c009c;

  public static final int call_phone_dialog = 0x7f0c009d;

  public static final int car_info_layout = 0x7f0c009e;

  public static final int car_info_layout_new = 0x7f0c009f;

  public static final int car_shopping_item_action_layout = 0x7f0c00a0;

  public static final int car_shopping_item_no_image = 0x7f0c00a1;

  public static final int car_shopping_item_type_title = 0x7f0c00a2;

  public static final int carnum_select_item = 0x7f0c00a3;

  public static final int carnum_select_layout = 0x7f0c00a4;

  public static final int change_company_item_layout = 0x7f0c00a5;

  public static final int change_company_list_activity = 0x7f0c00a6;

  public static final int chat_car_top_layout = 0x7f0c00a7;

  public static final int chat_header_layout = 0x7f0c00a8;

  public static final int check_car_normal_center_layout = 0x7f0c00a9;

  public static final int check_car_self_center_layout = 0x7f0c00aa;

  /**
   * cicrcle_gif_1 at 0xab = 171 opens a run of nine entries that ends with circle_gif_9 at 0xb3 =
   * 179. It takes the first slot because "cic" sorts before "cir" at the third character, not
   * because of its trailing digit.
   */
  public static final int cicrcle_gif_1 = 0x7f0c00ab;

  public static final int circle_gif_2 = 0x7f0c00ac;

  public static final int circle_gif_3 = 0x7f0c00ad;

  public static final int circle_gif_4 = 0x7f0c00ae;

  public static final int circle_gif_5 = 0x7f0c00af;

  public static final int circle_gif_6 = 0x7f0c00b0;

  public static final int circle_gif_7 = 0x7f0c00b1;

  public static final int circle_gif_8 = 0x7f0c00b2;

  public static final int circle_gif_9 = 0x7f0c00b3;

  public static final int common_titlebar = 0x7f0c00b4;

  public static final int container_layout = 0x7f0c00b5;

  public static final int cost_info_layout = 0x7f0c00b6;

  /**
   * The cp_ run holds 13 entries, indices 0xb7 = 183 through 0xc3 = 195. cp_activity_city_list
   * comes first because "cp_a" sorts before the "cp_d", "cp_e", "cp_g", "cp_i", "cp_l", "cp_s" and
   * "cp_v" names that follow.
   */
  public static final int cp_activity_city_list = 0x7f0c00b7;

  public static final int cp_dialog_city_picker = 0x7f0c00b8;

  public static final int cp_empty_view = 0x7f0c00b9;

  public static final int cp_grid_item_layout = 0x7f0c00ba;

  public static final int cp_item_city_listview = 0x7f0c00bb;

  public static final int cp_item_hot_city_gridview = 0x7f0c00bc;

  public static final int cp_item_search_result_listview = 0x7f0c00bd;

  public static final int cp_list_item_default_layout = 0x7f0c00be;

  public static final int cp_list_item_hot_layout = 0x7f0c00bf;

  public static final int cp_list_item_location_layout = 0x7f0c00c0;

  public static final int cp_search_view = 0x7f0c00c1;

  public static final int cp_view_hot_city = 0x7f0c00c2;

  public static final int cp_view_locate_city = 0x7f0c00c3;

  public static final int custom_car_layout = 0x7f0c00c4;

  public static final int custom_dialog = 0x7f0c00c5;

  public static final int custom_info_window_layout = 0x7f0c00c6;

  public static final int cv_layout_calendar_view = 0x7f0c00c7;

  public static final int cv_week_bar = 0x7f0c00c8;

  public static final int deliver_center_layout = 0x7f0c00c9;

  /**
   * The design_ entries sit at 0xca = 202 through 0xd8 = 216, 15 in all. design_layout_snackbar at
   * 0xcc precedes design_layout_snackbar_include at 0xcd under the prefix rule.
   */
  public static final int design_bottom_navigation_item = 0x7f0c00ca;

  public static final int design_bottom_sheet_dialog = 0x7f0c00cb;

  public static final int design_layout_snackbar = 0x7f0c00cc;

  public static final int design_layout_snackbar_include = 0x7f0c00cd;

  public static final int design_layout_tab_icon = 0x7f0c00ce;

  public static final int design_layout_tab_text = 0x7f0c00cf;

  public static final int design_menu_item_action_area = 0x7f0c00d0;

  public static final int design_navigation_item = 0x7f0c00d1;

  public static final int design_navigation_item_header = 0x7f0c00d2;

  public static final int design_navigation_item_separator = 0x7f0c00d3;

  public static final int design_navigation_item_subheader = 0x7f0c00d4;

  public static final int design_navigation_menu = 0x7f0c00d5;

  public static final int design_navigation_menu_item = 0x7f0c00d6;

  public static final int design_text_input_end_icon = 0x7f0c00d7;

  public static final int design_text_input_start_icon = 0x7f0c00d8;

  /**
   * dialog at 0xd9 = 217 precedes every dialog_ entry because it is a prefix of each of them.
   * Those entries run from 0xda = 218 to 0xef = 239, giving 239 − 218 + 1 = 22.
   */
  public static final int dialog = 0x7f0c00d9;

  public static final int dialog_alert = 0x7f0c00da;

  public static final int dialog_bottomsheet_carinfo = 0x7f0c00db;

  public static final int dialog_bottomsheet_normal = 0x7f0c00dc;

  public static final int dialog_confirm = 0x7f0c00dd;

  public static final int dialog_footer_style_1 = 0x7f0c00de;

  public static final int dialog_footer_style_2 = 0x7f0c00df;

  public static final int dialog_footer_style_3 = 0x7f0c00e0;

  public static final int dialog_header_style_1 = 0x7f0c00e1;

  public static final int dialog_header_style_2 = 0x7f0c00e2;

  public static final int dialog_header_style_3 = 0x7f0c00e3;

  public static final int dialog_header_style_default = 0x7f0c00e4;

  public static final int dialog_ip_choose = 0x7f0c00e5;

  public static final int dialog_msgdel = 0x7f0c00e6;

  public static final int dialog_msgreport = 0x7f0c00e7;

  public static final int dialog_new_user = 0x7f0c00e8;

  public static final int dialog_permission = 0x7f0c00e9;

  public static final int dialog_photo_choose = 0x7f0c00ea;

  public static final int dialog_record = 0x7f0c00eb;

  public static final int dialog_roborder_fail = 0x7f0c00ec;

  public static final int dialog_roborder_success = 0x7f0c00ed;

  public static final int dialog_upgral = 0x7f0c00ee;

  public static final int dialog_usersign = 0x7f0c00ef;

  public static final int fee_des_item = 0x7f0c00f0;

  public static final int fm_order_list = 0x7f0c00f1;

  public static final int fragment_car_shopping = 0x7f0c00f2;

  public static final int fragment_check_caroption = 0x7f0c00f3;

  public static final int fragment_erp_main_layout = 0x7f0c00f4;

  public static final int fragment_erp_message_layout = 0x7f0c00f5;

  public static final int fragment_erp_new_home_layout = 0x7f0c00f6;

  public static final int fragment_erp_order_layout = 0x7f0c00f7;

  public static final int fragment_erp_personal_center_layout = 0x7f0c00f8;

  public static final int fragment_erp_workbench = 0x7f0c00f9;

  public static final int fragment_erp_workbench_main = 0x7f0c00fa;

  public static final int fragment_schedule = 0x7f0c00fb;

  public static final int fragment_submit_user_infomation = 0x7f0c00fc;

  public static final int fragment_test = 0x7f0c00fd;

  public static final int fragment_user_register = 0x7f0c00fe;

  public static final int guide_layout = 0x7f0c00ff;

  /**
   * header_car_option at 0x100 = 256 is the first index that needs more than eight bits. The low
   * 16 bits leave room for 65536 indices per type, so the 527 used here fill under 1% of that
   * range.
   */
  public static final int header_car_option = 0x7f0c0100;

  public static final int header_check_order_layout = 0x7f0c0101;

  public static final int header_quche_order = 0x7f0c0102;

  public static final int hms_download_progress = 0x7f0c0103;

  public static final int home_empty_layout = 0x7f0c0104;

  public static final int huan_che_center_layout = 0x7f0c0105;

  public static final int icon_end_layout = 0x7f0c0106;

  public static final int icon_get_car_layout = 0x7f0c0107;

  public static final int icon_get_car_up_layout = 0x7f0c0108;

  public static final int icon_getcar_bg_layout = 0x7f0c0109;

  public static final int icon_line_point_layout = 0x7f0c010a;

  public static final int icon_my_location_layout = 0x7f0c010b;

  public static final int icon_my_wait_layout = 0x7f0c010c;

  public static final int icon_start_layout = 0x7f0c010d;

  /**
   * iem_car_manager_trip at 0x10e = 270 sorts ahead of im_custom_layout and every item_ name
   * because "ie" precedes both "im" and "it". The order depends only on spelling, not on what a
   * name resembles.
   */
  public static final int iem_car_manager_trip = 0x7f0c010e;

  public static final int im_custom_layout = 0x7f0c010f;

  public static final int image_code_dialog_layout = 0x7f0c0110;

  public static final int image_item_layout = 0x7f0c0111;

  public static final int include_add_layout = 0x7f0c0112;

  public static final int include_emoji_layout = 0x7f0c0113;

  public static final int include_layout_actionbar = 0x7f0c0114;

  public static final int include_pickerview_topbar = 0x7f0c0115;

  /**
   * The item_ run covers 0x116 = 278 through 0x15a = 346, which is 69 entries.
   */
  public static final int item_add_trip_reimburse = 0x7f0c0116;

  public static final int item_album = 0x7f0c0117;

  public static final int item_audio_receive = 0x7f0c0118;

  public static final int item_audio_send = 0x7f0c0119;

  public static final int item_banner = 0x7f0c011a;

  public static final int item_beforeserver_pic = 0x7f0c011b;

  public static final int item_beforeserver_pic_two = 0x7f0c011c;

  public static final int item_car = 0x7f0c011d;

  public static final int item_car_biztype = 0x7f0c011e;

  public static final int item_car_manager_layout = 0x7f0c011f;

  public static final int item_car_option = 0x7f0c0120;

  public static final int item_car_shopping_type_list = 0x7f0c0121;

  public static final int item_car_trip = 0x7f0c0122;

  public static final int item_carbrand = 0x7f0c0123;

  public static final int item_carbrand_detail = 0x7f0c0124;

  public static final int item_carbrand_section = 0x7f0c0125;

  public static final int item_cardetail_pics = 0x7f0c0126;

  public static final int item_carmodel = 0x7f0c0127;

  public static final int item_check_order_new = 0x7f0c0128;

  public static final int item_checkorder = 0x7f0c0129;

  public static final int item_checkorder_fee = 0x7f0c012a;

  public static final int item_company = 0x7f0c012b;

  public static final int item_custom_order_receive = 0x7f0c012c;

  public static final int item_custom_order_send = 0x7f0c012d;

  public static final int item_display_fee = 0x7f0c012e;

  public static final int item_emoji = 0x7f0c012f;

  /**
   * item_emoji_vprecy at 0x130 follows item_emoji at 0x12f under the prefix rule, and both precede
   * item_file_receive at 0x131 because 'e' sorts before 'f'.
   */
  public static final int item_emoji_vprecy = 0x7f0c0130;

  public static final int item_file_receive = 0x7f0c0131;

  public static final int item_file_send = 0x7f0c0132;

  public static final int item_from_type_list = 0x7f0c0133;

  public static final int item_image_receive = 0x7f0c0134;

  public static final int item_image_send = 0x7f0c0135;

  public static final int item_layout_off_car = 0x7f0c0136;

  public static final int item_load_more = 0x7f0c0137;

  public static final int item_main_info_layout = 0x7f0c0138;

  public static final int item_main_order = 0x7f0c0139;

  public static final int item_main_sendrecive_order = 0x7f0c013a;

  public static final int item_message = 0x7f0c013b;

  public static final int item_message_time = 0x7f0c013c;

  public static final int item_order = 0x7f0c013d;

  public static final int item_order_detail_fee_item_layout = 0x7f0c013e;

  public static final int item_order_info_normal_layout = 0x7f0c013f;

  public static final int item_order_new = 0x7f0c0140;

  public static final int item_order_self_driver_layout = 0x7f0c0141;

  public static final int item_orderinfo = 0x7f0c0142;

  public static final int item_ordertype = 0x7f0c0143;

  public static final int item_passenger_layout = 0x7f0c0144;

  public static final int item_pic = 0x7f0c0145;

  public static final int item_pic_new = 0x7f0c0146;

  public static final int item_receive_user = 0x7f0c0147;

  public static final int item_recyclerview_camera = 0x7f0c0148;

  public static final int item_recyclerview_folder = 0x7f0c0149;

  public static final int item_recyclerview_image = 0x7f0c014a;

  public static final int item_recyclerview_video = 0x7f0c014b;

  public static final int item_reimbursement = 0x7f0c014c;

  public static final int item_select_address = 0x7f0c014d;

  public static final int item_shopping_car_image = 0x7f0c014e;

  public static final int item_text_receive = 0x7f0c014f;

  public static final int item_text_send = 0x7f0c0150;

  public static final int item_total = 0x7f0c0151;

  public static final int item_total_check_order_new = 0x7f0c0152;

  public static final int item_total_checkorder = 0x7f0c0153;

  public static final int item_totalorder_fee = 0x7f0c0154;

  public static final int item_tripreimbursement_fee = 0x7f0c0155;

  public static final int item_upload_image = 0x7f0c0156;

  public static final int item_upload_pic = 0x7f0c0157;

  public static final int item_user_head_type = 0x7f0c0158;

  public static final int item_video_receive = 0x7f0c0159;

  public static final int item_video_send = 0x7f0c015a;

  /**
   * The three jpush_ entries take indices 0x15b = 347 through 0x15d = 349 and come before layout_
   * because 'j' sorts before 'l'.
   */
  public static final int jpush_inapp_banner = 0x7f0c015b;

  public static final int jpush_popwin_layout = 0x7f0c015c;

  public static final int jpush_webview_layout = 0x7f0c015d;

  public static final int layout_basepickerview = 0x7f0c015e;

  public static final int layout_biometric_prompt_dialog = 0x7f0c015f;

  public static final int layout_guide_home = 0x7f0c0160;

  public static final int layout_guide_schedule = 0x7f0c0161;

  public static final int layout_map_bottom = 0x7f0c0162;

  public static final int layout_progressbar_dialog = 0x7f0c0163;

  public static final int layout_workbench_amount = 0x7f0c0164;

  public static final int layout_workbench_daily = 0x7f0c0165;

  public static final int layout_workbench_endtop = 0x7f0c0166;

  public static final int layout_workbench_lefttop = 0x7f0c0167;

  public static final int layout_workbench_orderdispathc = 0x7f0c0168;

  public static final int layout_workbench_orderlist = 0x7f0c0169;

  public static final int layout_workbench_risk = 0x7f0c016a;

  public static final int loading_dialog_layout = 0x7f0c016b;

  public static final int loading_view_layout = 0x7f0c016c;

  /**
   * The mtrl_ run covers 0x16d = 365 through 0x188 = 392, which is 28 entries. mtrl_alert_dialog
   * leads it because it is a prefix of mtrl_alert_dialog_actions and mtrl_alert_dialog_title.
   */
  public static final int mtrl_alert_dialog = 0x7f0c016d;

  public static final int mtrl_alert_dialog_actions = 0x7f0c016e;

  public static final int mtrl_alert_dialog_title = 0x7f0c016f;

  public static final int mtrl_alert_select_dialog_item = 0x7f0c0170;

  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0c0171;

  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0c0172;

  public static final int mtrl_calendar_day = 0x7f0c0173;

  public static final int mtrl_calendar_day_of_week = 0x7f0c0174;

  public static final int mtrl_calendar_days_of_week = 0x7f0c0175;

  public static final int mtrl_calendar_horizontal = 0x7f0c0176;

  public static final int mtrl_calendar_month = 0x7f0c0177;

  public static final int mtrl_calendar_month_labeled = 0x7f0c0178;

  public static final int mtrl_calendar_month_navigation = 0x7f0c0179;

  public static final int mtrl_calendar_months = 0x7f0c017a;

  public static final int mtrl_calendar_vertical = 0x7f0c017b;

  public static final int mtrl_calendar_year = 0x7f0c017c;

  public static final int mtrl_layout_snackbar = 0x7f0c017d;

  public static final int mtrl_layout_snackbar_include = 0x7f0c017e;

  public static final int mtrl_picker_actions = 0x7f0c017f;

  public static final int mtrl_picker_dialog = 0x7f0c0180;

  public static final int mtrl_picker_fullscreen = 0x7f0c0181;

  public static final int mtrl_picker_header_dialog = 0x7f0c0182;

  public static final int mtrl_picker_header_fullscreen = 0x7f0c0183;

  public static final int mtrl_picker_header_selection_text = 0x7f0c0184;

  public static final int mtrl_picker_header_title_text = 0x7f0c0185;

  public static final int mtrl_picker_header_toggle = 0x7f0c0186;

  public static final int mtrl_picker_text_input_date = 0x7f0c0187;

  public static final int mtrl_picker_text_input_date_range = 0x7f0c0188;

  public static final int navigation_tab_layout = 0x7f0c0189;

  public static final int new_order_map_top = 0x7f0c018a;

  public static final int new_web_error = 0x7f0c018b;

  public static final int no_data_error = 0x7f0c018c;

  public static final int normal_bottom_pop = 0x7f0c018d;

  public static final int normal_dialog_layout = 0x7f0c018e;

  /**
   * The notification_ run spans 0x18f = 399 through 0x19d = 413, which is 15 entries.
   * notification_action precedes notification_action_tombstone under the prefix rule.
   */
  public static final int notification_action = 0x7f0c018f;

  public static final int notification_action_tombstone = 0x7f0c0190;

  public static final int notification_media_action = 0x7f0c0191;

  public static final int notification_media_cancel_action = 0x7f0c0192;

  public static final int notification_template_big_media = 0x7f0c0193;

  public static final int notification_template_big_media_custom = 0x7f0c0194;

  public static final int notification_template_big_media_narrow = 0x7f0c0195;

  public static final int notification_template_big_media_narrow_custom = 0x7f0c0196;

  public static final int notification_template_custom_big = 0x7f0c0197;

  public static final int notification_template_icon_group = 0x7f0c0198;

  public static final int notification_template_lines_media = 0x7f0c0199;

  public static final int notification_template_media = 0x7f0c019a;

  public static final int notification_template_media_custom = 0x7f0c019b;

  public static final int notification_template_part_chronometer = 0x7f0c019c;

  public static final int notification_template_part_time = 0x7f0c019d;

  public static final int off_car_layout = 0x7f0c019e;

  public static final int oil_new_layout = 0x7f0c019f;

  public static final int oil_view_layout = 0x7f0c01a0;

  public static final int open_company_dialog = 0x7f0c01a1;

  public static final int order_detail_fee_item = 0x7f0c01a2;

  public static final int order_detail_info_item = 0x7f0c01a3;

  public static final int order_detail_use_car_info = 0x7f0c01a4;

  public static final int order_info_item = 0x7f0c01a5;

  public static final int order_map_address_layout = 0x7f0c01a6;

  public static final int order_type_layout = 0x7f0c01a7;

  public static final int pager_navigator_layout = 0x7f0c01a8;

  public static final int pager_navigator_layout_no_scroll = 0x7f0c01a9;

  public static final int pickerview_options = 0x7f0c01aa;

  public static final int pickerview_time = 0x7f0c01ab;

  /**
   * The picture_ run spans 0x1ac = 428 through 0x1c3 = 451, which is 24 entries.
   */
  public static final int picture_activity_external_preview = 0x7f0c01ac;

  public static final int picture_activity_video_play = 0x7f0c01ad;

  public static final int picture_album_folder_item = 0x7f0c01ae;

  public static final int picture_alert_dialog = 0x7f0c01af;

  public static final int picture_audio_dialog = 0x7f0c01b0;

  public static final int picture_bottom_bar = 0x7f0c01b1;

  public static final int picture_camera_view = 0x7f0c01b2;

  public static final int picture_dialog_camera_selected = 0x7f0c01b3;

  public static final int picture_empty = 0x7f0c01b4;

  public static final int picture_image_grid_item = 0x7f0c01b5;

  public static final int picture_image_preview = 0x7f0c01b6;

  public static final int picture_item_camera = 0x7f0c01b7;

  public static final int picture_new_bottom_bar = 0x7f0c01b8;

  public static final int picture_new_title_bar = 0x7f0c01b9;

  public static final int picture_play_audio = 0x7f0c01ba;

  public static final int picture_preview = 0x7f0c01bb;

  public static final int picture_prompt_dialog = 0x7f0c01bc;

  public static final int picture_selector = 0x7f0c01bd;

  public static final int picture_title_bar = 0x7f0c01be;

  public static final int picture_wechat_preview_gallery = 0x7f0c01bf;

  public static final int picture_wechat_style_preview = 0x7f0c01c0;

  public static final int picture_wechat_style_selector = 0x7f0c01c1;

  public static final int picture_wind_base_dialog = 0x7f0c01c2;

  public static final int picture_window_folder = 0x7f0c01c3;

  public static final int push_expandable_big_image_notification = 0x7f0c01c4;

  public static final int push_expandable_big_text_notification = 0x7f0c01c5;

  public static final int push_notification = 0x7f0c01c6;

  public static final int push_notification_large = 0x7f0c01c7;

  public static final int push_notification_middle = 0x7f0c01c8;

  public static final int push_pure_pic_notification = 0x7f0c01c9;

  public static final int push_pure_pic_notification_f6 = 0x7f0c01ca;

  public static final int push_pure_pic_notification_f7 = 0x7f0c01cb;

  public static final int push_pure_pic_notification_f8 = 0x7f0c01cc;

  public static final int push_pure_pic_notification_f9 = 0x7f0c01cd;

  /**
   * push_pure_pic_notification_f9_275 at 0x1ce = 462 follows push_pure_pic_notification_f9 at
   * 0x1cd under the prefix rule. The f6 to f9 names order by digit code, '6' before '7' before '8'
   * before '9'. The whole push_ run spans 452 to 462, which is 11 entries.
   */
  public static final int push_pure_pic_notification_f9_275 = 0x7f0c01ce;

  public static final int register_data_center_layout = 0x7f0c01cf;

  public static final int select_dialog_item_material = 0x7f0c01d0;

  public static final int select_dialog_multichoice_material = 0x7f0c01d1;

  public static final int select_dialog_singlechoice_material = 0x7f0c01d2;

  public static final int share_bottom_pop = 0x7f0c01d3;

  public static final int srl_classics_footer = 0x7f0c01d4;

  public static final int srl_classics_header = 0x7f0c01d5;

  public static final int support_simple_spinner_dropdown_item = 0x7f0c01d6;

  public static final int sure_btn_layout = 0x7f0c01d7;

  /**
   * The seven test_ entries take 0x1d8 = 472 through 0x1de = 478. They come before the text_ names
   * because "tes" and "tex" differ at the third character, where 's' sorts before 'x'.
   */
  public static final int test_action_chip = 0x7f0c01d8;

  public static final int test_design_checkbox = 0x7f0c01d9;

  public static final int test_reflow_chipgroup = 0x7f0c01da;

  public static final int test_toolbar = 0x7f0c01db;

  public static final int test_toolbar_custom_background = 0x7f0c01dc;

  public static final int test_toolbar_elevation = 0x7f0c01dd;

  public static final int test_toolbar_surface = 0x7f0c01de;

  public static final int text_view_with_line_height_from_appearance = 0x7f0c01df;

  public static final int text_view_with_line_height_from_layout = 0x7f0c01e0;

  public static final int text_view_with_line_height_from_style = 0x7f0c01e1;

  public static final int text_view_with_theme_line_height = 0x7f0c01e2;

  /**
   * text_view_without_line_height at 0x1e3 = 483 comes after text_view_with_theme_line_height at
   * 0x1e2. After the shared "text_view_with", the next characters '_' (0x5F) and 'o' (0x6F) decide
   * the order.
   */
  public static final int text_view_without_line_height = 0x7f0c01e3;

  public static final int time_address_item = 0x7f0c01e4;

  public static final int time_des_item = 0x7f0c01e5;

  public static final int tip_card_layout = 0x7f0c01e6;

  public static final int tip_dialog = 0x7f0c01e7;

  public static final int top_receive_user_layout = 0x7f0c01e8;

  public static final int total_check_order_detail_center = 0x7f0c01e9;

  public static final int tripe_from_data_layout = 0x7f0c01ea;

  public static final int tripe_from_item = 0x7f0c01eb;

  public static final int tripe_info_layout = 0x7f0c01ec;

  /**
   * The ucrop_ run spans 0x1ed = 493 through 0x1f3 = 499, which is seven entries.
   */
  public static final int ucrop_activity_photobox = 0x7f0c01ed;

  public static final int ucrop_aspect_ratio = 0x7f0c01ee;

  public static final int ucrop_controls = 0x7f0c01ef;

  public static final int ucrop_layout_rotate_wheel = 0x7f0c01f0;

  public static final int ucrop_layout_scale_wheel = 0x7f0c01f1;

  public static final int ucrop_picture_gf_adapter_edit_list = 0x7f0c01f2;

  public static final int ucrop_view = 0x7f0c01f3;

  public static final int unread_message_layout = 0x7f0c01f4;

  public static final int up_load_header_top_layout = 0x7f0c01f5;

  public static final int upsdk_app_dl_progress_dialog = 0x7f0c01f6;

  public static final int upsdk_ota_update_view = 0x7f0c01f7;

  public static final int user_info_dialog_layout = 0x7f0c01f8;

  public static final int user_info_layout = 0x7f0c01f9;

  public static final int utils_toast_view = 0x7f0c01fa;

  /**
   * The view_ entries take 0x1fb = 507 through 0x200 = 512, six in all. viewpager follows at 0x201
   * because after "view" the character '_' sorts before 'p'.
   */
  public static final int view_delandreport = 0x7f0c01fb;

  public static final int view_empty = 0x7f0c01fc;

  public static final int view_empty_statistic = 0x7f0c01fd;

  public static final int view_load_more_common = 0x7f0c01fe;

  public static final int view_schedule_operation = 0x7f0c01ff;

  public static final int view_schedule_order = 0x7f0c0200;

  public static final int viewpager = 0x7f0c0201;

  public static final int voicenotes_recorder_dialog = 0x7f0c0202;

  public static final int way_list_item = 0x7f0c0203;

  public static final int webview_error_view = 0x7f0c0204;

  /**
   * The six wheel_picker_ entries run from 0x205 = 517 to 0x20a = 522. wheel_picker_date precedes
   * wheel_picker_datime because after "dat" the character 'e' sorts before 'i'.
   */
  public static final int wheel_picker_date = 0x7f0c0205;

  public static final int wheel_picker_datime = 0x7f0c0206;

  public static final int wheel_picker_linkage = 0x7f0c0207;

  public static final int wheel_picker_number = 0x7f0c0208;

  public static final int wheel_picker_option = 0x7f0c0209;

  public static final int wheel_picker_time = 0x7f0c020a;

  /**
   * The three widget_pns_ entries at 0x20b to 0x20d = 523 to 525 come before window_image_folders
   * because "wid" sorts before "win".
   */
  public static final int widget_pns_action_bar = 0x7f0c020b;

  public static final int widget_pns_optional_viewgroup = 0x7f0c020c;

  public static final int widget_pns_protocol = 0x7f0c020d;

  /**
   * This final entry holds index 0x20e = 526, the last of the 527 indices 0 through 526. Its
   * decimal value is 2131492864 + 526 = 2131493390, below Integer.MAX_VALUE of 2147483647, so
   * every ID in the table is a positive int.
   */
  public static final int window_image_folders = 0x7f0c020e;

  /**
   * The empty private constructor is never called in this class. It replaces the default public
   * one, so no instance can be created for a type whose members are all static.
   */
  private R$layout() {}
}
