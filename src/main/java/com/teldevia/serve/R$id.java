/*
 * Holds 1683 named int constants that code elsewhere can use as fixed identifiers, referring to
 * each one as R$id.name. The values start at 2131296256 and go up by exactly one per field, so
 * every value is distinct and the last, zoomStack, is 2131296256 + 1682 = 2131297938. The fields
 * are ordered by plain character code, not by meaning or by any number inside a name. That
 * ordering explains the odd sequences below, such as uppercase names coming first and
 * accessibility_custom_action_10 sitting between _1 and _2. The class holds no state and no
 * methods, and a private constructor stops anyone creating an instance, so the only use is reading
 * the static fields.
 */
package com.teldevia.serve;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated. Every field is a static final int set from a literal, which makes it a
 * compile-time constant. The Java compiler copies such values into the classes that read them, so
 * changing a value here does not reach callers until they are recompiled. The same property lets
 * these fields serve as case labels in a switch statement.
 */
public final class R$id {
  /**
   * The first and lowest value; each later field is this number plus its position among the
   * fields, counting from zero. For example AddressTxt, at position 1, is 2131296257.
   */
  public static final int ALT = 2131296256;
  
  /**
   * Distinct from the lowercase addressTxt further down (2131296379), because Java field names are
   * case-sensitive; the two are 122 apart and never interchangeable.
   */
  public static final int AddressTxt = 2131296257;
  
  public static final int BOTTOM_END = 2131296258;
  
  public static final int BOTTOM_START = 2131296259;
  
  public static final int BPic = 2131296260;
  
  /**
   * BaseQuickAdapter_* follows BPic because 'P' (80) has a lower character code than 'a' (97);
   * ordering goes by code point, not alphabetically ignoring case.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131296261;
  
  public static final int BaseQuickAdapter_dragging_support = 2131296262;
  
  public static final int BaseQuickAdapter_swiping_support = 2131296263;
  
  public static final int BaseQuickAdapter_viewholder_support = 2131296264;
  
  /**
   * CENTER (2131296265) and the lowercase center (2131296559) are separate constants with
   * different values. Code that uses one will not match a lookup by the other.
   */
  public static final int CENTER = 2131296265;
  
  public static final int CENTER_CROP = 2131296266;
  
  public static final int CENTER_INSIDE = 2131296267;
  
  public static final int CTRL = 2131296268;
  
  public static final int FIT_CENTER = 2131296269;
  
  public static final int FIT_END = 2131296270;
  
  public static final int FIT_START = 2131296271;
  
  public static final int FIT_XY = 2131296272;
  
  public static final int FPic = 2131296273;
  
  public static final int FUNCTION = 2131296274;
  
  public static final int FixedBehind = 2131296275;
  
  public static final int FixedFront = 2131296276;
  
  public static final int GpsTitleLL = 2131296277;
  
  public static final int KilometreExpand = 2131296278;
  
  public static final int KilometreRecyclerView = 2131296279;
  
  public static final int MATRIX = 2131296280;
  
  public static final int META = 2131296281;
  
  public static final int MULTI = 2131296282;
  
  public static final int MatchLayout = 2131296283;
  
  /**
   * NONE (2131296284) is not the same field as none (2131297150). Picking the wrong case gives a
   * different id with no compile error, because both names exist.
   */
  public static final int NONE = 2131296284;
  
  public static final int OffCarActionTxt = 2131296285;
  
  public static final int RULE_BOTTOM = 2131296286;
  
  public static final int RULE_CENTER = 2131296287;
  
  public static final int SHIFT = 2131296288;
  
  public static final int SINGLE = 2131296289;
  
  public static final int SINGLE_IRREVOCABLY = 2131296290;
  
  public static final int SYM = 2131296291;
  
  /**
   * Scale (2131296292) differs from scale (2131297440); both are valid names, so mixing them up
   * still compiles.
   */
  public static final int Scale = 2131296292;
  
  public static final int TOP_END = 2131296293;
  
  public static final int TOP_START = 2131296294;
  
  public static final int TYPE_DP = 2131296295;
  
  public static final int TYPE_SP = 2131296296;
  
  /**
   * TaskCenterLL (2131296297) and taskCenterLL (2131297572) are two independent ids 1275 apart;
   * only the letter case separates them.
   */
  public static final int TaskCenterLL = 2131296297;
  
  /**
   * TimeTxt (2131296298) is separate from timeTxt (2131297680).
   */
  public static final int TimeTxt = 2131296298;
  
  public static final int Translate = 2131296299;
  
  /**
   * The last field whose name starts with an uppercase letter. Positions 0 to 44, values
   * 2131296256 to 2131296300, hold all 45 such names, because uppercase letters sort before
   * lowercase.
   */
  public static final int TripeInfoLL = 2131296300;
  
  /**
   * The first lowercase-initial name, at 2131296301, directly after the uppercase block.
   */
  public static final int about = 2131296301;
  
  public static final int accessibility_action_clickable_span = 2131296302;
  
  /**
   * The custom action ids are ordered as strings, so the suffix number does not map to an offset.
   * _0 is 2131296303, _1 is 2131296304, and the next value, 2131296305, belongs to _10, not _2.
   * Computing _N as _0 + N gives the wrong field for any N of 2 or more.
   */
  public static final int accessibility_custom_action_0 = 2131296303;
  
  public static final int accessibility_custom_action_1 = 2131296304;
  
  /**
   * Holds the value just after _1 because "10" sorts before "2" as text; _10 through _19 take
   * 2131296305 to 2131296314.
   */
  public static final int accessibility_custom_action_10 = 2131296305;
  
  public static final int accessibility_custom_action_11 = 2131296306;
  
  public static final int accessibility_custom_action_12 = 2131296307;
  
  public static final int accessibility_custom_action_13 = 2131296308;
  
  public static final int accessibility_custom_action_14 = 2131296309;
  
  public static final int accessibility_custom_action_15 = 2131296310;
  
  public static final int accessibility_custom_action_16 = 2131296311;
  
  public static final int accessibility_custom_action_17 = 2131296312;
  
  public static final int accessibility_custom_action_18 = 2131296313;
  
  public static final int accessibility_custom_action_19 = 2131296314;
  
  /**
   * Only reached after all of _10 to _19, so _2 is 2131296315, which is _0 + 12 rather than _0 +
   * 2.
   */
  public static final int accessibility_custom_action_2 = 2131296315;
  
  public static final int accessibility_custom_action_20 = 2131296316;
  
  public static final int accessibility_custom_action_21 = 2131296317;
  
  public static final int accessibility_custom_action_22 = 2131296318;
  
  public static final int accessibility_custom_action_23 = 2131296319;
  
  public static final int accessibility_custom_action_24 = 2131296320;
  
  public static final int accessibility_custom_action_25 = 2131296321;
  
  public static final int accessibility_custom_action_26 = 2131296322;
  
  public static final int accessibility_custom_action_27 = 2131296323;
  
  public static final int accessibility_custom_action_28 = 2131296324;
  
  public static final int accessibility_custom_action_29 = 2131296325;
  
  /**
   * _3 is 2131296326, after _29 (2131296325), again because comparison is character by character.
   */
  public static final int accessibility_custom_action_3 = 2131296326;
  
  public static final int accessibility_custom_action_30 = 2131296327;
  
  public static final int accessibility_custom_action_31 = 2131296328;
  
  /**
   * _4 to _9 carry no two-digit neighbours, so they run consecutively from 2131296329 to
   * 2131296334.
   */
  public static final int accessibility_custom_action_4 = 2131296329;
  
  public static final int accessibility_custom_action_5 = 2131296330;
  
  public static final int accessibility_custom_action_6 = 2131296331;
  
  public static final int accessibility_custom_action_7 = 2131296332;
  
  public static final int accessibility_custom_action_8 = 2131296333;
  
  public static final int accessibility_custom_action_9 = 2131296334;
  
  public static final int accordion = 2131296335;
  
  /**
   * Shorter prefixes sort first, so action (2131296336) comes before action0, actionBtn and the
   * rest that extend it.
   */
  public static final int action = 2131296336;
  
  public static final int action0 = 2131296337;
  
  public static final int actionBtn = 2131296338;
  
  public static final int actionBtnContair = 2131296339;
  
  public static final int actionImage = 2131296340;
  
  public static final int actionRecyclerView = 2131296341;
  
  /**
   * Camel-case names such as actionTxt come before underscore names such as action_bar
   * (2131296343), because 'T' (84) sorts below '_' (95).
   */
  public static final int actionTxt = 2131296342;
  
  /**
   * Underscore names sort after uppercase letters but before lowercase ones. That is why
   * action_bar through action_text sit between actionTxt and actionbarLayoutId.
   */
  public static final int action_bar = 2131296343;
  
  public static final int action_bar_activity_content = 2131296344;
  
  public static final int action_bar_container = 2131296345;
  
  public static final int action_bar_root = 2131296346;
  
  public static final int action_bar_spinner = 2131296347;
  
  public static final int action_bar_subtitle = 2131296348;
  
  public static final int action_bar_title = 2131296349;
  
  public static final int action_container = 2131296350;
  
  public static final int action_context_bar = 2131296351;
  
  public static final int action_divider = 2131296352;
  
  public static final int action_image = 2131296353;
  
  public static final int action_main_fragment_to_home_fragment = 2131296354;
  
  public static final int action_menu_divider = 2131296355;
  
  public static final int action_menu_presenter = 2131296356;
  
  public static final int action_mode_bar = 2131296357;
  
  public static final int action_mode_bar_stub = 2131296358;
  
  public static final int action_mode_close_button = 2131296359;
  
  public static final int action_settings = 2131296360;
  
  public static final int action_text = 2131296361;
  
  public static final int actionbarLayoutId = 2131296362;
  
  public static final int actions = 2131296363;
  
  public static final int activity_chooser_view_content = 2131296364;
  
  public static final int add = 2131296365;
  
  public static final int addImage = 2131296366;
  
  public static final int add_rl = 2131296367;
  
  public static final int add_view_ll = 2131296368;
  
  public static final int addressInput = 2131296369;
  
  public static final int addressLL = 2131296370;
  
  public static final int addressLab = 2131296371;
  
  /**
   * addressLab1 to addressLab4 happen to be consecutive (2131296372 to 2131296375), but only
   * because nothing sorts between them. Adding a name in that range would shift later values, so
   * code should refer to the fields, not to arithmetic on them.
   */
  public static final int addressLab1 = 2131296372;
  
  public static final int addressLab2 = 2131296373;
  
  public static final int addressLab3 = 2131296374;
  
  public static final int addressLab4 = 2131296375;
  
  public static final int addressLl = 2131296376;
  
  public static final int addressNameTxt = 2131296377;
  
  public static final int addressRecyclerView = 2131296378;
  
  /**
   * The lowercase counterpart of AddressTxt; see its value 2131296379 against 2131296257.
   */
  public static final int addressTxt = 2131296379;
  
  public static final int advanceAmountTxt = 2131296380;
  
  public static final int advanceTotalTxt = 2131296381;
  
  public static final int afterLoseGridView = 2131296382;
  
  public static final int albumBtn = 2131296383;
  
  public static final int albumIv = 2131296384;
  
  public static final int albumLayout = 2131296385;
  
  public static final int album_list = 2131296386;
  
  public static final int alertTitle = 2131296387;
  
  public static final int all = 2131296388;
  
  public static final int allActionLL = 2131296389;
  
  public static final int allHoursTxt = 2131296390;
  
  public static final int allKilometreLL = 2131296391;
  
  public static final int allKilometreLLImage = 2131296392;
  
  public static final int allKilometreTxt = 2131296393;
  
  public static final int allPriceTxt = 2131296394;
  
  public static final int allRootLL = 2131296395;
  
  public static final int allsize_textview = 2131296396;
  
  public static final int alpha = 2131296397;
  
  public static final int always = 2131296398;
  
