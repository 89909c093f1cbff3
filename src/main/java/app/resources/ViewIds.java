/*
 * Declares one final class whose members are all public static final int fields, each set from an
 * integer literal, so the file is a table of 681 named numbers that other code reads by name. It
 * has no methods, no constructor of its own and no instance state. No value is computed from
 * another, so the order of declarations has no effect on any value. Every literal lies between
 * 2131623936 and 2131624616, below Integer.MAX_VALUE, so each constant is a positive int.
 */
package app.resources;

/**
 * The annotation asks javac and any tool that honors it to stay silent for the whole class, so
 * names such as EditText01 or single letters, which break usual Java naming style, raise no
 * warnings here.
 */
@SuppressWarnings("all")
public final class ViewIds {
	/**
	 * Each field is a constant variable (static, final, primitive, with a literal initializer), so
	 * javac copies its value into every class that reads it. Changing a number here has no effect
	 * on callers until they are recompiled as well. The same property lets these names serve as
	 * case labels in a switch, where two equal values in one switch would be a compile error.
	 */
	public static final int EditText01 = 2131624095;
	/**
	 * Values are not tied to declaration order: ExtVideoView1 (2131624548) falls between
	 * realTimeSurfaceView1 (2131624547) and imagePlayer1 (2131624549), which are declared hundreds
	 * of lines away. To find a value you have to read the field's own line.
	 */
	public static final int ExtVideoView1 = 2131624548;
	public static final int ImageButton01 = 2131624085;
	/**
	 * The numeric suffixes of ImageView01 to ImageView06 do not track their values: ImageView04
	 * holds 2131624059, which is below ImageView01's 2131624086, and ImageView06 jumps to
	 * 2131624137.
	 */
	public static final int ImageView01 = 2131624086;
	public static final int ImageView02 = 2131624089;
	public static final int ImageView03 = 2131624092;
	public static final int ImageView04 = 2131624059;
	public static final int ImageView05 = 2131624098;
	public static final int ImageView06 = 2131624137;
	/**
	 * ImgCancel (2131624194) and ImgDelete (2131624196) are two apart. The value between them
	 * belongs to holder (2131624195), and clear_et continues the run at 2131624197.
	 */
	public static final int ImgCancel = 2131624194;
	public static final int ImgDelete = 2131624196;
	public static final int RelativeLayout = 2131624394;
	public static final int RelativeLayout1 = 2131624445;
	public static final int RelativeLayout2 = 2131624451;
	public static final int Shadow1 = 2131624536;
	public static final int Shadow2 = 2131624537;
	public static final int TextView02 = 2131624582;
	public static final int TextView03 = 2131624073;
	public static final int TextView04 = 2131624498;
	public static final int TextView06 = 2131624496;
	public static final int TextView1 = 2131624403;
	public static final int View01 = 2131624130;
	public static final int accept_after_button_container = 2131624386;
	public static final int account_content = 2131624458;
	public static final int acountSetiingLayout = 2131624071;
	public static final int action0 = 2131624475;
	public static final int action_bar = 2131624037;
	/**
	 * This field holds 2131623936, the smallest value in the class. From here up to webview
	 * (2131623959), values rise in the same order as the names sort: action_bar_spinner
	 * 2131623937, action_menu_divider 2131623938, action_menu_presenter 2131623939, command
	 * 2131623940, decode 2131623942.
	 */
	public static final int action_bar_activity_content = 2131623936;
	public static final int action_bar_container = 2131624036;
	/**
	 * action_bar_root (2131624032) through action_context_bar (2131624038) form an unbroken run of
	 * seven values. By value the order is action_bar_root, action_mode_bar_stub, action_mode_bar,
	 * decor_content_parent, action_bar_container, action_bar, action_context_bar, which differs
	 * from the alphabetical order of their declarations.
	 */
	public static final int action_bar_root = 2131624032;
	public static final int action_bar_spinner = 2131623937;
	public static final int action_bar_subtitle = 2131624009;
	/**
	 * 2131624008 starts a dense run that ends at radio (2131624031) and mixes names from all over
	 * the class: action_bar_subtitle 2131624009, action_mode_close_button 2131624010, image
	 * 2131624013, icon 2131624016, title 2131624017, checkbox 2131624029.
	 */
	public static final int action_bar_title = 2131624008;
	public static final int action_context_bar = 2131624038;
	public static final int action_divider = 2131624479;
	public static final int action_menu_divider = 2131623938;
	public static final int action_menu_presenter = 2131623939;
	public static final int action_mode_bar = 2131624034;
	public static final int action_mode_bar_stub = 2131624033;
	public static final int action_mode_close_button = 2131624010;
	public static final int activity_chooser_view_content = 2131624011;
	public static final int add = 2131624329;
	public static final int add_module = 2131624163;
	public static final int add_timing = 2131624161;
	public static final int address = 2131624433;
	public static final int administrator_content = 2131624349;
	public static final int affirm_password = 2131624066;
	public static final int alarm_main_frame_imageview = 2131624190;
	public static final int alarm_main_text = 2131624192;
	public static final int alarm_sub_text = 2131624193;
	public static final int alertTitle = 2131624021;
	public static final int alert_password = 2131624113;
	public static final int alert_settings = 2131624102;
	/**
	 * always, collapseActionView, ifRoom, never and withText hold 2131623978 to 2131623982, one
	 * apart and in the same order as their names sort.
	 */
	public static final int always = 2131623978;
	public static final int app_lock_item = 2131624106;
	public static final int areaName = 2131624332;
	public static final int back = 2131624567;
	public static final int background = 2131624533;
	public static final int baseTitle1 = 2131624200;
	/**
	 * beginning, end and middle take 2131623975, 2131623976 and 2131623977, another small run
	 * whose values follow alphabetical name order.
	 */
	public static final int beginning = 2131623975;
	public static final int bg = 2131624184;
	/**
	 * binding_phone, binding_phone_statue, binding_qq and binding_qq_statue take 2131624108 to
	 * 2131624111 in declaration order. Each _statue entry sits one above the entry it is paired
	 * with.
	 */
	public static final int binding_phone = 2131624108;
	public static final int binding_phone_statue = 2131624109;
	public static final int binding_qq = 2131624110;
	public static final int binding_qq_statue = 2131624111;
	/**
	 * both (2131623983), disabled (2131623984) and manualOnly (2131623985) are followed by the
	 * four pull entries at 2131623986 to 2131623989. Across these seven, the values rise in name
	 * order.
	 */
	public static final int both = 2131623983;
	public static final int bottom = 2131624001;
	public static final int bottom_flipper = 2131624379;
	public static final int brighten_button = 2131624431;
	public static final int btn_cancel = 2131624380;
	public static final int btn_go_back = 2131624439;
	public static final int btn_go_forward = 2131624440;
	public static final int btn_go_refresh = 2131624441;
	public static final int btn_left = 2131624226;
	public static final int btn_pick_photo = 2131624542;
	public static final int btn_right = 2131624227;
	public static final int btn_sure = 2131624345;
	public static final int btn_take_photo = 2131624543;
	public static final int btns_layout = 2131624322;
	public static final int button1 = 2131624100;
	public static final int buttonGroupView1 = 2131624186;
	public static final int buttonGroupView2 = 2131624469;
	public static final int buttonGroupView3 = 2131624470;
	public static final int buttonPanel = 2131624027;
	public static final int button_accept = 2131624384;
	public static final int button_container = 2131624282;
	public static final int button_deny = 2131624385;
	public static final int button_left_TV = 2131624212;
	public static final int button_low_statue_light_save = 2131624438;
	public static final int button_one = 2131624309;
	public static final int button_right_TV = 2131624215;
	public static final int button_two = 2131624310;
	public static final int buttons = 2131624211;
	public static final int by_pass_air_rl = 2131624586;
	public static final int calendarView1 = 2131624359;
	public static final int cancel = 2131624499;
	public static final int cancelBtn = 2131624342;
	public static final int cancel_action = 2131624476;
	/**
	 * cancle (2131624167) and determine (2131624168) are adjacent. heading and type continue the
	 * run to 2131624170, where the interleaved name1/value1 group begins.
	 */
	public static final int cancle = 2131624167;
	public static final int capture_frame = 2131624231;
	public static final int capture_preview_view = 2131624232;
	public static final int capture_viewfinder_view = 2131624233;
	public static final int channel_add = 2131624559;
	public static final int channel_subtract = 2131624560;
	public static final int chat_nick_name_textview = 2131624097;
	public static final int checkBox1 = 2131624461;
	public static final int checkbox = 2131624029;
	public static final int chronometer = 2131624482;
	public static final int circleButtonGroup1 = 2131624367;
	public static final int circle_iv = 2131624362;
	public static final int clear_cache = 2131624105;
	public static final int clear_et = 2131624197;
	public static final int clear_is_ok_button = 2131624140;
	public static final int clearbtton_duanx = 2131624082;
	/**
	 * Values here come in groups of three: ImageView01 2131624086, txt_tip 2131624087,
	 * clearbtton_password 2131624088; ImageView02 2131624089, user_password_repeat 2131624090,
	 * clearbutton_repeatpassword 2131624091; ImageView03 2131624092, user_nickname 2131624093,
	 * clearbuton_nickname 2131624094.
	 */
	public static final int clearbtton_password = 2131624088;
	public static final int clearbuton_nickname = 2131624094;
	public static final int clearbutton_repeatpassword = 2131624091;
	public static final int clearphone = 2131624054;
	public static final int clickRemove = 2131623970;
	public static final int close = 2131624313;
	public static final int cm_goods_add_shop_cat = 2131624252;
	/**
	 * cm_goods_dec (2131624292), cm_goods_count (2131624293) and cm_goods_inc (2131624294) are
	 * consecutive. They fall inside a run from cm_goods_detail_container (2131624287) to
	 * cm_sticky_header_listview (2131624295), although alphabetical declaration spreads those
	 * fields over many lines.
	 */
	public static final int cm_goods_count = 2131624293;
	public static final int cm_goods_dec = 2131624292;
	public static final int cm_goods_desc = 2131624249;
	public static final int cm_goods_detail_container = 2131624287;
	public static final int cm_goods_detail_webview = 2131624244;
	public static final int cm_goods_icon = 2131624247;
	public static final int cm_goods_inc = 2131624294;
	public static final int cm_goods_item_container = 2131624246;
	public static final int cm_goods_operator_container = 2131624290;
	public static final int cm_goods_price = 2131624251;
	public static final int cm_goods_text = 2131624288;
	public static final int cm_goods_tips = 2131624291;
	public static final int cm_goods_title = 2131624248;
	public static final int cm_goods_total_price = 2131624289;
	public static final int cm_images_viewpager = 2131624255;
	public static final int cm_orderable_history_container = 2131624257;
	public static final int cm_orderable_layout_icon = 2131624261;
	public static final int cm_orderable_layout_mark_text = 2131624262;
	public static final int cm_orderable_layout_text = 2131624260;
	public static final int cm_orderable_submit_container = 2131624256;
	public static final int cm_phone_button_background = 2131624263;
	public static final int cm_phone_button_content = 2131624264;
	public static final int cm_shop_image = 2131624254;
	public static final int cm_shop_types_spinner = 2131624286;
	public static final int cm_shop_viewpager = 2131624283;
	public static final int cm_shopcar_address_container = 2131624276;
	public static final int cm_shopcar_address_mark_text = 2131624279;
	public static final int cm_shopcar_clear = 2131624281;
	public static final int cm_shopcar_customer_address = 2131624278;
	public static final int cm_shopcar_customer_address_icon = 2131624277;
	public static final int cm_shopcar_customer_container = 2131624259;
	public static final int cm_shopcar_customer_name = 2131624270;
	public static final int cm_shopcar_customer_telephone = 2131624274;
	public static final int cm_shopcar_customer_telephone_icon = 2131624273;
	public static final int cm_shopcar_customer_username_icon = 2131624269;
	public static final int cm_shopcar_item_container = 2131624265;
	public static final int cm_shopcar_mark_text = 2131624271;
	public static final int cm_shopcar_submit_container = 2131624280;
	public static final int cm_shopcar_telephone_container = 2131624272;
	public static final int cm_shopcar_telephone_mark_text = 2131624275;
	/**
	 * cm_shopcar_total_price (2131624268) opens a run that ends at cm_shopcar_clear (2131624281).
	 * In it, each telephone and address entry takes the order container, icon, value, mark text,
	 * for example telephone_container 2131624272, telephone_icon 2131624273, telephone 2131624274,
	 * telephone_mark_text 2131624275.
	 */
	public static final int cm_shopcar_total_price = 2131624268;
	public static final int cm_sticky_header_listview = 2131624295;
	public static final int cm_time_day = 2131624301;
	public static final int cm_time_hour = 2131624302;
	public static final int cm_time_minute = 2131624303;
	/**
	 * The three selector wheels hold 2131624296 to 2131624298, then comfirm_btn 2131624299 and
	 * cancel_btn 2131624300. After them, cm_time_day, cm_time_hour and cm_time_minute take
	 * 2131624301 to 2131624303, so the fields for each unit stay in day, hour, minute order in
	 * both groups.
	 */
	public static final int cm_time_selector_cancel_btn = 2131624300;
	public static final int cm_time_selector_comfirm_btn = 2131624299;
	public static final int cm_time_selector_day_wheel = 2131624296;
	public static final int cm_time_selector_hour_wheel = 2131624297;
	public static final int cm_time_selector_minute_wheel = 2131624298;
	public static final int cm_type_item_image = 2131624284;
	public static final int cm_type_item_text = 2131624285;
	public static final int cn_save_low_brightness_container = 2131624398;
	public static final int collapseActionView = 2131623979;
	public static final int collective = 2131624318;
	public static final int collective_content = 2131624319;
	public static final int command = 2131623940;
	public static final int container = 2131624234;
	public static final int content = 2131624151;
	public static final int contentPanel = 2131624022;
	public static final int content_FL = 2131624209;
	public static final int content_container = 2131624376;
	public static final int content_layout = 2131624308;
	public static final int content_switcher = 2131624382;
	public static final int controldevicemanageactivity = 2131623941;
	public static final int cur_templ = 2131624415;
	public static final int cur_wheater = 2131624414;
	public static final int current_version = 2131624118;
	public static final int custom = 2131624026;
	public static final int customPanel = 2131624025;
	public static final int darken_button = 2131624430;
	public static final int decline_button = 2131624426;
	public static final int decode = 2131623942;
	public static final int decode_failed = 2131623943;
	public static final int decode_succeeded = 2131623944;
	public static final int decor_content_parent = 2131624035;
	public static final int default_activity_button = 2131624014;
	public static final int default_scenemode_settings = 2131624103;
	public static final int defined_scene_mode_tag = 2131623945;
	public static final int definite = 2131624316;
	public static final int definite_content = 2131624317;
	public static final int delete = 2131624213;
	public static final int demonstration = 2131624437;
	public static final int demonstration_ll = 2131624463;
	public static final int details_content = 2131624527;
	public static final int determine = 2131624168;
	public static final int deviceContent = 2131624372;
	public static final int deviceListView = 2131624327;
	public static final int deviceName = 2131624335;
	public static final int deviceViews = 2131624545;
	public static final int dialog = 2131623996;
	public static final int dialog_content_text = 2131624307;
	public static final int dialog_title_text = 2131624306;
	public static final int disableHome = 2131623963;
	public static final int disabled = 2131623984;
	public static final int display_imageview = 2131624221;
	public static final int divier = 2131624253;
	public static final int dots_layout = 2131624391;
	public static final int dphone_icon = 2131624389;
	public static final int dphone_text = 2131624388;
	public static final int dropdown = 2131623997;
	public static final int dsre = 2131624502;
	public static final int edit_query = 2131624039;
	public static final int end = 2131623976;
	public static final int end_padder = 2131624487;
	public static final int execution = 2131624501;
	public static final int expand_activities_button = 2131624012;
	public static final int expanded_menu = 2131624028;
	public static final int f = 2131624267;
	public static final int factory_reset = 2131624104;
	public static final int family_content = 2131624350;
	public static final int family_managent_invite_home_people_qrcode = 2131624495;
	public static final int family_managent_invite_home_phone = 2131624497;
	public static final int family_managmetn_icon = 2131624493;
	public static final int family_subtitle = 2131624494;
	public static final int family_title = 2131624352;
	public static final int feedback = 2131624114;
	public static final int find_password_submit = 2131624355;
	public static final int first_text_view = 2131624250;
	public static final int fixedName = 2131624239;
	public static final int fl_inner = 2131624511;
	public static final int flingRemove = 2131623971;
	public static final int flip = 2131623990;
	public static final int flipper = 2131624149;
	public static final int forget_password = 2131624222;
	public static final int formclient_btsend = 2131624588;
	public static final int formclient_listview = 2131624241;
	public static final int formclient_text = 2131624590;
	public static final int framelayout = 2131624325;
	public static final int fullscreen = 2131623994;
	public static final int get_sm_code_button = 2131624148;
	public static final int get_smcode = 2131624356;
	public static final int get_smcode_submit = 2131624099;
	public static final int gif = 2131624364;
	public static final int global_control = 2131624238;
	public static final int go_talk = 2131624580;
	public static final int gridview = 2131623946;
	public static final int group = 2131624183;
	public static final int group_notice_content = 2131624123;
	public static final int group_notice_title = 2131624121;
	public static final int group_notice_title_image = 2131624122;
	public static final int head_image = 2131624324;
	public static final int head_iv = 2131624413;
	public static final int head_list_view = 2131624133;
	public static final int head_title_text = 2131624571;
	public static final int header_icon = 2131624529;
	public static final int heading = 2131624169;
	public static final int holder = 2131624195;
	public static final int home = 2131623947;
	public static final int homeAsUp = 2131623964;
	public static final int house_number = 2131624460;
	public static final int hs_btn_exit = 2131624369;
	public static final int hs_gifview = 2131624365;
	public static final int hs_surface = 2131624363;
	public static final int hs_tip_container = 2131624368;
	public static final int icon = 2131624016;
	public static final int ifRoom = 2131623980;
	public static final int image = 2131624013;
	public static final int imageButton1 = 2131624366;
	public static final int imageButton2 = 2131624563;
	public static final int imageButton3 = 2131624564;
	public static final int imageButton4 = 2131624565;
	public static final int imagePlayer1 = 2131624549;
	public static final int imageView = 2131624518;
	/**
	 * imageView0 (2131624508), imageView3 (2131624509) and imageView4 (2131624510) are
	 * consecutive, while imageView1 and imageView2 sit far lower at 2131624162 and 2131624164,
	 * with add_module (2131624163) between them.
	 */
	public static final int imageView0 = 2131624508;
	public static final int imageView1 = 2131624162;
	public static final int imageView2 = 2131624164;
	public static final int imageView3 = 2131624509;
	public static final int imageView4 = 2131624510;
	public static final int imageView5 = 2131624551;
	public static final int imageView6 = 2131624552;
	public static final int imageView7 = 2131624554;
	public static final int imageView8 = 2131624555;
	public static final int image_center_icon = 2131624203;
	public static final int image_container = 2131624532;
	public static final int image_light_switch = 2131624304;
	public static final int image_mask = 2131624534;
	public static final int image_right_icon = 2131624204;
	public static final int image_title_image = 2131624574;
	public static final int image_user_head = 2131624577;
	public static final int image_view_show_img = 2131624570;
	public static final int image_weather_icon = 2131624155;
	public static final int imageview = 2131624361;
	public static final int imei = 2131624330;
	public static final int img_ring = 2131624378;
	public static final int include_content = 2131624525;
	/**
	 * Declaration order is not strictly alphabetical here, since indicatorw comes before
	 * indicator. Because each field stands alone with a literal, reordering or inserting lines
	 * never changes any value.
	 */
	public static final int indicatorw = 2131624592;
	public static final int indicator = 2131624068;
	public static final int indoor_temperature_tv = 2131624185;
	public static final int info = 2131624486;
	public static final int input_phone_num = 2131624084;
	public static final int inputsource = 2131624562;
	public static final int intranet_search = 2131624370;
	public static final int ip = 2131624176;
	public static final int itemName = 2131624462;
	public static final int is_cur_head = 2131624579;
	public static final int is_ok_password = 2131624139;
	public static final int is_reply_img = 2131624055;
	public static final int item = 2131624581;
	public static final int iv_load_image = 2131624453;
	public static final int iv_load_video = 2131624452;
	public static final int keyboard_button = 2131624589;
	public static final int l = 2131624243;
	public static final int launch_product_query = 2131623948;
	public static final int layout_net_statue_view = 2131624357;
	public static final int left = 2131623992;
	public static final int line1 = 2131624480;
	public static final int line3 = 2131624484;
	public static final int ll = 2131624416;
	public static final int linearLayout1 = 2131624166;
	public static final int linearLayout1_container = 2131624080;
	public static final int linearLayout2 = 2131624526;
	public static final int lineatlayout1 = 2131624520;
	public static final int list_item = 2131624015;
	public static final int list_item_parent_layout = 2131624576;
	public static final int listMode = 2131623960;
	public static final int ll_content1 = 2131624312;
	public static final int ll_content2 = 2131624464;
	public static final int lm_baidu_mapview = 2131624412;
	public static final int lm_browser = 2131624399;
	public static final int lm_business_address_textview = 2131624401;
	public static final int lm_business_detail_textview = 2131624404;
	public static final int lm_business_icon_pager = 2131624400;
	public static final int lm_business_info_address_textview = 2131624409;
	public static final int lm_business_info_distance_textview = 2131624410;
	/**
	 * The lm_business_info fields run from icon 2131624407 through name, address and distance to
	 * type 2131624411. lm_baidu_mapview follows at 2131624412.
	 */
	public static final int lm_business_info_icon_imageview = 2131624407;
	public static final int lm_business_info_name_textview = 2131624408;
	public static final int lm_business_info_type_textview = 2131624411;
	/**
	 * lm_info_window entries hold title 2131624417, address 2131624418, distance 2131624419,
	 * orgin_textview 2131624420 and orgin_imageview 2131624421, and the lm_main_logo and lm_item
	 * entries carry on at 2131624422 to 2131624425.
	 */
	public static final int lm_info_window_address_textview = 2131624418;
	public static final int lm_info_window_distance_textview = 2131624419;
	public static final int lm_info_window_orgin_imageview = 2131624421;
	public static final int lm_info_window_orgin_textview = 2131624420;
	public static final int lm_info_window_title_textview = 2131624417;
	public static final int lm_item_address_textview = 2131624425;
	public static final int lm_item_logo_imageview = 2131624423;
	public static final int lm_item_name_textview = 2131624424;
	public static final int lm_main_logo_imageview = 2131624422;
	public static final int lm_orgin_imageview = 2131624405;
	public static final int lm_orgin_textview = 2131624406;
	public static final int lock_9_view = 2131624198;
	public static final int login_button = 2131624219;
	public static final int login_for_mobile = 2131624063;
	public static final int main = 2131624199;
	public static final int mainBottomGroupView1 = 2131624201;
	public static final int main_container = 2131624375;
	public static final int main_content = 2131624069;
	public static final int main_down_view = 2131624235;
	public static final int main_ly = 2131624182;
	public static final int manualOnly = 2131623985;
	public static final int margin = 2131623995;
	public static final int me = 2131624455;
	public static final int media_actions = 2131624478;
	public static final int memberButtomView = 2131624351;
	public static final int menu = 2131624568;
	public static final int menu_house_id_tag = 2131623949;
	public static final int menu_left_textview = 2131624457;
	public static final int message = 2131624223;
	public static final int message_area = 2131624578;
	public static final int message_authentication_code = 2131624081;
	public static final int message_layout = 2131624321;
	public static final int middle = 2131623977;
	public static final int mode1 = 2131624466;
	public static final int mode2 = 2131624467;
	public static final int model = 2131624173;
	public static final int moveFloatingButton1 = 2131624206;
	public static final int msg = 2131624371;
	public static final int msg_content = 2131624597;
	public static final int msg_iv = 2131624326;
	public static final int msg_share = 2131624120;
	/**
	 * username (2131624593), msg_statue (2131624594), user_icon, msg_time, msg_content and
	 * user_name (2131624598) are one consecutive run, though declared under four different
	 * letters.
	 */
	public static final int msg_statue = 2131624594;
	public static final int msg_time = 2131624596;
	public static final int multiply = 2131624003;
	public static final int myhouse = 2131624237;
	public static final int name = 2131624135;
	/**
	 * name1 to name4 alternate with value1 to value4 and three other fields in a single run: name1
	 * 2131624171, value1 2131624172, model 2131624173, name2 2131624174, value2 2131624175, ip
	 * 2131624176, name3 2131624177, value3 2131624178, port 2131624179, name4 2131624180, value4
	 * 2131624181. Each valueN is one above its nameN, and each nameN is three above the one
	 * before.
	 */
	public static final int name1 = 2131624171;
	public static final int name2 = 2131624174;
	public static final int name3 = 2131624177;
	public static final int name4 = 2131624180;
	public static final int net_statue_img_view = 2131624358;
	public static final int never = 2131623981;
	public static final int new_iv = 2131624472;
	public static final int new_password = 2131624065;
	public static final int new_phone_num = 2131624143;
	public static final int new_wind_mode = 2131624583;
	public static final int new_wind_speed = 2131624585;
	public static final int news_listview = 2131624078;
	public static final int news_unread_count = 2131624473;
	public static final int next = 2131624500;
	public static final int nick_name_clear = 2131624136;
	public static final int none = 2131623965;
	public static final int normal = 2131623961;
	public static final int onDown = 2131623972;
	public static final int onLongPress = 2131623973;
	public static final int onMove = 2131623974;
	/**
	 * on_off_records_time (2131624489), on_off_records (2131624490) and on_off_imageview
	 * (2131624491) are consecutive, so by value the time entry comes first, even though it is
	 * declared last of the three.
	 */
	public static final int on_off_imageview = 2131624491;
	public static final int on_off_records = 2131624490;
	public static final int on_off_records_time = 2131624489;
	public static final int open = 2131624315;
	public static final int order_status_select_img = 2131624083;
	public static final int other = 2131624216;
	public static final int overScrollView1 = 2131624444;
	public static final int pager = 2131624390;
	public static final int parentPanel = 2131624018;
	public static final int passWord = 2131624218;
	public static final int password = 2131624138;
	public static final int passwordEdit = 2131624517;
	public static final int password_clear = 2131624142;
	public static final int passwordedit_layout = 2131624516;
	public static final int pb_load_video = 2131624188;
	public static final int phone_info_clear = 2131624144;
	public static final int pop_view = 2131624492;
	/**
	 * popup_radio_group (2131624503) precedes its enable (2131624504) and disable (2131624505)
	 * entries, and popup_txt_delete_all_surveillance follows at 2131624506.
	 */
	public static final int popup_radio_disable_surveillance = 2131624505;
	public static final int popup_radio_enable_surveillance = 2131624504;
	public static final int popup_radio_group = 2131624503;
	public static final int popup_txt_delete_all_surveillance = 2131624506;
	public static final int port = 2131624179;
	public static final int power = 2131624561;
	public static final int preview_view = 2131624373;
	public static final int progressBar1 = 2131624150;
	public static final int progressContainer = 2131624189;
	public static final int progressView1 = 2131624346;
	public static final int progress_circular = 2131623950;
	public static final int progress_horizontal = 2131623951;
	public static final int pullDownFromTop = 2131623986;
	public static final int pullFromEnd = 2131623987;
	public static final int pullFromStart = 2131623988;
	public static final int pullUpFromBottom = 2131623989;
	/**
	 * The four pull_to_refresh fields hold image 2131624512, progress 2131624513, text 2131624514
	 * and sub_text 2131624515, with passwordedit_layout and passwordEdit next at 2131624516 and
	 * 2131624517.
	 */
	public static final int pull_to_refresh_image = 2131624512;
	public static final int pull_to_refresh_progress = 2131624513;
	public static final int pull_to_refresh_sub_text = 2131624515;
	public static final int pull_to_refresh_text = 2131624514;
	public static final int qqlogin = 2131624436;
	public static final int qr_code_share = 2131624119;
	public static final int quit = 2131623952;
	public static final int r = 2131624377;
	public static final int radio = 2131624031;
	/**
	 * radioGroup1 (2131624539) comes just before radio_enable_security (2131624540) and
	 * radio_disable_security (2131624541), and btn_pick_photo and btn_take_photo follow at
	 * 2131624542 and 2131624543.
	 */
	public static final int radioGroup1 = 2131624539;
	public static final int radio_disable_security = 2131624541;
	public static final int radio_enable_security = 2131624540;
	public static final int re = 2131624538;
	public static final int realTimeSurfaceView1 = 2131624547;
	public static final int realtime_container = 2131624383;
	public static final int redText = 2131624061;
	public static final int redTishi = 2131624060;
	public static final int redTishiforRegister = 2131624062;
	public static final int refresh_qrcode = 2131624521;
	public static final int register_btn = 2131624220;
	public static final int register_user_agreement = 2131624096;
	public static final int relat_survei = 2131624392;
	public static final int relativeLayout1 = 2131624052;
	public static final int release_time_textview = 2131624474;
	public static final int remind_content = 2131624456;
	public static final int restart_preview = 2131623953;
	public static final int restore = 2131624522;
	public static final int return_scan_result = 2131623954;
	public static final int right = 2131623993;
	public static final int rl = 2131624488;
	public static final int rl1 = 2131624202;
	public static final int rl2 = 2131624191;
	public static final int rle = 2131624402;
	public static final int room_bg_img_layout = 2131624569;
	public static final int room_settings = 2131624112;
	public static final int root = 2131624320;
	public static final int rotate = 2131623991;
	public static final int row = 2131624566;
	public static final int rs_txt_hidden_flag = 2131624524;
	public static final int save = 2131624523;
	public static final int saveBtn = 2131624343;
	public static final int screen = 2131624004;
	public static final int scrollView = 2131624023;
	public static final int scrollView1 = 2131624079;
	public static final int scrollview = 2131623955;
	public static final int search_badge = 2131624041;
	public static final int search_bar = 2131624040;
	public static final int search_button = 2131624042;
	public static final int search_close_btn = 2131624047;
	public static final int search_edit_frame = 2131624043;
	public static final int search_go_btn = 2131624049;
	public static final int search_mag_icon = 2131624044;
	public static final int search_plate = 2131624045;
	public static final int search_src_text = 2131624046;
	public static final int search_voice_btn = 2131624050;
	public static final int sectorStopWatchView1 = 2131624465;
	public static final int security_container = 2131624128;
	public static final int security_icon = 2131624393;
	public static final int security_last_update_text = 2131624531;
	public static final int security_switch = 2131624129;
	public static final int security_text = 2131624395;
	public static final int security_unread_text = 2131624530;
	public static final int seekBar = 2131624553;
	public static final int seekBar2 = 2131624556;
	public static final int select_dialog_listview = 2131624051;
	public static final int selected_view = 2131623956;
	public static final int service_detail_url = 2131624442;
	public static final int setting = 2131624459;
	/**
	 * settingAreaName opens a run from 2131624331 to 2131624343 in which each setting field is
	 * followed by a partner: settingAreaName 2131624331, areaName 2131624332; settingDeviceName
	 * 2131624333, textView 2131624334, deviceName 2131624335; settingPort 2131624336, textView5
	 * 2131624337. The run ends with cancelBtn 2131624342 and saveBtn 2131624343.
	 */
	public static final int settingAreaName = 2131624331;
	public static final int settingDeviceName = 2131624333;
	public static final int settingPassword = 2131624340;
	public static final int settingPort = 2131624336;
	public static final int settingUserName = 2131624338;
	public static final int shadow = 2131624210;
	public static final int shop_orgin_text = 2131624076;
	public static final int shortcut = 2131624030;
	public static final int showCustom = 2131623966;
	public static final int showHome = 2131623967;
	public static final int showTitle = 2131623968;
	public static final int slide_switch = 2131624224;
	public static final int slidingmenumain = 2131624544;
	public static final int sm_code_clear = 2131624146;
	public static final int sm_msg_code = 2131624145;
	public static final int smartMallBtn = 2131624328;
	public static final int spinner1 = 2131624258;
	public static final int split = 2131624266;
	public static final int split_action_bar = 2131623957;
	public static final int splits = 2131624323;
	public static final int squareProgressBar1 = 2131624443;
	public static final int src_atop = 2131624005;
	public static final int src_in = 2131624006;
	public static final int src_over = 2131624007;
	/**
	 * 2131624477 lies in a run from action0 (2131624475) to end_padder (2131624487) that takes in
	 * cancel_action, media_actions, action_divider, line1, time, chronometer, text2, line3, text
	 * and info.
	 */
	public static final int status_bar_latest_event_content = 2131624477;
	public static final int stop = 2131624314;
	public static final int stopWatchView1 = 2131624471;
	public static final int stop_button = 2131624427;
	public static final int submit_area = 2131624048;
	public static final int submit_info = 2131624147;
	public static final int submit_register = 2131624056;
	public static final int sureBund = 2131624067;
	/**
	 * The container and switch fields pair up in one run: surveillance_container 2131624125 and
	 * surveillance_switch 2131624126, view1 2131624127, security_container 2131624128 and
	 * security_switch 2131624129, View01 2131624130, then weather_container 2131624131 and
	 * weather_switch 2131624132.
	 */
	public static final int surveillance_container = 2131624125;
	/**
	 * surveillance_last_update_text (2131624396) and surveillance_unread_text (2131624397) follow
	 * security_icon, RelativeLayout and security_text (2131624393 to 2131624395). The matching
	 * security_unread_text and security_last_update_text sit far higher, at 2131624530 and
	 * 2131624531, and in the reverse order.
	 */
	public static final int surveillance_last_update_text = 2131624396;
	public static final int surveillance_switch = 2131624126;
	public static final int surveillance_unread_text = 2131624397;
	public static final int sv = 2131624348;
	public static final int switchView1 = 2131624101;
	public static final int switchView2 = 2131624107;
	public static final int sync_gif_view = 2131624550;
	public static final int tabMode = 2131623962;
	public static final int tel_phone = 2131624053;
	public static final int temperature = 2131624468;
	public static final int test = 2131624528;
	public static final int text = 2131624485;
	public static final int text2 = 2131624483;
	public static final int textSpacerNoButtons = 2131624024;
	public static final int textView = 2131624334;
	public static final int textView0 = 2131624507;
	public static final int textView1 = 2131624160;
	public static final int textView2 = 2131624165;
	public static final int textView3 = 2131624353;
	public static final int textView4 = 2131624354;
	public static final int textView5 = 2131624337;
	public static final int textView6 = 2131624339;
	public static final int textViewPw = 2131624341;
	public static final int text_TV = 2131624208;
	public static final int text_control_name = 2131624584;
	public static final int text_item_value = 2131624575;
	public static final int text_save = 2131624236;
	public static final int text_title_name = 2131624572;
	public static final int text_title_name2 = 2131624573;
	public static final int textview2 = 2131624429;
	public static final int textview_light_name = 2131624305;
	public static final int time = 2131624481;
	public static final int timePicker1 = 2131624360;
	public static final int tip_text = 2131624535;
	public static final int title = 2131624017;
	public static final int title_TV = 2131624207;
	public static final int title_template = 2131624020;
	public static final int title_top = 2131624225;
	public static final int toast = 2131624205;
	public static final int toast_content = 2131624229;
	public static final int top = 2131624002;
	public static final int topPanel = 2131624019;
	public static final int top_container = 2131624446;
	public static final int triangle = 2131623999;
	public static final int txt_date = 2131624450;
	public static final int txt_fourth_day_weather = 2131624159;
	public static final int txt_hangup = 2131624381;
	/**
	 * The weather text fields run txt_weather_name 2131624152, txt_high_temperature 2131624153,
	 * txt_low_temperature 2131624154, image_weather_icon 2131624155, then today, tomorrow, third
	 * and fourth day at 2131624156 to 2131624159.
	 */
	public static final int txt_high_temperature = 2131624153;
	public static final int txt_low_temperature = 2131624154;
	public static final int txt_opendoor = 2131624387;
	public static final int txt_third_day_weather = 2131624158;
	public static final int txt_tip = 2131624087;
	public static final int txt_title = 2131624344;
	public static final int txt_today_weather = 2131624156;
	public static final int txt_tomorrow_weather = 2131624157;
	public static final int txt_weather_name = 2131624152;
	public static final int type = 2131624170;
	public static final int type_name = 2131624347;
	public static final int ui_head_view = 2131624311;
	public static final int unForwardProgressBar = 2131624187;
	public static final int underline = 2131624000;
	public static final int up = 2131623958;
	public static final int up_button = 2131624428;
	public static final int update_user_info_headimage_layout = 2131624075;
	public static final int update_user_info_ncikname_layout = 2131624072;
	public static final int useLogo = 2131623969;
	public static final int userName = 2131624217;
	public static final int user_agreement = 2131624115;
	public static final int user_alias_info = 2131624074;
	public static final int user_head_image = 2131624077;
	public static final int user_icon = 2131624595;
	public static final int user_name = 2131624598;
	/**
	 * user_nick_name_info (2131624134) starts a run up to get_sm_code_button (2131624148) in which
	 * input fields and their clear entries alternate, for example password_clear 2131624142,
	 * new_phone_num 2131624143, phone_info_clear 2131624144, sm_msg_code 2131624145, sm_code_clear
	 * 2131624146.
	 */
	public static final int user_nick_name_info = 2131624134;
	public static final int user_nickname = 2131624093;
	public static final int user_password = 2131624064;
	public static final int user_password_repeat = 2131624090;
	public static final int user_password_repeat_info = 2131624141;
	public static final int username = 2131624593;
	public static final int value1 = 2131624172;
	public static final int value2 = 2131624175;
	public static final int value3 = 2131624178;
	public static final int value4 = 2131624181;
	public static final int verifationPass = 2131624519;
	public static final int version_update = 2131624116;
	public static final int version_update_tv = 2131624117;
	public static final int video_capture_surface = 2131624435;
	public static final int video_frame = 2131624432;
	public static final int video_length_textview = 2131624449;
	public static final int video_played_timestamp_textview = 2131624447;
	public static final int video_seekbar = 2131624448;
	public static final int video_status_image = 2131624454;
	public static final int video_surface = 2131624434;
	/**
	 * The five bitrate entries take 2131624611 to 2131624615 in the same order as the number in
	 * their names (64, 128, 256, 512, 1024). Sorting the names as text puts 1024 first among the
	 * declarations.
	 */
	public static final int videocall_menu_bitrate_1024_kbps = 2131624615;
	public static final int videocall_menu_bitrate_128_kbps = 2131624612;
	public static final int videocall_menu_bitrate_256_kbps = 2131624613;
	public static final int videocall_menu_bitrate_512_kbps = 2131624614;
	public static final int videocall_menu_bitrate_64_kbps = 2131624611;
	/**
	 * videocall_menu_change_camera (2131624608), the codec entries vp8 (2131624609) and mpeg4
	 * (2131624610) and the bitrates fill 2131624608 to 2131624615. videocall_menu_exit ends the
	 * run at 2131624616, the largest value in the class.
	 */
	public static final int videocall_menu_change_camera = 2131624608;
	public static final int videocall_menu_codec_mpeg4 = 2131624610;
	public static final int videocall_menu_codec_vp8 = 2131624609;
	public static final int videocall_menu_exit = 2131624616;
	public static final int view1 = 2131624127;
	public static final int view2 = 2131624214;
	public static final int viewFlipper = 2131624546;
	public static final int viewSwitcher = 2131624587;
	public static final int view_shadow = 2131624228;
	public static final int viewfinder_view = 2131624374;
	public static final int viewpager = 2131624070;
	public static final int vlinkChatInputView = 2131624240;
	public static final int voiceIndicatorView = 2131624242;
	public static final int voice_button = 2131624591;
	/**
	 * volume_add (2131624557), volume_subtract, channel_add, channel_subtract, power and
	 * inputsource (2131624562) are consecutive, and imageButton2 to imageButton4 continue at
	 * 2131624563 to 2131624565.
	 */
	public static final int volume_add = 2131624557;
	public static final int volume_subtract = 2131624558;
	public static final int weather_container = 2131624131;
	public static final int weather_switch = 2131624132;
	public static final int webView1_news_detail = 2131624124;
	public static final int webview = 2131623959;
	public static final int whirtText = 2131624058;
	public static final int whirtTishi = 2131624057;
	public static final int withText = 2131623982;
	public static final int wrap_content = 2131623998;
	/**
	 * The footer fields hold content 2131624599, progressbar 2131624600 and hint_textview
	 * 2131624601, so by value the progress bar comes before the hint, unlike the declaration
	 * order.
	 */
	public static final int xlistview_footer_content = 2131624599;
	public static final int xlistview_footer_hint_textview = 2131624601;
	public static final int xlistview_footer_progressbar = 2131624600;
	public static final int xlistview_header_arrow = 2131624606;
	/**
	 * The header fields continue straight after the footer: content 2131624602, text 2131624603,
	 * hint_textview 2131624604, time 2131624605, arrow 2131624606 and progressbar 2131624607.
	 */
	public static final int xlistview_header_content = 2131624602;
	public static final int xlistview_header_hint_textview = 2131624604;
	public static final int xlistview_header_progressbar = 2131624607;
	public static final int xlistview_header_text = 2131624603;
	public static final int xlistview_header_time = 2131624605;
	public static final int y = 2131624245;
	/**
	 * zoomImg (2131624230) is followed in value by capture_frame (2131624231),
	 * capture_preview_view (2131624232) and capture_viewfinder_view (2131624233), with container
	 * at 2131624234.
	 */
	public static final int zoomImg = 2131624230;
}