  public static final int animImage1 = 2131296399;
  
  public static final int apkSizeLab = 2131296400;
  
  public static final int appsize_textview = 2131296401;
  
  public static final int arriveDestBtn = 2131296402;
  
  public static final int arriveHintLab = 2131296403;
  
  public static final int arriveHintLab2 = 2131296404;
  
  public static final int async = 2131296405;
  
  public static final int attachPopupContainer = 2131296406;
  
  public static final int audioRecordButton = 2131296407;
  
  public static final int authsdk_back_btn = 2131296408;
  
  public static final int authsdk_checkbox_view = 2131296409;
  
  public static final int authsdk_iv_loading = 2131296410;
  
  public static final int authsdk_lly_loading = 2131296411;
  
  public static final int authsdk_login_view = 2131296412;
  
  public static final int authsdk_logorl_view = 2131296413;
  
  public static final int authsdk_nologobg_view = 2131296414;
  
  public static final int authsdk_number_view = 2131296415;
  
  public static final int authsdk_progressBar = 2131296416;
  
  public static final int authsdk_protocol_view = 2131296417;
  
  public static final int authsdk_switch_view = 2131296418;
  
  public static final int authsdk_title_rl = 2131296419;
  
  public static final int authsdk_title_tv = 2131296420;
  
  public static final int authsdk_title_view = 2131296421;
  
  public static final int authsdk_webview = 2131296422;
  
  public static final int auto = 2131296423;
  
  public static final int back = 2131296424;
  
  public static final int backErpLL = 2131296425;
  
  public static final int backIv = 2131296426;
  
  public static final int backLL = 2131296427;
  
  public static final int backToMainBtn = 2131296428;
  
  public static final int banner = 2131296429;
  
  public static final int bannerImageView = 2131296430;
  
  public static final int banner_body = 2131296431;
  
  public static final int banner_content_root = 2131296432;
  
  public static final int banner_data_key = 2131296433;
  
  public static final int banner_image = 2131296434;
  
  public static final int banner_image_only = 2131296435;
  
  public static final int banner_indicatorId = 2131296436;
  
  public static final int banner_pos_key = 2131296437;
  
  public static final int banner_root = 2131296438;
  
  public static final int banner_text_container = 2131296439;
  
  public static final int banner_title = 2131296440;
  
  public static final int barrier = 2131296441;
  
  public static final int base64 = 2131296442;
  
  public static final int bbContair = 2131296443;
  
  public static final int beforeImageLl = 2131296444;
  
  public static final int beforeServerGridView = 2131296445;
  
  public static final int beginning = 2131296446;
  
  public static final int big = 2131296447;
  
  public static final int bivPic = 2131296448;
  
  public static final int bizTypeContair = 2131296449;
  
  public static final int bizTypeGridView = 2131296450;
  
  public static final int bizTypeLab = 2131296451;
  
  public static final int blocking = 2131296452;
  
  public static final int bonusLL = 2131296453;
  
  public static final int bonusTxt = 2131296454;
  
  public static final int bookingInfoRecyclerView = 2131296455;
  
  public static final int both_month_week_view = 2131296456;
  
  public static final int bottom = 2131296457;
  
  public static final int bottomActionFl = 2131296458;
  
  public static final int bottomLL = 2131296459;
  
  public static final int bottomLayout = 2131296460;
  
  public static final int bottomLine = 2131296461;
  
  public static final int bottomPopupContainer = 2131296462;
  
  public static final int bottom_layout = 2131296463;
  
  public static final int bottom_line = 2131296464;
  
  public static final int brandNameLab = 2131296465;
  
  public static final int btnCancel = 2131296466;
  
  public static final int btnCheck = 2131296467;
  
  public static final int btnLL = 2131296468;
  
  public static final int btnNav = 2131296469;
  
  public static final int btnOk = 2131296470;
  
  public static final int btnSubmit = 2131296471;
  
  public static final int btn_cancel = 2131296472;
  
  public static final int btn_commit = 2131296473;
  
  public static final int btn_left = 2131296474;
  
  public static final int btn_right = 2131296475;
  
  public static final int btn_send = 2131296476;
  
  public static final int buttonPanel = 2131296477;
  
  public static final int calendarView = 2131296478;
  
  public static final int callLL = 2131296479;
  
  public static final int callPhoneBtn = 2131296480;
  
  public static final int callPhoneImage = 2131296481;
  
  public static final int callPhoneLL = 2131296482;
  
  public static final int callPhoneTxt = 2131296483;
  
  public static final int callPoliceImage = 2131296484;
  
  public static final int callServiceLL = 2131296485;
  
  public static final int cameraBtn = 2131296486;
  
  public static final int cameraPreviewView = 2131296487;
  
  public static final int camera_close = 2131296488;
  
  public static final int camera_crop = 2131296489;
  
  public static final int camera_crop_container = 2131296490;
  
  public static final int camera_flash = 2131296491;
  
  public static final int camera_option = 2131296492;
  
  public static final int camera_result = 2131296493;
  
  public static final int camera_result_cancel = 2131296494;
  
  public static final int camera_result_ok = 2131296495;
  
  public static final int camera_surface = 2131296496;
  
  public static final int camera_take = 2131296497;
  
  public static final int canActionTxt = 2131296498;
  
  public static final int canUseTimeTxt = 2131296499;
  
  public static final int cancelTxt = 2131296500;
  
  public static final int cancel_action = 2131296501;
  
  public static final int cancel_bg = 2131296502;
  
  public static final int cancel_button = 2131296503;
  
  public static final int cancel_imageview = 2131296504;
  
  public static final int cancleBtn = 2131296505;
  
  public static final int capture_layout = 2131296506;
  
  public static final int carBrandInfoLab = 2131296507;
  
  public static final int carBrandLab = 2131296508;
  
  public static final int carBrandListView = 2131296509;
  
  public static final int carBrandModelLab = 2131296510;
  
  public static final int carColorLab = 2131296511;
  
  public static final int carColorTxt = 2131296512;
  
  public static final int carDamageGridView = 2131296513;
  
  public static final int carDamagePriceInput = 2131296514;
  
  public static final int carHaveDamageImage = 2131296515;
  
  public static final int carHaveDamageLL = 2131296516;
  
  public static final int carHaveDamageTxt = 2131296517;
  
  public static final int carImage = 2131296518;
  
  public static final int carImageGridView = 2131296519;
  
  public static final int carImageLL = 2131296520;
  
  public static final int carInfoRl = 2131296521;
  
  public static final int carKilInputTxt = 2131296522;
  
  public static final int carLicenseLab = 2131296523;
  
  public static final int carList = 2131296524;
  
  public static final int carManager = 2131296525;
  
  public static final int carManagerLab = 2131296526;
  
  public static final int carModel = 2131296527;
  
  public static final int carModelContair = 2131296528;
  
  public static final int carModelLab = 2131296529;
  
  public static final int carModelListView = 2131296530;
  
  public static final int carModelName = 2131296531;
  
  public static final int carModelTxt = 2131296532;
  
  public static final int carNoDamageImage = 2131296533;
  
  public static final int carNoDamageLL = 2131296534;
  
  public static final int carNoDamageTxt = 2131296535;
  
  public static final int carNumEdit = 2131296536;
  
  public static final int carNumLab = 2131296537;
  
  public static final int carNumTxt = 2131296538;
  
  public static final int carOptionListView = 2131296539;
  
  public static final int carOptionsListView = 2131296540;
  
  public static final int carOwnerEdit = 2131296541;
  
  public static final int carPicContair = 2131296542;
  
  public static final int carPicImageView = 2131296543;
  
  public static final int carRentGridView = 2131296544;
  
  public static final int carRentLL = 2131296545;
  
  public static final int carShoppingRecyclerView = 2131296546;
  
  public static final int carStateBtn = 2131296547;
  
  public static final int carStateTagImageView = 2131296548;
  
  public static final int carStyleLab = 2131296549;
  
  public static final int carTripLL = 2131296550;
  
  public static final int carTripRecyclerView = 2131296551;
  
  public static final int carTripe = 2131296552;
  
  public static final int carTripeImage = 2131296553;
  
  public static final int carTypeLab = 2131296554;
  
  public static final int carWashingInput = 2131296555;
  
  public static final int carkilometreNumLL = 2131296556;
  
  public static final int carriageNumEdit = 2131296557;
  
  public static final int cb_original = 2131296558;
  
  /**
   * Lowercase center at 2131296559, unrelated in value to CENTER at 2131296265.
   */
  public static final int center = 2131296559;
  
  public static final int centerDateLL = 2131296560;
  
  public static final int centerLab = 2131296561;
  
  public static final int centerPopupContainer = 2131296562;
  
  public static final int centerTxt = 2131296563;
  
  public static final int center_horizontal = 2131296564;
  
  public static final int center_vertical = 2131296565;
  
  public static final int chains = 2131296566;
  
  public static final int changeAddressLayout = 2131296567;
  
  public static final int changeAddressNameTxt = 2131296568;
  
  public static final int changeCompany = 2131296569;
  
  public static final int changeFormDataTxt = 2131296570;
  
  public static final int chat_item_content_text = 2131296571;
  
  public static final int chat_item_fail = 2131296572;
  
  public static final int chat_item_header = 2131296573;
  
  public static final int chat_item_layout_content = 2131296574;
  
  public static final int chat_item_progress = 2131296575;
  
  public static final int check = 2131296576;
  
  public static final int checkBox = 2131296577;
  
  public static final int checkCarOrderBtn = 2131296578;
  
  public static final int checkOrderBtn = 2131296579;
  
  public static final int checkOrderDetail = 2131296580;
  
  public static final int checkOrderTotalLab = 2131296581;
  
  public static final int checkTitleLab = 2131296582;
  
  public static final int check_view = 2131296583;
  
  public static final int checkbox = 2131296584;
  
  public static final int checkbox_agree = 2131296585;
  
  public static final int checked = 2131296586;
  
  public static final int child_contair = 2131296587;
  
  public static final int chip = 2131296588;
  
  public static final int chip1 = 2131296589;
  
  public static final int chip2 = 2131296590;
  
  public static final int chip3 = 2131296591;
  
  public static final int chip_group = 2131296592;
  
  public static final int chronometer = 2131296593;
  
  public static final int cityLL = 2131296594;
  
  public static final int clearBtn = 2131296595;
  
  public static final int clear_text = 2131296596;
  
  public static final int clip_horizontal = 2131296597;
  
  public static final int clip_vertical = 2131296598;
  
  public static final int clock_view = 2131296599;
  
  public static final int closeImage = 2131296600;
  
  public static final int closeNavigationBtn = 2131296601;
  
  public static final int closeTxt = 2131296602;
  
  public static final int codeImage = 2131296603;
  
  public static final int codeInputView = 2131296604;
  
  public static final int codeLine = 2131296605;
  
  public static final int collapseActionView = 2131296606;
  
  public static final int commitTxt = 2131296607;
  
  public static final int common_horizontal_line = 2131296608;
  
  public static final int common_toolbar = 2131296609;
  
  public static final int common_toolbar_back = 2131296610;
  
  public static final int companyContair = 2131296611;
  
  public static final int companyKeyEdit = 2131296612;
  
  public static final int companyKeyEditContair = 2131296613;
  
  public static final int companyLL = 2131296614;
  
  public static final int companyLab = 2131296615;
  
  public static final int companyListView = 2131296616;
  
  public static final int companyNameItemTxt = 2131296617;
  
  public static final int companyNameTxt = 2131296618;
  
  public static final int companyResLab = 2131296619;
  
  public static final int companyStateTxt = 2131296620;
  
  public static final int companyTxt = 2131296621;
  
  public static final int compatible = 2131296622;
  
  public static final int confirmPasswordEdit = 2131296623;
  
  public static final int confirm_button = 2131296624;
  
  public static final int contactArrowImage = 2131296625;
  
  public static final int container = 2131296626;
  
  public static final int content = 2131296627;
  
  public static final int contentLab = 2131296628;
  
  public static final int contentPanel = 2131296629;
  
  public static final int content_container = 2131296630;
  
  public static final int content_layout = 2131296631;
  
  public static final int content_textview = 2131296632;
  
  public static final int controls_shadow = 2131296633;
  
  public static final int controls_wrapper = 2131296634;
  
  public static final int coordinator = 2131296635;
  
  public static final int copyLinkLL = 2131296636;
  
  public static final int costDetailRecyclerView = 2131296637;
  
  public static final int countDownTimeLL = 2131296638;
  
  public static final int countDownTimeTxt = 2131296639;
  
  public static final int cp_cancel = 2131296640;
  
  public static final int cp_city_recyclerview = 2131296641;
  
  public static final int cp_clear_all = 2131296642;
  
  public static final int cp_empty_view = 2131296643;
  
  public static final int cp_gird_item_name = 2131296644;
  
  public static final int cp_grid_item_layout = 2131296645;
  
  public static final int cp_hot_list = 2131296646;
  
  public static final int cp_list_item_location = 2131296647;
  
  public static final int cp_list_item_location_layout = 2131296648;
  
  public static final int cp_list_item_name = 2131296649;
  
  public static final int cp_no_result_icon = 2131296650;
  
  public static final int cp_no_result_text = 2131296651;
  
  public static final int cp_overlay = 2131296652;
  
  public static final int cp_search_box = 2131296653;
  
  public static final int cp_search_view = 2131296654;
  
  public static final int cp_side_index_bar = 2131296655;
  
  public static final int crateTime = 2131296656;
  
  public static final int createCompanyImage = 2131296657;
  
  public static final int createCompanyTxt = 2131296658;
  
  public static final int createTimeTxt = 2131296659;
  
  public static final int cropView = 2131296660;
  
  public static final int cube = 2131296661;
  
  public static final int curCarBrandLogoImageView = 2131296662;
  
  public static final int curDistanceLab = 2131296663;
  
  public static final int currentAddressTxt = 2131296664;
  
  public static final int currentCityTxt = 2131296665;
  
  public static final int currentPositionImage = 2131296666;
  
  public static final int currentStateTxt = 2131296667;
  
  public static final int custom = 2131296668;
  
  public static final int customCarLayout = 2131296669;
  
  public static final int customPanel = 2131296670;
  
  public static final int customerNameLab = 2131296671;
  
  public static final int cut = 2131296672;
  
  public static final int dataBinding = 2131296673;
  
  public static final int dataLayout = 2131296674;
  
  public static final int dataSettingBtn = 2131296675;
  
  public static final int dateLab = 2131296676;
  
  public static final int date_picker_actions = 2131296677;
  
  public static final int day = 2131296678;
  
  public static final int dayHoursTxt = 2131296679;
  
  public static final int dayKilTxt = 2131296680;
  
  public static final int dayKillLL = 2131296681;
  
  public static final int dayKilometre = 2131296682;
  
  public static final int decor_content_parent = 2131296683;
  
  public static final int defaultEffect = 2131296684;
  
  public static final int default_activity_button = 2131296685;
  
  public static final int default_mode = 2131296686;
  
  public static final int delayReturnFee = 2131296687;
  
  public static final int deleteBtn = 2131296688;
  
  public static final int depth = 2131296689;
  
  public static final int desTxt = 2131296690;
  
  public static final int design_bottom_sheet = 2131296691;
  
  public static final int design_menu_item_action_area = 2131296692;
  
  public static final int design_menu_item_action_area_stub = 2131296693;
  
  public static final int design_menu_item_text = 2131296694;
  
  public static final int design_navigation_view = 2131296695;
  
  public static final int detailListView = 2131296696;
  
  public static final int detailNameLab = 2131296697;
  
  public static final int dialog_button = 2131296698;
  
  public static final int dialog_modal_cancel = 2131296699;
  
  public static final int dialog_modal_ok = 2131296700;
  
  public static final int dialog_modal_title = 2131296701;
  
  public static final int differKilometrePriceLab = 2131296702;
  
  public static final int differRoadPriceSumLab = 2131296703;
  
  public static final int differTimeoutPriceLab = 2131296704;
  
  public static final int dimensions = 2131296705;
  
  public static final int direct = 2131296706;
  
  public static final int dirverInfo = 2131296707;
  
  public static final int disableHome = 2131296708;
  
  public static final int disabled = 2131296709;
  
  public static final int distanceLab = 2131296710;
  
  public static final int divider = 2131296711;
  
  public static final int dotPointContair = 2131296712;
  
  public static final int downPassengerRecyclerView = 2131296713;
  
  public static final int downloadApkProgress = 2131296714;
  
  public static final int download_info_progress = 2131296715;
  
  public static final int drawerContentContainer = 2131296716;
  
  public static final int drawerLayout = 2131296717;
  
  public static final int driveWayView = 2131296718;
  
  public static final int driverBtn = 2131296719;
  
  public static final int driverCompanyLab = 2131296720;
  
  public static final int driverEndTimeTxt = 2131296721;
  
  public static final int driverInfoLL = 2131296722;
  
  public static final int driverLicenseBPic = 2131296723;
  
  public static final int driverLicenseFPic = 2131296724;
  
  public static final int driverLicenseInfoContair = 2131296725;
  
  public static final int driverLicenseInfoLab = 2131296726;
  
  public static final int driverLicenseInfoResLab = 2131296727;
  
  public static final int driverLicenseTypeLab = 2131296728;
  
  public static final int driverName = 2131296729;
  
  public static final int driverNameLab = 2131296730;
  
  public static final int driverNameTxt = 2131296731;
  
  public static final int driverPhoneTxt = 2131296732;
  
  public static final int driverStartTimeTxt = 2131296733;
  
  public static final int driverType = 2131296734;
  
  public static final int driverTypeContair = 2131296735;
  
  public static final int driverTypeLab = 2131296736;
  
  public static final int driverTypeResLab = 2131296737;
  
  public static final int dropdown_menu = 2131296738;
  
  public static final int editText_content = 2131296739;
  
  public static final int editText_password = 2131296740;
  
  public static final int editText_password_again = 2131296741;
  
  public static final int editText_search = 2131296742;
  
  public static final int edit_query = 2131296743;
  
  public static final int emptyLayout = 2131296744;
  
  public static final int empty_line = 2131296745;
  
  public static final int enable_service_text = 2131296746;
  
  public static final int end = 2131296747;
  
  public static final int endAddressLab = 2131296748;
  
  public static final int endAddressTxt = 2131296749;
  
  public static final int endContair = 2131296750;
  
  public static final int endDateLab = 2131296751;
  
  public static final int endDateTitleLab = 2131296752;
  
  public static final int endHoursTxt = 2131296753;
  
  public static final int endPointContair = 2131296754;
  
  public static final int endTimeLab = 2131296755;
  
  public static final int endTimeTxt = 2131296756;
  
  public static final int end_padder = 2131296757;
  
  public static final int enterAddressTxt = 2131296758;
  
  public static final int enterAlways = 2131296759;
  
  public static final int enterAlwaysCollapsed = 2131296760;
  
  public static final int enterHouseTimeTxt = 2131296761;
  
  public static final int enterHouseTxt = 2131296762;
  
  public static final int enterMileageInput = 2131296763;
  
  public static final int et_content = 2131296764;
  
  public static final int et_emoji = 2131296765;
  
  public static final int exitUntilCollapsed = 2131296766;
  
  public static final int expand = 2131296767;
  
  public static final int expandTxt = 2131296768;
  
  public static final int expand_activities_button = 2131296769;
  
  public static final int expandedWay = 2131296770;
  
  public static final int expanded_menu = 2131296771;
  
  public static final int extendLL = 2131296772;
  
  public static final int extendRecyclerView = 2131296773;
  
  public static final int extendTotalTxt = 2131296774;
  
  public static final int fContair = 2131296775;
  
  public static final int fLab = 2131296776;
  
  public static final int fLine = 2131296777;
  
  public static final int fOval = 2131296778;
  
  public static final int fTitleLab = 2131296779;
  
  public static final int fade = 2131296780;
  
  public static final int feeDetailExpand = 2131296781;
  
  public static final int feeInput = 2131296782;
  
  public static final int feeLab = 2131296783;
  
  public static final int feeList = 2131296784;
  
  public static final int feeListLL = 2131296785;
  
  public static final int feeMoneyEdit = 2131296786;
  
  public static final int feeMoneyLab = 2131296787;
  
  public static final int feeNameTxt = 2131296788;
  
  public static final int feePicTitleLab = 2131296789;
  
  public static final int feePics = 2131296790;
  
  public static final int feeRecyclerView = 2131296791;
  
  public static final int fill = 2131296792;
  
  public static final int fillCenter = 2131296793;
  
  public static final int fillEnd = 2131296794;
  
  public static final int fillPersonLab = 2131296795;
  
  public static final int fillStart = 2131296796;
  
  public static final int fill_horizontal = 2131296797;
  
  public static final int fill_parent = 2131296798;
  
  public static final int fill_vertical = 2131296799;
  
  public static final int filled = 2131296800;
  
  public static final int findPwdBtn = 2131296801;
  
  public static final int fingerImage = 2131296802;
  
  public static final int fingerPrintLL = 2131296803;
  
  public static final int fingerSwitchBtn = 2131296804;
  
  public static final int firstClaimTmeInput = 2131296805;
  
  public static final int firstTimeLab = 2131296806;
  
  public static final int firstWayAddressTxt = 2131296807;
  
  public static final int first_day_of_month = 2131296808;
  
  public static final int first_image = 2131296809;
  
  public static final int fitCenter = 2131296810;
  
  public static final int fitEnd = 2131296811;
  
  public static final int fitStart = 2131296812;
  
  public static final int fitToContents = 2131296813;
  
  public static final int fixed = 2131296814;
  
  public static final int flNoOut = 2131296815;
  
  public static final int flashLightIv = 2131296816;
  
  public static final int flashLightLayout = 2131296817;
  
  public static final int flashLightTv = 2131296818;
  
  public static final int flip = 2131296819;
  
  public static final int floating = 2131296820;
  
  public static final int folder_list = 2131296821;
  
  public static final int forever = 2131296822;
  
  public static final int fou = 2131296823;
  
  public static final int fourLL = 2131296824;
  
  public static final int fourTxt = 2131296825;
  
  public static final int fragment_container_view_tag = 2131296826;
  
  public static final int frameContent = 2131296827;
  
  public static final int frameLayout_activity = 2131296828;
  
  public static final int frameLayout_system = 2131296829;
  
  public static final int frameLayout_work = 2131296830;
  
  public static final int front = 2131296831;
  
  public static final int getCarOilTxt = 2131296832;
  
  public static final int getCarOilView = 2131296833;
  
  public static final int getValidateCodeBtn = 2131296834;
  
  public static final int ghost_view = 2131296835;
  
  public static final int ghost_view_holder = 2131296836;
  
  public static final int glide_custom_view_target_tag = 2131296837;
  
  public static final int goHomeTxt = 2131296838;
  
  public static final int goShoppingMallUrl = 2131296839;
  
  public static final int gone = 2131296840;
  
  public static final int gpsBindLL = 2131296841;
  
  public static final int gpsStepLab = 2131296842;
  
  public static final int group_divider = 2131296843;
  
  public static final int groups = 2131296844;
  
  public static final int hLine = 2131296845;
  
  public static final int handOverTxt = 2131296846;
  
  public static final int handleOverTxt = 2131296847;
  
  public static final int haveImageTxt = 2131296848;
  
  public static final int headImage = 2131296849;
  
  public static final int hideable = 2131296850;
  
  public static final int higher = 2131296851;
  
  public static final int hintHeaderTxt = 2131296852;
  
  public static final int hintLab = 2131296853;
  
  public static final int hintTxt = 2131296854;
  
  public static final int hms_message_text = 2131296855;
  
  public static final int hms_progress_bar = 2131296856;
  
  public static final int hms_progress_text = 2131296857;
  
  public static final int home = 2131296858;
  
  public static final int homeAddressLab = 2131296859;
  
  public static final int homeAsUp = 2131296860;
  
  public static final int home_emoji = 2131296861;
  
  public static final int home_fragment = 2131296862;
  
  public static final int horizontal = 2131296863;
  
  public static final int host_fragment = 2131296864;
  
  public static final int hour = 2131296865;
  
  public static final int hourLLImage = 2131296866;
  
  /**
   * The four hour_* variants are four separate ids in a row; their order comes from the characters
   * "12" before "24" and "has" before "no".
   */
  public static final int hour_12_has_second = 2131296867;
  
  public static final int hour_12_no_second = 2131296868;
  
  public static final int hour_24_has_second = 2131296869;
  
  public static final int hour_24_no_second = 2131296870;
  
  public static final int hoursExpand = 2131296871;
  
  public static final int hoursLL = 2131296872;
  
  public static final int hoursRecyclerView = 2131296873;
  
  public static final int hulueBtn = 2131296874;
  
  public static final int ib_delete = 2131296875;
  
  public static final int icon = 2131296876;
  
  public static final int icon_group = 2131296877;
  
  public static final int idCarNumInput = 2131296878;
  
  public static final int idCardEndTimeTxt = 2131296879;
  
  public static final int idCardStartTimeTxt = 2131296880;
  
  public static final int id_recycler = 2131296881;
  
  public static final int idcardBPic = 2131296882;
  
  public static final int idcardFPic = 2131296883;
  
  public static final int idcardInfoContair = 2131296884;
  
  public static final int idcardInfoLab = 2131296885;
  
  public static final int idcardInfoResLab = 2131296886;
  
  public static final int ifRoom = 2131296887;
  
  public static final int image = 2131296888;
  
  public static final int imageAdvert = 2131296889;
  
  public static final int imageButton = 2131296890;
  
  public static final int imageCodeImage = 2131296891;
  
  public static final int imageCodeInput = 2131296892;
  
  public static final int imageCodeLL = 2131296893;
  
  public static final int imageView_avatar = 2131296894;
  
  public static final int imageView_back = 2131296895;
  
  public static final int imageView_carPic = 2131296896;
  
  public static final int imageView_clear = 2131296897;
  
  public static final int imageView_plain1 = 2131296898;
  
  public static final int imageView_plain2 = 2131296899;
  
  public static final int imageView_refresh = 2131296900;
  
  public static final int imageView_tag = 2131296901;
  
  public static final int imageView_tip = 2131296902;
  
  public static final int imageView_update = 2131296903;
  
  public static final int image_flash = 2131296904;
  
  public static final int image_guide = 2131296905;
  
  public static final int image_preview = 2131296906;
  
  public static final int image_switch = 2131296907;
  
  public static final int image_view_crop = 2131296908;
  
  public static final int image_view_logo = 2131296909;
  
  public static final int image_view_state_aspect_ratio = 2131296910;
  
  public static final int image_view_state_rotate = 2131296911;
  
  public static final int image_view_state_scale = 2131296912;
  
  public static final int imgRichpushBtnBack = 2131296913;
  
  public static final int imgView = 2131296914;
  
  public static final int immersion_fits_layout_overlap = 2131296915;
  
  public static final int immersion_navigation_bar_view = 2131296916;
  
  public static final int immersion_status_bar_view = 2131296917;
  
  public static final int include_amount = 2131296918;
  
  public static final int include_banner = 2131296919;
  
  public static final int include_daily = 2131296920;
  
  public static final int include_orderDispatch = 2131296921;
  
  public static final int include_risk = 2131296922;
  
  public static final int ind_emoji = 2131296923;
  
  public static final int indicator_container = 2131296924;
  
  public static final int info = 2131296925;
  
  public static final int inputLL = 2131296926;
  
  public static final int invisible = 2131296927;
  
  public static final int isCanActionImage = 2131296928;
  
  public static final int isDaKehuTxt = 2131296929;
  
  public static final int italic = 2131296930;
  
  public static final int item_touch_helper_previous_elevation = 2131296931;
  
  public static final int item_tv_time = 2131296932;
  
  public static final int ivAdd = 2131296933;
  
  public static final int ivArrow = 2131296934;
  
  public static final int ivAudio = 2131296935;
  
  public static final int ivEmo = 2131296936;
  
  public static final int ivFile = 2131296937;
  
  public static final int ivImage = 2131296938;
  
  public static final int ivLocation = 2131296939;
  
  public static final int ivPhoto = 2131296940;
  
  public static final int ivPicture = 2131296941;
  
  public static final int ivPlay = 2131296942;
  
  public static final int ivRefreshArrow = 2131296943;
  
  public static final int ivVideo = 2131296944;
  
  public static final int iv_actionBar_back = 2131296945;
  
  public static final int iv_back = 2131296946;
  
  public static final int iv_dot = 2131296947;
  
  public static final int iv_header = 2131296948;
  
  public static final int iv_icon = 2131296949;
  
  public static final int iv_image = 2131296950;
  
  public static final int iv_item_check = 2131296951;
  
  public static final int iv_item_gif = 2131296952;
  
  public static final int iv_item_image = 2131296953;
  
  public static final int iv_item_imageCover = 2131296954;
  
  public static final int iv_item_video = 2131296955;
  
  public static final int iv_main_play = 2131296956;
  
  public static final int iv_more = 2131296957;
  
  public static final int iv_photo = 2131296958;
  
  public static final int iv_play = 2131296959;
  
  public static final int iv_shopping_cart = 2131296960;
  
  public static final int iv_video = 2131296961;
  
  public static final int jmui_send_time_txt = 2131296962;
  
  public static final int joinCompanyTxt = 2131296963;
  
  public static final int jumpNext = 2131296964;
  
  public static final int jumpProcessLL = 2131296965;
  
  public static final int jumpStateTxt = 2131296966;
  
  public static final int keyboard_view = 2131296967;
  
  public static final int knowTxt = 2131296968;
  
  public static final int knownBtn = 2131296969;
  
  public static final int l_line = 2131296970;
  
  public static final int label = 2131296971;
  
  public static final int labeled = 2131296972;
  
  public static final int largeLabel = 2131296973;
  
  public static final int last_select_day = 2131296974;
  
  public static final int last_select_day_ignore_current = 2131296975;
  
  public static final int layout_actionBar = 2131296976;
  
  public static final int layout_aspect_ratio = 2131296977;
  
  public static final int layout_locate = 2131296978;
  
  public static final int layout_rotate_wheel = 2131296979;
  
  public static final int layout_scale_wheel = 2131296980;
  
  public static final int layout_version_2 = 2131296981;
  
  public static final int leaseTermTxt = 2131296982;
  
  public static final int left = 2131296983;
  
  public static final int leftBtn = 2131296984;
  
  public static final int leftTxt = 2131296985;
  
  public static final int left_action = 2131296986;
  
  public static final int left_back = 2131296987;
  
  public static final int letterLab = 2131296988;
  
  public static final int letterView = 2131296989;
  
  public static final int line = 2131296990;
  
  public static final int line1 = 2131296991;
  
  public static final int line3 = 2131296992;
  
  public static final int lineView = 2131296993;
  
  public static final int lineX = 2131296994;
  
  /**
   * linearLayout comes before linearLayout_1 and the other linearLayout_* names because a string
   * that is a prefix of another sorts first.
   */
  public static final int linearLayout = 2131296995;
  
  public static final int linearLayout_1 = 2131296996;
  
  public static final int linearLayout_2 = 2131296997;
  
  public static final int linearLayout_addCar = 2131296998;
  
  public static final int linearLayout_carInfo = 2131296999;
  
  public static final int linearLayout_checkOrder = 2131297000;
  
  public static final int linearLayout_contact = 2131297001;
  
  public static final int linearLayout_container = 2131297002;
  
  public static final int linearLayout_date = 2131297003;
  
  public static final int linearLayout_day = 2131297004;
  
  public static final int linearLayout_operate = 2131297005;
  
  public static final int linearLayout_orderInput = 2131297006;
  
  public static final int linearLayout_orderList = 2131297007;
  
  public static final int linearLayout_payable = 2131297008;
  
  public static final int linearLayout_receivable = 2131297009;
  
  public static final int linearLayout_warning = 2131297010;
  
  public static final int listMode = 2131297011;
  
  public static final int list_item = 2131297012;
  
  public static final int listview_all_city = 2131297013;
  
  public static final int liyouContentLab = 2131297014;
  
  public static final int liyouTitleLab = 2131297015;
  
  public static final int llAdd = 2131297016;
  
  public static final int llContent = 2131297017;
  
  public static final int ll_bottom = 2131297018;
  
  public static final int ll_line = 2131297019;
  
  public static final int ll_pre_select = 2131297020;
  
  public static final int ll_tab_content = 2131297021;
  
  public static final int ll_text_receive = 2131297022;
  
  public static final int ll_text_send = 2131297023;
  
  public static final int ll_week = 2131297024;
  
  public static final int loacing = 2131297025;
  
  public static final int load_more_load_end_view = 2131297026;
  
  public static final int load_more_load_fail_view = 2131297027;
  
  public static final int load_more_loading_view = 2131297028;
  
  public static final int loading = 2131297029;
  
  public static final int loadingRoot = 2131297030;
  
  public static final int loading_progress = 2131297031;
  
  public static final int loading_text = 2131297032;
  
  public static final int localLoginTxt = 2131297033;
  
  public static final int loginBtn = 2131297034;
  
  public static final int loginCardView = 2131297035;
  
  public static final int loginOutBtn = 2131297036;
  
  public static final int logoImage = 2131297037;
  
  public static final int longImg = 2131297038;
  
  public static final int lookCheckList = 2131297039;
  
  public static final int loseGridView = 2131297040;
  
  public static final int lv_bottom = 2131297041;
  
  public static final int lv_header = 2131297042;
  
  public static final int mStateTv = 2131297043;
  
  public static final int mWaveView = 2131297044;
  
  public static final int mainLL = 2131297045;
  
  public static final int main_fragment = 2131297046;
  
  public static final int managerBtn = 2131297047;
  
  public static final int mapFragment = 2131297048;
  
  public static final int mapView = 2131297049;
  
  public static final int masked = 2131297050;
  
  public static final int match_parent = 2131297051;
  
  public static final int mateRefershLayout = 2131297052;
  
  public static final int media_actions = 2131297053;
  
  public static final int menu_crop = 2131297054;
  
  public static final int menu_home = 2131297055;
  
  public static final int menu_loader = 2131297056;
  
  public static final int menu_mine = 2131297057;
  
  public static final int menu_official_account = 2131297058;
  
  public static final int menu_project = 2131297059;
  
  public static final int menu_square = 2131297060;
  
  public static final int message = 2131297061;
  
  public static final int messageContair = 2131297062;
  
  public static final int messageListView = 2131297063;
  
  public static final int messageNumLab = 2131297064;
  
  public static final int messageTimeTxt = 2131297065;
  
  public static final int middle = 2131297066;
  
  public static final int min = 2131297067;
  
  public static final int mini = 2131297068;
  
  public static final int mixed = 2131297069;
  
  public static final int mode_all = 2131297070;
  
  public static final int mode_fix = 2131297071;
  
  public static final int mode_only_current = 2131297072;
  
  public static final int modelLeftContair = 2131297073;
  
  public static final int modelNameLab = 2131297074;
  
  public static final int modelNameTxt = 2131297075;
  
  public static final int modelTitle = 2131297076;
  
  public static final int modifyPwdBtn = 2131297077;
  
  public static final int mon = 2131297078;
  
  public static final int moneyLab = 2131297079;
  
  public static final int moneyTxt = 2131297080;
  
  public static final int month = 2131297081;
  
  public static final int month_day = 2131297082;
  
  public static final int month_grid = 2131297083;
  
  public static final int month_navigation_bar = 2131297084;
  
  public static final int month_navigation_fragment_toggle = 2131297085;
  
  public static final int month_navigation_next = 2131297086;
  
  public static final int month_navigation_previous = 2131297087;
  
  public static final int month_title = 2131297088;
  
  public static final int moreImage = 2131297089;
  
  public static final int moreInfo = 2131297090;
  
  public static final int moreInfoLL = 2131297091;
  
  public static final int moreOptionListView = 2131297092;
  
  public static final int motorNumEdit = 2131297093;
  
  public static final int msgTagView = 2131297094;
  
  public static final int msg_point_tv = 2131297095;
  
  public static final int msg_tv_file_name = 2131297096;
  
  public static final int msg_tv_file_size = 2131297097;
  
  public static final int mtoolbar = 2131297098;
  
  public static final int mtrl_calendar_day_selector_frame = 2131297099;
  
  public static final int mtrl_calendar_days_of_week = 2131297100;
  
  public static final int mtrl_calendar_frame = 2131297101;
  
  public static final int mtrl_calendar_main_pane = 2131297102;
  
  public static final int mtrl_calendar_months = 2131297103;
  
  public static final int mtrl_calendar_selection_frame = 2131297104;
  
  public static final int mtrl_calendar_text_input_frame = 2131297105;
  
  public static final int mtrl_calendar_year_selector_frame = 2131297106;
  
  public static final int mtrl_card_checked_layer_id = 2131297107;
  
  public static final int mtrl_child_content_container = 2131297108;
  
  public static final int mtrl_internal_children_alpha_tag = 2131297109;
  
  public static final int mtrl_picker_fullscreen = 2131297110;
  
  public static final int mtrl_picker_header = 2131297111;
  
  public static final int mtrl_picker_header_selection_text = 2131297112;
  
  public static final int mtrl_picker_header_title_and_selection = 2131297113;
  
  public static final int mtrl_picker_header_toggle = 2131297114;
  
  public static final int mtrl_picker_text_input_date = 2131297115;
  
  public static final int mtrl_picker_text_input_range_end = 2131297116;
  
  public static final int mtrl_picker_text_input_range_start = 2131297117;
  
  public static final int mtrl_picker_title_text = 2131297118;
  
  public static final int multi_mode = 2131297119;
  
  public static final int multiply = 2131297120;
  
  public static final int musicSeekBar = 2131297121;
  
  public static final int myOverviewButtonView = 2131297122;
  
  public static final int myTripList = 2131297123;
  
  public static final int nameEdit = 2131297124;
  
  public static final int nameLab = 2131297125;
  
  public static final int nameTxt = 2131297126;
  
  public static final int name_layout = 2131297127;
  
  public static final int name_textview = 2131297128;
  
  public static final int nav_controller_view_tag = 2131297129;
  
  public static final int nav_host_fragment_container = 2131297130;
  
  public static final int naviMapView = 2131297131;
  
  public static final int navigationContair = 2131297132;
  
  public static final int navigationImage = 2131297133;
  
  public static final int navigation_header_container = 2131297134;
  
  public static final int navigation_ll = 2131297135;
  
  public static final int nested_scroll_view = 2131297136;
  
  public static final int never = 2131297137;
  
  public static final int newPwdEdit = 2131297138;
  
  public static final int nextImage = 2131297139;
  
  public static final int nextLine = 2131297140;
  
  public static final int nextStepLab = 2131297141;
  
  public static final int nextTimeTxt = 2131297142;
  
  public static final int nightServiceLL = 2131297143;
  
  public static final int nightServiceMoneyTxt = 2131297144;
  
  public static final int nightServicePriceTxt = 2131297145;
  
  public static final int noCompeleteOrderList = 2131297146;
  
  public static final int noDataLL = 2131297147;
  
  public static final int noImageRl = 2131297148;
  
  public static final int noScroll = 2131297149;
  
  /**
   * Lowercase none, 2131297150, not equal to NONE at 2131296284.
   */
  public static final int none = 2131297150;
  
  public static final int normal = 2131297151;
  
  public static final int normalCostRecyclerView = 2131297152;
  
  public static final int normalInfoRecyclerView = 2131297153;
  
  public static final int normalTypeLL = 2131297154;
  
  public static final int notification_background = 2131297155;
  
  public static final int notification_main_column = 2131297156;
  
  public static final int notification_main_column_container = 2131297157;
  
  public static final int numTxt = 2131297158;
  
  public static final int numberTxt = 2131297159;
  
  public static final int off = 2131297160;
  
  public static final int offCarArrowImage = 2131297161;
  
  public static final int offCarExpand = 2131297162;
  
  public static final int offCarLL = 2131297163;
  
  public static final int offCarRecyclerView = 2131297164;
  
  public static final int oilContentTxt = 2131297165;
  
  public static final int oilGridView = 2131297166;
  
  public static final int oilMassView = 2131297167;
  
  public static final int oilTitleLab = 2131297168;
  
  public static final int oilView = 2131297169;
  
  public static final int oilViewLL = 2131297170;
  
  public static final int oldPwdEdit = 2131297171;
  
  public static final int on = 2131297172;
  
  public static final int onAttachStateChangeListener = 2131297173;
  
  public static final int onDateChanged = 2131297174;
  
  public static final int oneActionLL = 2131297175;
  
  public static final int oneFeeListTitle = 2131297176;
  
  public static final int onePassImage = 2131297177;
  
  public static final int onePasswordImage = 2131297178;
  
  public static final int oneTxt = 2131297179;
  
  public static final int only_month_view = 2131297180;
  
  public static final int only_week_view = 2131297181;
  
  public static final int openDetailBtn = 2131297182;
  
  public static final int options1 = 2131297183;
  
  public static final int options2 = 2131297184;
  
  public static final int options3 = 2131297185;
  
  public static final int optionsContair = 2131297186;
  
  public static final int optionspicker = 2131297187;
  
  public static final int orderAddressLab = 2131297188;
  
  public static final int orderAmountTxt = 2131297189;
  
  public static final int orderDurationLab = 2131297190;
  
  public static final int orderHavePay = 2131297191;
  
  public static final int orderInfoList = 2131297192;
  
  public static final int orderInfoRecyclerView = 2131297193;
  
  public static final int orderLL = 2131297194;
  
  public static final int orderLineLab = 2131297195;
  
  public static final int orderMoneyLab = 2131297196;
  
  public static final int orderNo = 2131297197;
  
  public static final int orderNumTxt = 2131297198;
  
  public static final int orderNumerLab = 2131297199;
  
  public static final int orderNumerLab2 = 2131297200;
  
  public static final int orderPriceTxt = 2131297201;
  
  public static final int orderTagImage = 2131297202;
  
  public static final int orderTaskRecyclerView = 2131297203;
  
  public static final int orderTimeDLab = 2131297204;
  
  public static final int orderTimeLab = 2131297205;
  
  public static final int orderTotalTxt = 2131297206;
  
  public static final int orderTripLL = 2131297207;
  
  public static final int orderType = 2131297208;
  
  public static final int orderTypeLab = 2131297209;
  
  public static final int orderTypeLab2 = 2131297210;
  
  public static final int orderTypeTxt = 2131297211;
  
  public static final int otherInput = 2131297212;
  
  public static final int otherPicInput = 2131297213;
  
  public static final int outline = 2131297214;
  
  public static final int outmost_container = 2131297215;
  
  public static final int overTimeHoursLL = 2131297216;
  
  public static final int overtimeHoursTxt = 2131297217;
  
  public static final int overtimePriceLL = 2131297218;
  
  public static final int overtimePriceTxt = 2131297219;
  
  public static final int packed = 2131297220;
  
  public static final int pager = 2131297221;
  
  public static final int parallax = 2131297222;
  
  public static final int parent = 2131297223;
  
  public static final int parentPanel = 2131297224;
  
  public static final int parent_matrix = 2131297225;
  
  public static final int parkingInput = 2131297226;
  
  public static final int passengerDesTxt = 2131297227;
  
  public static final int passengerExpand = 2131297228;
  
  public static final int passengerRecyclerView = 2131297229;
  
  public static final int passwordEdit = 2131297230;
  
  public static final int passwordLogin = 2131297231;
  
  public static final int password_toggle = 2131297232;
  
  public static final int payContair = 2131297233;
  
  public static final int payImage = 2131297234;
  
  public static final int payMoneyLL = 2131297235;
  
  public static final int payMoneyLab = 2131297236;
  
  public static final int payMoneyTxt = 2131297237;
  
  public static final int payStateImageView = 2131297238;
  
  public static final int payStateLab = 2131297239;
  
  public static final int payTip = 2131297240;
  
  public static final int pb_load = 2131297241;
  
  public static final int peekHeight = 2131297242;
  
  public static final int percent = 2131297243;
  
  public static final int performance = 2131297244;
  
  public static final int personCenterBtn = 2131297245;
  
  public static final int personalTxt = 2131297246;
  
  public static final int phoneBtn = 2131297247;
  
  public static final int phoneEdit = 2131297248;
  
  public static final int phoneEndLab = 2131297249;
  
  public static final int phoneLab = 2131297250;
  
  public static final int phoneLine = 2131297251;
  
  public static final int phoneNumTxt = 2131297252;
  
  public static final int phoneTxt = 2131297253;
  
  public static final int photoViewContainer = 2131297254;
  
  public static final int picImage = 2131297255;
  
  public static final int picListView = 2131297256;
  
  public static final int picNameLab = 2131297257;
  
  public static final int picsGridView = 2131297258;
  
  public static final int pictureLeftBack = 2131297259;
  
  public static final int picture_id_preview = 2131297260;
  
  public static final int picture_recycler = 2131297261;
  
  public static final int picture_right = 2131297262;
  
  public static final int picture_title = 2131297263;
  
  public static final int picture_tv_cancel = 2131297264;
  
  public static final int picture_tv_ok = 2131297265;
  
  public static final int picture_tv_photo = 2131297266;
  
  public static final int picture_tv_video = 2131297267;
  
  public static final int pin = 2131297268;
  
  public static final int placeholderView = 2131297269;
  
  public static final int plainLL = 2131297270;
  
  public static final int plainPhoneTxt = 2131297271;
  
  public static final int plainUserNameTxt = 2131297272;
  
  public static final int pns_nav_return = 2131297273;
  
  public static final int pns_nav_title = 2131297274;
  
  public static final int pns_optional_layer_container = 2131297275;
  
  public static final int pns_protocol_checkbox = 2131297276;
  
  public static final int pns_protocol_textview = 2131297277;
  
  public static final int popLayoutId = 2131297278;
  
  public static final int pressed = 2131297279;
  
  public static final int preview_image = 2131297280;
  
  public static final int preview_pager = 2131297281;
  
  public static final int preview_view = 2131297282;
  
  public static final int priceExpand = 2131297283;
  
  public static final int priceLL = 2131297284;
  
  public static final int priceLLImage = 2131297285;
  
  public static final int priceRecyclerView = 2131297286;
  
  public static final int priceTxt = 2131297287;
  
  public static final int progressBar = 2131297288;
  
  public static final int progress_circular = 2131297289;
  
  public static final int progress_horizontal = 2131297290;
  
  public static final int protrol = 2131297291;
  
  public static final int protrolLab = 2131297292;
  
  public static final int pushPrograssBar = 2131297293;
  
  public static final int push_big_bigtext_defaultView = 2131297294;
  
  public static final int push_big_bigview_defaultView = 2131297295;
  
  public static final int push_big_defaultView = 2131297296;
  
  public static final int push_big_notification = 2131297297;
  
  public static final int push_big_notification_content = 2131297298;
  
  public static final int push_big_notification_date = 2131297299;
  
  public static final int push_big_notification_icon = 2131297300;
  
  public static final int push_big_notification_icon2 = 2131297301;
  
  public static final int push_big_notification_title = 2131297302;
  
  public static final int push_big_pic_default_Content = 2131297303;
  
  public static final int push_big_text_notification_area = 2131297304;
  
  public static final int push_notification_banner_icon = 2131297305;
  
  public static final int push_notification_banner_img = 2131297306;
  
  public static final int push_notification_banner_layout = 2131297307;
  
  public static final int push_notification_big_icon = 2131297308;
  
  public static final int push_notification_content = 2131297309;
  
  public static final int push_notification_content_one_line = 2131297310;
  
  public static final int push_notification_date = 2131297311;
  
  public static final int push_notification_dot = 2131297312;
  
  public static final int push_notification_fb_content = 2131297313;
  
  public static final int push_notification_fb_content_no_like1 = 2131297314;
  
  public static final int push_notification_fb_content_no_like2 = 2131297315;
  
  public static final int push_notification_fb_content_no_like3 = 2131297316;
  
  public static final int push_notification_fb_content_no_like4 = 2131297317;
  
  public static final int push_notification_for_bottom_margin = 2131297318;
  
  public static final int push_notification_header_expand = 2131297319;
  
  public static final int push_notification_header_neg_fb = 2131297320;
  
  public static final int push_notification_layout_lefttop = 2131297321;
  
  public static final int push_notification_layout_time = 2131297322;
  
  public static final int push_notification_main_layout = 2131297323;
  
  public static final int push_notification_null = 2131297324;
  
  public static final int push_notification_small_icon = 2131297325;
  
  public static final int push_notification_style_1 = 2131297326;
  
  public static final int push_notification_style_1_banner_icon = 2131297327;
  
  public static final int push_notification_style_1_big_icon = 2131297328;
  
  public static final int push_notification_style_1_content = 2131297329;
  
  public static final int push_notification_style_1_date = 2131297330;
  
  public static final int push_notification_style_1_main_layout = 2131297331;
  
  public static final int push_notification_style_1_title = 2131297332;
  
  public static final int push_notification_style_default = 2131297333;
  
  public static final int push_notification_sub_title = 2131297334;
  
  public static final int push_notification_title = 2131297335;
  
  public static final int push_pure_bigview_banner = 2131297336;
  
  public static final int push_pure_bigview_expanded = 2131297337;
  
  public static final int push_pure_close = 2131297338;
  
  public static final int push_root_view = 2131297339;
  
  public static final int pwdEdit = 2131297340;
  
  public static final int pwdLine = 2131297341;
  
  public static final int pyqLL = 2131297342;
  
  public static final int qucheContair = 2131297343;
  
  public static final int radio = 2131297344;
  
  public static final int range_mode = 2131297345;
  
  public static final int rc_audio_state_image = 2131297346;
  
  public static final int rc_audio_state_text = 2131297347;
  
  public static final int rc_message = 2131297348;
  
  public static final int rc_msg_canceled = 2131297349;
  
  public static final int rc_msg_iv_file_type_image = 2131297350;
  
  public static final int receiveUserRecyclerView = 2131297351;
  
  public static final int receiverLL = 2131297352;
  
  public static final int recorder_dialog_icon = 2131297353;
  
  public static final int recorder_dialog_ivVoice = 2131297354;
  
  public static final int recorder_dialog_lLayout = 2131297355;
  
  public static final int recorder_dialog_label = 2131297356;
  
  public static final int recorder_dialog_time_tv = 2131297357;
  
  public static final int recyclerView = 2131297358;
  
  public static final int recyclerView_content = 2131297359;
  
  public static final int recyclerView_daily = 2131297360;
  
  public static final int recyclerView_date = 2131297361;
  
  public static final int recyclerView_orderDispatch = 2131297362;
  
  public static final int recyclerView_orderList = 2131297363;
  
  public static final int recyclerView_risk = 2131297364;
  
  public static final int recyclerView_type = 2131297365;
  
  public static final int redTag = 2131297366;
  
  public static final int red_point = 2131297367;
  
  public static final int refershLayout = 2131297368;
  
  public static final int refreshLayout = 2131297369;
  
  public static final int registerBtn = 2131297370;
  
  public static final int reimbursementBtn = 2131297371;
  
  public static final int reimbursementManagerLab = 2131297372;
  
  public static final int reimbursementManagerList = 2131297373;
  
  public static final int relativeLayout = 2131297374;
  
  public static final int relativeLayout_1 = 2131297375;
  
  public static final int relativeLayout_afterLoseEmpty = 2131297376;
  
  public static final int relativeLayout_carEmpty = 2131297377;
  
  public static final int relativeLayout_carRentEmpty = 2131297378;
  
  public static final int relativeLayout_locPermission = 2131297379;
  
  public static final int relativeLayout_loseEmpty = 2131297380;
  
  public static final int relativeLayout_oilEmpty = 2131297381;
  
  public static final int relativeLayout_oilEnterEmpty = 2131297382;
  
  public static final int relativeLayout_oilHuanCheEmpty = 2131297383;
  
  public static final int relativeLayout_title = 2131297384;
  
  public static final int remakerTxt = 2131297385;
  
  public static final int remarkEdit = 2131297386;
  
  public static final int remarkTxt = 2131297387;
  
  public static final int remarksEdit = 2131297388;
  
  public static final int remarksInput = 2131297389;
  
  public static final int remarksLL = 2131297390;
  
  public static final int remarksLab = 2131297391;
  
  public static final int resultTxt = 2131297392;
  
  public static final int returnCarOilTxt = 2131297393;
  
  public static final int returnCarOilView = 2131297394;
  
  public static final int right = 2131297395;
  
  public static final int rightBtn = 2131297396;
  
  public static final int rightTxt = 2131297397;
  
  public static final int right_action = 2131297398;
  
  public static final int right_icon = 2131297399;
  
  public static final int right_side = 2131297400;
  
  public static final int ripple = 2131297401;
  
  public static final int rlAlbum = 2131297402;
  
  public static final int rlAudio = 2131297403;
  
  public static final int rlEmotion = 2131297404;
  
  public static final int rlFile = 2131297405;
  
  public static final int rlLocation = 2131297406;
  
  public static final int rlPhoto = 2131297407;
  
  public static final int rlRichpushTitleBar = 2131297408;
  
  public static final int rlSeekBar = 2131297409;
  
  public static final int rlVideo = 2131297410;
  
  public static final int rl_container = 2131297411;
  
  public static final int rl_error = 2131297412;
  
  public static final int rl_main_bottom = 2131297413;
  
  public static final int rlroot = 2131297414;
  
  public static final int roadChange = 2131297415;
  
  public static final int roadPriceInput = 2131297416;
  
  public static final int robBtn = 2131297417;
  
  public static final int root = 2131297418;
  
  public static final int rootConstraintLayout = 2131297419;
  
  public static final int rootFl = 2131297420;
  
  public static final int rootLL = 2131297421;
  
  public static final int rootView = 2131297422;
  
  public static final int rootViewBg = 2131297423;
  
  public static final int rootViewFl = 2131297424;
  
  public static final int rotate = 2131297425;
  
  public static final int rotate_scroll_wheel = 2131297426;
  
  public static final int rounded = 2131297427;
  
  public static final int row_index_key = 2131297428;
  
  public static final int rv_chat_list = 2131297429;
  
  public static final int rv_gallery = 2131297430;
  
  public static final int rv_list = 2131297431;
  
  public static final int rv_main_imageFolders = 2131297432;
  
  public static final int rv_main_images = 2131297433;
  
  public static final int rv_topbar = 2131297434;
  
  public static final int s_e_distanceEdit = 2131297435;
  
  public static final int sat = 2131297436;
  
  public static final int saveBtn = 2131297437;
  
  public static final int save_non_transition_alpha = 2131297438;
  
  public static final int save_overlay_view = 2131297439;
  
  /**
   * Lowercase scale, 2131297440, distinct from Scale at 2131296292.
   */
  public static final int scale = 2131297440;
  
  public static final int scale_scroll_wheel = 2131297441;
  
  public static final int screen = 2131297442;
  
  public static final int scroll = 2131297443;
  
  public static final int scrollIndicatorDown = 2131297444;
  
  public static final int scrollIndicatorUp = 2131297445;
  
  public static final int scrollView = 2131297446;
  
  public static final int scroll_layout = 2131297447;
  
  public static final int scroll_view = 2131297448;
  
  public static final int scrollable = 2131297449;
  
  public static final int scrollerView = 2131297450;
  
  public static final int searchImage = 2131297451;
  
  public static final int searchRl = 2131297452;
  
  public static final int search_badge = 2131297453;
  
  public static final int search_bar = 2131297454;
  
  public static final int search_button = 2131297455;
  
  public static final int search_close_btn = 2131297456;
  
  public static final int search_edit_frame = 2131297457;
  
  public static final int search_go_btn = 2131297458;
  
  public static final int search_mag_icon = 2131297459;
  
  public static final int search_plate = 2131297460;
  
  public static final int search_src_text = 2131297461;
  
  public static final int search_voice_btn = 2131297462;
  
  public static final int second = 2131297463;
  
  public static final int seePwdImage = 2131297464;
  
  public static final int selectImage = 2131297465;
  
  public static final int selectLayout = 2131297466;
  
  public static final int select_bar_layout = 2131297467;
  
  public static final int select_dialog_listview = 2131297468;
  
  public static final int selected = 2131297469;
  
  public static final int settingLL = 2131297470;
  
  public static final int sexLab = 2131297471;
  
  public static final int shi = 2131297472;
  
  public static final int shortcut = 2131297473;
  
  public static final int showCustom = 2131297474;
  
  public static final int showHome = 2131297475;
  
  public static final int showPwdLL = 2131297476;
  
  public static final int showTitle = 2131297477;
  
  public static final int shrink = 2131297478;
  
  public static final int side_letter_bar = 2131297479;
  
  public static final int sinHintTxt = 2131297480;
  
  public static final int sinLL = 2131297481;
  
  public static final int single_mode = 2131297482;
  
  public static final int size_layout = 2131297483;
  
  public static final int skipCollapsed = 2131297484;
  
  public static final int slide = 2131297485;
  
  public static final int smallLabel = 2131297486;
  
  public static final int smsCodeEdit = 2131297487;
  
  public static final int snackbar_action = 2131297488;
  
  public static final int snackbar_text = 2131297489;
  
  public static final int snap = 2131297490;
  
  public static final int snapMargins = 2131297491;
  
  public static final int spacer = 2131297492;
  
  public static final int spite_line = 2131297493;
  
  public static final int split_action_bar = 2131297494;
  
  public static final int spread = 2131297495;
  
  public static final int spread_inside = 2131297496;
  
  public static final int src_atop = 2131297497;
  
  public static final int src_in = 2131297498;
  
  public static final int src_over = 2131297499;
  
  public static final int srl_classics_arrow = 2131297500;
  
  public static final int srl_classics_center = 2131297501;
  
  public static final int srl_classics_progress = 2131297502;
  
  public static final int srl_classics_title = 2131297503;
  
  public static final int srl_classics_update = 2131297504;
  
  public static final int srl_item = 2131297505;
  
  public static final int stack = 2131297506;
  
  public static final int standard = 2131297507;
  
  public static final int start = 2131297508;
  
  public static final int startAddressLab = 2131297509;
  
  /**
   * startAddressTXT (2131297510) comes just before startAddressTxt (2131297511). Uppercase 'X'
   * (88) sorts below lowercase 'x' (120), and the two names are separate fields.
   */
  public static final int startAddressTXT = 2131297510;
  
  /**
   * Separate from startAddressTXT one line above; the values differ by exactly one, so swapping
   * them silently picks the other id.
   */
  public static final int startAddressTxt = 2131297511;
  
  public static final int startContair = 2131297512;
  
  public static final int startDateLab = 2131297513;
  
  public static final int startDateTitleLab = 2131297514;
  
  public static final int startHoursTxt = 2131297515;
  
  public static final int startPointContair = 2131297516;
  
  public static final int startTimeLab = 2131297517;
  
  public static final int startTimeTxt = 2131297518;
  
  public static final int startTodayOrderBtn = 2131297519;
  
  public static final int startTripBtn = 2131297520;
  
  public static final int stateLab = 2131297521;
  
  public static final int stateTextLab = 2131297522;
  
  public static final int state_aspect_ratio = 2131297523;
  
  public static final int state_rotate = 2131297524;
  
  public static final int state_scale = 2131297525;
  
  public static final int status_bar_latest_event_content = 2131297526;
  
  public static final int stopTodayBtn = 2131297527;
  
  public static final int stretch = 2131297528;
  
  public static final int submenuarrow = 2131297529;
  
  public static final int submitBtn = 2131297530;
  
  public static final int submit_area = 2131297531;
  
  public static final int sucessImage = 2131297532;
  
  public static final int sumFeeTxt = 2131297533;
  
  public static final int sun = 2131297534;
  
  public static final int sureBtn = 2131297535;
  
  public static final int sureBtnFl = 2131297536;
  
  public static final int sureOutCarBtn = 2131297537;
  
  public static final int surePasswordImage = 2131297538;
  
  public static final int sureTxt = 2131297539;
  
  public static final int swipeRefreshLayout = 2131297540;
  
  public static final int swipe_chat = 2131297541;
  
  public static final int switchFl = 2131297542;
  
  public static final int switchImage = 2131297543;
  
  public static final int switchOffCarList = 2131297544;
  
  public static final int switchUserList = 2131297545;
  
  public static final int tContair = 2131297546;
  
  public static final int tLab = 2131297547;
  
  public static final int tLine = 2131297548;
  
  public static final int tOval = 2131297549;
  
  public static final int tabLayout = 2131297550;
  
  public static final int tabMode = 2131297551;
  
  public static final int tab_icon_iv = 2131297552;
  
  public static final int tab_text_tv = 2131297553;
  
  public static final int tagImage = 2131297554;
  
  public static final int tagRl = 2131297555;
  
  public static final int tag_accessibility_actions = 2131297556;
  
  public static final int tag_accessibility_clickable_spans = 2131297557;
  
  public static final int tag_accessibility_heading = 2131297558;
  
  public static final int tag_accessibility_pane_title = 2131297559;
  
  public static final int tag_key_data = 2131297560;
  
  public static final int tag_key_position = 2131297561;
  
  public static final int tag_on_apply_window_listener = 2131297562;
  
  public static final int tag_on_receive_content_listener = 2131297563;
  
  public static final int tag_on_receive_content_mime_types = 2131297564;
  
  public static final int tag_screen_reader_focusable = 2131297565;
  
  public static final int tag_state_description = 2131297566;
  
  public static final int tag_transition_group = 2131297567;
  
  public static final int tag_unhandled_key_event_manager = 2131297568;
  
  public static final int tag_unhandled_key_listeners = 2131297569;
  
  public static final int tag_view_position = 2131297570;
  
  public static final int tag_window_insets_animation_callback = 2131297571;
  
  /**
   * Lowercase taskCenterLL at 2131297572, distinct from TaskCenterLL at 2131296297.
   */
  public static final int taskCenterLL = 2131297572;
  
  public static final int taskNameTxt = 2131297573;
  
  public static final int taskStateTxt = 2131297574;
  
  public static final int testApp = 2131297575;
  
  public static final int test_checkbox_android_button_tint = 2131297576;
  
  public static final int test_checkbox_app_button_tint = 2131297577;
  
  public static final int text = 2131297578;
  
  public static final int text2 = 2131297579;
  
  public static final int textEnd = 2131297580;
  
  public static final int textSpacerNoButtons = 2131297581;
  
  public static final int textSpacerNoTitle = 2131297582;
  
  public static final int textStart = 2131297583;
  
  /**
   * The textView_* names form a block ordered by the text after the underscore.
   * textView_addCarSchedule starts it at 2131297584, and textView_year ends it at 2131297658.
   */
  public static final int textView_addCarSchedule = 2131297584;
  
  public static final int textView_address = 2131297585;
  
  public static final int textView_all = 2131297586;
  
  public static final int textView_allOrder = 2131297587;
  
  public static final int textView_alreadyAmountCollection = 2131297588;
  
  public static final int textView_alreadyAmountPayment = 2131297589;
  
  public static final int textView_alreadyCollectionTitle = 2131297590;
  
  public static final int textView_alreadyPaymentTitle = 2131297591;
  
  public static final int textView_cancel = 2131297592;
  
  public static final int textView_carInfo = 2131297593;
  
  public static final int textView_checkOrder = 2131297594;
  
  public static final int textView_confirm = 2131297595;
  
  public static final int textView_content = 2131297596;
  
  public static final int textView_cost = 2131297597;
  
  public static final int textView_count = 2131297598;
  
  public static final int textView_countDown = 2131297599;
  
  public static final int textView_dailyTitle = 2131297600;
  
  public static final int textView_date = 2131297601;
  
  public static final int textView_day = 2131297602;
  
  public static final int textView_delete = 2131297603;
  
  public static final int textView_desc = 2131297604;
  
  public static final int textView_desc1 = 2131297605;
  
  public static final int textView_detail = 2131297606;
  
  public static final int textView_deviceNumber = 2131297607;
  
  public static final int textView_deviceState = 2131297608;
  
  public static final int textView_drivingState = 2131297609;
  
  public static final int textView_duration = 2131297610;
  
  public static final int textView_empty = 2131297611;
  
  public static final int textView_gps = 2131297612;
  
  public static final int textView_idle = 2131297613;
  
  public static final int textView_locationTime = 2131297614;
  
  public static final int textView_mileage = 2131297615;
  
  public static final int textView_month = 2131297616;
  
  public static final int textView_name = 2131297617;
  
  public static final int textView_next = 2131297618;
  
  public static final int textView_notcertified = 2131297619;
  
  public static final int textView_notice_activity = 2131297620;
  
  public static final int textView_notice_system = 2131297621;
  
  public static final int textView_notice_work = 2131297622;
  
  public static final int textView_number = 2131297623;
  
  public static final int textView_offlineVehicles = 2131297624;
  
  public static final int textView_onlineVehicle = 2131297625;
  
  public static final int textView_orderNum = 2131297626;
  
  public static final int textView_orderType = 2131297627;
  
  public static final int textView_plaBack = 2131297628;
  
  public static final int textView_recharge = 2131297629;
  
  public static final int textView_rent = 2131297630;
  
  public static final int textView_report = 2131297631;
  
  public static final int textView_reward = 2131297632;
  
  public static final int textView_riskTitle = 2131297633;
  
  public static final int textView_save = 2131297634;
  
  public static final int textView_search = 2131297635;
  
  public static final int textView_serviceVehicles = 2131297636;
  
  public static final int textView_simNumber = 2131297637;
  
  public static final int textView_speed = 2131297638;
  
  public static final int textView_stayAmountCollection = 2131297639;
  
  public static final int textView_stayAmountPayment = 2131297640;
  
  public static final int textView_stayCollectionTitle = 2131297641;
  
  public static final int textView_stayPaymentTitle = 2131297642;
  
  public static final int textView_test = 2131297643;
  
  public static final int textView_time = 2131297644;
  
  public static final int textView_title = 2131297645;
  
  public static final int textView_toGranted = 2131297646;
  
  public static final int textView_toRecharge = 2131297647;
  
  public static final int textView_total = 2131297648;
  
  public static final int textView_totalAmountCollection = 2131297649;
  
  public static final int textView_totalAmountPayment = 2131297650;
  
  public static final int textView_totalCollectionTitle = 2131297651;
  
  public static final int textView_totalPaymentTitle = 2131297652;
  
  public static final int textView_value = 2131297653;
  
  public static final int textView_waitClose = 2131297654;
  
  public static final int textView_waitDelivery = 2131297655;
  
  public static final int textView_warning = 2131297656;
  
  public static final int textView_week = 2131297657;
  
  public static final int textView_year = 2131297658;
  
  public static final int textWatcher = 2131297659;
  
  public static final int text_input_end_icon = 2131297660;
  
  public static final int text_input_start_icon = 2131297661;
  
  public static final int text_view_crop = 2131297662;
  
  public static final int text_view_rotate = 2131297663;
  
  public static final int text_view_scale = 2131297664;
  
  public static final int textinput_counter = 2131297665;
  
  public static final int textinput_error = 2131297666;
  
  public static final int textinput_helper_text = 2131297667;
  
  public static final int textinput_placeholder = 2131297668;
  
  public static final int textinput_prefix_text = 2131297669;
  
  public static final int textinput_suffix_text = 2131297670;
  
  public static final int third_app_dl_progress_text = 2131297671;
  
  public static final int third_app_dl_progressbar = 2131297672;
  
  public static final int third_app_warn_text = 2131297673;
  
  public static final int threeTxt = 2131297674;
  
  public static final int thum_img = 2131297675;
  
  public static final int time = 2131297676;
  
  public static final int timeCountLab = 2131297677;
  
  public static final int timeLL = 2131297678;
  
  public static final int timeLab = 2131297679;
  
  /**
   * Lowercase timeTxt, 2131297680, is not TimeTxt at 2131296298.
   */
  public static final int timeTxt = 2131297680;
  
  public static final int timepicker = 2131297681;
  
  public static final int tipCardLL = 2131297682;
  
  public static final int tipImage = 2131297683;
  
  public static final int tipLL = 2131297684;
  
  public static final int tipTxt = 2131297685;
  
  public static final int titEdit = 2131297686;
  
  public static final int titLab = 2131297687;
  
  public static final int title = 2131297688;
  
  public static final int titleBar = 2131297689;
  
  public static final int titleDividerNoCustom = 2131297690;
  
  public static final int titleLab = 2131297691;
  
  public static final int titleTxt = 2131297692;
  
  public static final int title_container = 2131297693;
  
  public static final int title_template = 2131297694;
  
  public static final int todayEndTimeTxt = 2131297695;
  
  public static final int todayHourTxt = 2131297696;
  
  public static final int todayKmEdit = 2131297697;
  
  public static final int todayKmLL = 2131297698;
  
  public static final int todayMoneyTxt = 2131297699;
  
  public static final int todayOrderNum = 2131297700;
  
  public static final int todayOvertimeFeeTxt = 2131297701;
  
  public static final int todayOvertimeTxt = 2131297702;
  
  public static final int todayRunKilTxt = 2131297703;
  
  public static final int todayStartTimeTxt = 2131297704;
  
  public static final int todayTimeEdit = 2131297705;
  
  public static final int todayTimeLL = 2131297706;
  
  public static final int todayTimeTxt = 2131297707;
  
  public static final int todayTripTimeLL = 2131297708;
  
  public static final int todayTxt = 2131297709;
  
  public static final int toolbar = 2131297710;
  
  public static final int toolbar_title = 2131297711;
  
  public static final int top = 2131297712;
  
  public static final int topCarView = 2131297713;
  
  public static final int topContair = 2131297714;
  
  public static final int topImageView = 2131297715;
  
  public static final int topInfoLL = 2131297716;
  
  public static final int topLine = 2131297717;
  
  public static final int topPanel = 2131297718;
  
  public static final int topRl = 2131297719;
  
  public static final int top_line = 2131297720;
  
  public static final int totalCheckOrderListView = 2131297721;
  
  public static final int totalMoneyLab = 2131297722;
  
  public static final int totalPayTxt = 2131297723;
  
  public static final int touch_outside = 2131297724;
  
  public static final int tovalLab = 2131297725;
  
  public static final int trafficBtn = 2131297726;
  
  public static final int transition_current_scene = 2131297727;
  
  public static final int transition_layout_save = 2131297728;
  
  public static final int transition_position = 2131297729;
  
  public static final int transition_scene_layoutid_cache = 2131297730;
  
  public static final int transition_transform = 2131297731;
  
  public static final int tripInfoBtn = 2131297732;
  
  public static final int tripInfoLL = 2131297733;
  
  public static final int tripInfoRecyclerView = 2131297734;
  
  public static final int tripListBtn = 2131297735;
  
  public static final int tripListView = 2131297736;
  
  public static final int tripeClickLL = 2131297737;
  
  public static final int tripeFromClickLL = 2131297738;
  
  public static final int tripeFromDataLL = 2131297739;
  
  public static final int tripeFromRecyclerView = 2131297740;
  
  public static final int tripeFromView = 2131297741;
  
  public static final int tripeView = 2131297742;
  
  public static final int ttContair = 2131297743;
  
  public static final int ttLab = 2131297744;
  
  public static final int ttOval = 2131297745;
  
  public static final int ttovalLab = 2131297746;
  
  public static final int turnTipView = 2131297747;
  
  public static final int tvCamera = 2131297748;
  
  public static final int tvCheck = 2131297749;
  
  public static final int tvDuration = 2131297750;
  
  public static final int tvForgetPassword = 2131297751;
  
  public static final int tvGetCode = 2131297752;
  
  public static final int tvLoginPhoneNum = 2131297753;
  
  public static final int tvMoreText = 2131297754;
  
  public static final int tvNoPassWordLogin = 2131297755;
  
  public static final int tvPassWordLogin = 2131297756;
  
  public static final int tvRichpushTitle = 2131297757;
  
  public static final int tvTitle = 2131297758;
  
  public static final int tvVerificationCodeInput = 2131297759;
  
  public static final int tv_PlayPause = 2131297760;
  
  public static final int tv_Quit = 2131297761;
  
  public static final int tv_Stop = 2131297762;
  
  public static final int tv_actionBar_commit = 2131297763;
  
  public static final int tv_actionBar_title = 2131297764;
  
  public static final int tv_cancel = 2131297765;
  
  public static final int tv_confirm = 2131297766;
  
  public static final int tv_content = 2131297767;
  
  public static final int tv_duration = 2131297768;
  
  public static final int tv_empty = 2131297769;
  
  public static final int tv_folder_name = 2131297770;
  
  public static final int tv_gif = 2131297771;
  
  public static final int tv_hot_city_name = 2131297772;
  
  public static final int tv_image_time = 2131297773;
  
  public static final int tv_input = 2131297774;
  
  public static final int tv_isGif = 2131297775;
  
  public static final int tv_item_city_listview_letter = 2131297776;
  
  public static final int tv_item_city_listview_name = 2131297777;
  
  public static final int tv_item_folderName = 2131297778;
  
  public static final int tv_item_imageSize = 2131297779;
  
  public static final int tv_item_result_listview_name = 2131297780;
  
  public static final int tv_item_videoDuration = 2131297781;
  
  public static final int tv_letter_overlay = 2131297782;
  
  public static final int tv_load_dialog = 2131297783;
  
  public static final int tv_located_city = 2131297784;
  
  public static final int tv_long_chart = 2131297785;
  
  public static final int tv_main_imageFolders = 2131297786;
  
  public static final int tv_media_num = 2131297787;
  
  public static final int tv_musicStatus = 2131297788;
  
  public static final int tv_musicTime = 2131297789;
  
  public static final int tv_musicTotal = 2131297790;
  
  public static final int tv_pager_indicator = 2131297791;
  
  public static final int tv_prompt = 2131297792;
  
  public static final int tv_save = 2131297793;
  
  public static final int tv_select_pic = 2131297794;
  
  public static final int tv_selected = 2131297795;
  
  public static final int tv_sign = 2131297796;
  
  public static final int tv_take_photo = 2131297797;
  
  public static final int tv_take_video = 2131297798;
  
  public static final int tv_text = 2131297799;
  
  public static final int tv_title = 2131297800;
  
  public static final int twoPassImage = 2131297801;
  
  public static final int twoTimeLab = 2131297802;
  
  public static final int twoTxt = 2131297803;
  
  public static final int typeAndNameTxt = 2131297804;
  
  public static final int typeContair = 2131297805;
  
  public static final int typeNameLab = 2131297806;
  
  public static final int typeTxt = 2131297807;
  
  public static final int ucrop = 2131297808;
  
  public static final int ucrop_frame = 2131297809;
  
  public static final int ucrop_photobox = 2131297810;
  
  public static final int unPayLL = 2131297811;
  
  public static final int unchecked = 2131297812;
  
  public static final int uniform = 2131297813;
  
  public static final int unitTxt = 2131297814;
  
  public static final int unlabeled = 2131297815;
  
  public static final int up = 2131297816;
  
  public static final int upLoadCarLL = 2131297817;
  
  public static final int upPassengerRecyclerView = 2131297818;
  
  public static final int upgralInfoLab = 2131297819;
  
  public static final int upgralLab = 2131297820;
  
  public static final int useDateLab = 2131297821;
  
  public static final int useInfoRecyclerView = 2131297822;
  
  public static final int useLogo = 2131297823;
  
  public static final int useRecyclerView = 2131297824;
  
  public static final int userCarTimeTxt = 2131297825;
  
  public static final int userExpandLayout = 2131297826;
  
  public static final int userHeadContair = 2131297827;
  
  public static final int userHeadImage = 2131297828;
  
  public static final int userHeadImageView = 2131297829;
  
  public static final int userHradImageView = 2131297830;
  
  public static final int userInfoContair = 2131297831;
  
  public static final int userInfoLL = 2131297832;
  
  public static final int userInfoRecyclerView = 2131297833;
  
  public static final int userLL = 2131297834;
  
  public static final int userNameTxt = 2131297835;
  
  public static final int userSignBtn = 2131297836;
  
  public static final int userSignLL = 2131297837;
  
  public static final int userSignView = 2131297838;
  
  public static final int userStateImage = 2131297839;
  
  public static final int userXieYiLL = 2131297840;
  
  public static final int userXieYiTxt = 2131297841;
  
  public static final int utvBottomIconView = 2131297842;
  
  public static final int utvLeftIconView = 2131297843;
  
  public static final int utvRightIconView = 2131297844;
  
  public static final int utvTopIconView = 2131297845;
  
  public static final int v21 = 2131297846;
  
  public static final int validateCodeEdit = 2131297847;
  
  public static final int valueLab = 2131297848;
  
  public static final int valueTxt = 2131297849;
  
  public static final int versionLab = 2131297850;
  
  public static final int version_layout = 2131297851;
  
  public static final int version_textview = 2131297852;
  
  public static final int vertical = 2131297853;
  
  public static final int video = 2131297854;
  
  public static final int video_line = 2131297855;
  
  public static final int video_play_preview = 2131297856;
  
  public static final int video_view = 2131297857;
  
  public static final int viewBorder = 2131297858;
  
  public static final int viewClickMask = 2131297859;
  
  public static final int viewPager = 2131297860;
  
  public static final int view_count = 2131297861;
  
  public static final int view_count_tag = 2131297862;
  
  public static final int view_hint = 2131297863;
  
  public static final int view_index_tag = 2131297864;
  
  public static final int view_line = 2131297865;
  
  public static final int view_offset_helper = 2131297866;
  
  public static final int view_overlay = 2131297867;
  
  public static final int view_statusbar_shadow = 2131297868;
  
  public static final int view_tag = 2131297869;
  
  public static final int view_tree_view_model_store_owner = 2131297870;
  
  public static final int viewfinder_view = 2131297871;
  
  public static final int visible = 2131297872;
  
  public static final int visible_removing_fragment_view_tag = 2131297873;
  
  public static final int vpHome = 2131297874;
  
  public static final int vp_emoji = 2131297875;
  
  public static final int vp_layout = 2131297876;
  
  public static final int vp_main_preImage = 2131297877;
  
  public static final int vp_month = 2131297878;
  
  public static final int vp_week = 2131297879;
  
  public static final int waitBtn = 2131297880;
  
  public static final int waitContactBtn = 2131297881;
  
  public static final int wayControlLL = 2131297882;
  
  public static final int wayDoRecyclerView = 2131297883;
  
  public static final int wayInfoRecyclerView = 2131297884;
  
  public static final int wayLab = 2131297885;
  
  public static final int wayName = 2131297886;
  
  public static final int wayNumTxt = 2131297887;
  
  public static final int wayPointImage = 2131297888;
  
  public static final int wayPointName = 2131297889;
  
  public static final int wayTagImage = 2131297890;
  
  public static final int webView = 2131297891;
  
  public static final int wechatLL = 2131297892;
  
  public static final int welcome_contair = 2131297893;
  
  /**
   * The wheel_picker_* names are grouped only by their shared prefix and character order. The
   * date, linkage, number, option and time groups follow each other from 2131297894 to 2131297919.
   */
  public static final int wheel_picker_date_day_label = 2131297894;
  
  public static final int wheel_picker_date_day_wheel = 2131297895;
  
  public static final int wheel_picker_date_month_label = 2131297896;
  
  public static final int wheel_picker_date_month_wheel = 2131297897;
  
  public static final int wheel_picker_date_wheel = 2131297898;
  
  public static final int wheel_picker_date_year_label = 2131297899;
  
  public static final int wheel_picker_date_year_wheel = 2131297900;
  
  public static final int wheel_picker_linkage_first_label = 2131297901;
  
  public static final int wheel_picker_linkage_first_wheel = 2131297902;
  
  public static final int wheel_picker_linkage_loading = 2131297903;
  
  public static final int wheel_picker_linkage_second_label = 2131297904;
  
  public static final int wheel_picker_linkage_second_wheel = 2131297905;
  
  public static final int wheel_picker_linkage_third_label = 2131297906;
  
  public static final int wheel_picker_linkage_third_wheel = 2131297907;
  
  public static final int wheel_picker_number_label = 2131297908;
  
  public static final int wheel_picker_number_wheel = 2131297909;
  
  public static final int wheel_picker_option_label = 2131297910;
  
  public static final int wheel_picker_option_wheel = 2131297911;
  
  public static final int wheel_picker_time_hour_label = 2131297912;
  
  public static final int wheel_picker_time_hour_wheel = 2131297913;
  
  public static final int wheel_picker_time_meridiem_wheel = 2131297914;
  
  public static final int wheel_picker_time_minute_label = 2131297915;
  
  public static final int wheel_picker_time_minute_wheel = 2131297916;
  
  public static final int wheel_picker_time_second_label = 2131297917;
  
  public static final int wheel_picker_time_second_wheel = 2131297918;
  
  public static final int wheel_picker_time_wheel = 2131297919;
  
  public static final int withText = 2131297920;
  
  public static final int withinBounds = 2131297921;
  
  public static final int workAreaRecyclerView = 2131297922;
  
  public static final int wrap = 2131297923;
  
  public static final int wrap_content = 2131297924;
  
  public static final int wrapper_controls = 2131297925;
  
  public static final int wrapper_reset_rotate = 2131297926;
  
  public static final int wrapper_rotate_by_angle = 2131297927;
  
  public static final int wrapper_states = 2131297928;
  
  public static final int wvPopwin = 2131297929;
  
  public static final int year = 2131297930;
  
  public static final int year_month = 2131297931;
  
  public static final int year_month_day = 2131297932;
  
  public static final int yingShiTxt = 2131297933;
  
  public static final int zoom = 2131297934;
  
  public static final int zoomCenter = 2131297935;
  
  public static final int zoomFade = 2131297936;
  
  public static final int zoomInIntersectionView = 2131297937;
  
  /**
   * The final and highest value, at position 1682: 2131296256 + 1682 = 2131297938. The fields
   * therefore cover 1683 consecutive integers with no gaps.
   */
  public static final int zoomStack = 2131297938;
  
  /**
   * Private and empty, so no instance can be created; the class is used only through its static
   * constants.
   */
  private R$id() {}
}
