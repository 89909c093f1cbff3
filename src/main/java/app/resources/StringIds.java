/*
 * Maps each string-resource name to a fixed int id, so code can refer to a string through a named
 * constant instead of a raw number. Every value shares the upper half 0x7f08 and differs only in
 * its low 16 bits, which run from 0x0000 to 0x00ee. The class holds no state and nothing in it
 * reads or changes these values, so there is no call order to respect. Each field is static final
 * with a constant initializer, so Java inlines the value into every class that reads it. An edit
 * here therefore only reaches those callers once they are recompiled too.
 */
package app.resources;

/**
 * String resource ids.
 */
public final class StringIds {

    /**
     * Lowest id in the table: 0x7f080000 is 127 × 2^24 + 8 × 2^16 = 2130706432 + 524288 =
     * 2131230720 in decimal. The top byte 0x7f is below 0x80, so every value here is a positive
     * int and needs no sign handling when compared or printed.
     */
    public static final int abc_action_bar_home_description = 0x7f080000;

    /**
     * Ids are not in name order. This field takes 0x0010 while the field above holds 0x0000 and
     * the next holds 0x0011, and the field after that drops back to 0x0001. The low block 0x0000
     * to 0x0013 is held only by abc_ fields and the three plain pull_to_refresh_ fields, so
     * sorting by value would interleave them differently from this listing.
     */
    public static final int abc_action_bar_home_description_format = 0x7f080010;

    /**
     * One past its neighbour at 0x0010. Every value from 0x0000 through 0x0013 is already taken,
     * so a new entry given a value from this low block would collide with an existing id.
     */
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f080011;

    /**
     * Drops back to 0x0001. These are compile-time constants, so they can serve as switch case
     * labels. Two fields sharing a value would still compile here, but a switch listing both as
     * labels would then fail with a duplicate-label error.
     */
    public static final int abc_action_bar_up_description = 0x7f080001;

    public static final int abc_action_menu_overflow_description = 0x7f080002;

    public static final int abc_action_mode_done = 0x7f080003;

    public static final int abc_activity_chooser_view_see_all = 0x7f080004;

    public static final int abc_activitychooserview_choose_application = 0x7f080005;

    /**
     * 0x0012 sits among the searchview entries (0x0006 to 0x000a) by name, but between the
     * subtitle entry (0x0011) and the toolbar entry (0x0013) by value. Code must not assume that
     * an entry's value reveals its position in this list.
     */
    public static final int abc_search_hint = 0x7f080012;

    public static final int abc_searchview_description_clear = 0x7f080006;

    public static final int abc_searchview_description_query = 0x7f080007;

    public static final int abc_searchview_description_search = 0x7f080008;

    public static final int abc_searchview_description_submit = 0x7f080009;

    public static final int abc_searchview_description_voice = 0x7f08000a;

    public static final int abc_shareactionprovider_share_with = 0x7f08000b;

    public static final int abc_shareactionprovider_share_with_application = 0x7f08000c;

    /**
     * 0x0013 is the last value of the low block. The next field resumes at 0x0014, and from there
     * each field's value is one more than the previous field's, in listing order, until the plain
     * pull_to_refresh_ fields further down.
     */
    public static final int abc_toolbar_collapse_description = 0x7f080013;

    /**
     * First id past the low block: 0x7f080014 is 2131230720 + 20 = 2131230740 in decimal.
     */
    public static final int alert_cancel_button_text = 0x7f080014;

    public static final int alert_delete_all_content = 0x7f080015;

    public static final int alert_delete_all_title = 0x7f080016;

    public static final int alert_stop_surveillance_content = 0x7f080017;

    public static final int alert_submit_button_text = 0x7f080018;

    public static final int alert_submit_stop_text = 0x7f080019;

    public static final int app_name = 0x7f08001a;

    /**
     * Differs from app_name only by a trailing digit, yet holds a distinct id (0x001b against
     * 0x001a). The compiler treats the two as unrelated constants, so renaming or removing one
     * leaves the other's value untouched.
     */
    public static final int app_name1 = 0x7f08001b;

    public static final int bookmark_picker_name = 0x7f08001c;

    public static final int btn_text_accept = 0x7f08001d;

    public static final int btn_text_cancel = 0x7f08001e;

    public static final int btn_text_deny = 0x7f08001f;

    public static final int btn_text_hangup = 0x7f080020;

    public static final int btn_text_opendoor = 0x7f080021;

    public static final int button_add_calendar = 0x7f080022;

    public static final int button_add_contact = 0x7f080023;

    public static final int button_book_search = 0x7f080024;

    public static final int button_cancel = 0x7f080025;

    public static final int button_custom_product_search = 0x7f080026;

    public static final int button_dial = 0x7f080027;

    public static final int button_email = 0x7f080028;

    public static final int button_get_directions = 0x7f080029;

    public static final int button_mms = 0x7f08002a;

    public static final int button_ok = 0x7f08002b;

    public static final int button_open_browser = 0x7f08002c;

    public static final int button_product_search = 0x7f08002d;

    public static final int button_search_book_contents = 0x7f08002e;

    public static final int button_share_app = 0x7f08002f;

    public static final int button_share_bookmark = 0x7f080030;

    public static final int button_share_by_email = 0x7f080031;

    public static final int button_share_by_sms = 0x7f080032;

    public static final int button_share_clipboard = 0x7f080033;

    public static final int button_share_contact = 0x7f080034;

    public static final int button_show_map = 0x7f080035;

    public static final int button_sms = 0x7f080036;

    public static final int button_web_search = 0x7f080037;

    public static final int button_wifi = 0x7f080038;

    public static final int cal = 0x7f080039;

    public static final int cm_common_description = 0x7f08003a;

    public static final int cm_order_history = 0x7f08003b;

    public static final int cm_orderable_options_text = 0x7f08003c;

    public static final int cm_shopcar_clear = 0x7f08003d;

    public static final int cm_shopcar_customer_address = 0x7f08003e;

    public static final int cm_shopcar_customer_nickname = 0x7f08003f;

    public static final int cm_shopcar_customer_telephone = 0x7f080040;

    public static final int cm_shopcar_mark_text = 0x7f080041;

    public static final int cm_shopcar_submit_order = 0x7f080042;

    public static final int cn_room_setting_image_text = 0x7f080043;

    public static final int cn_room_setting_text = 0x7f080044;

    public static final int contents_contact = 0x7f080045;

    public static final int contents_email = 0x7f080046;

    public static final int contents_location = 0x7f080047;

    public static final int contents_phone = 0x7f080048;

    public static final int contents_sms = 0x7f080049;

    public static final int contents_text = 0x7f08004a;

    public static final int defined_scene_mode_activity_msg = 0x7f08004b;

    public static final int del = 0x7f08004c;

    public static final int delete_camera = 0x7f08004d;

    public static final int demonstration = 0x7f08004e;

    public static final int disable_security = 0x7f08004f;

    public static final int dphone_name = 0x7f080050;

    public static final int enable_security = 0x7f080051;

    public static final int family_management_remind_string = 0x7f080052;

    public static final int family_management_up_string = 0x7f080053;

    public static final int get_sm_code_again = 0x7f080054;

    public static final int get_sm_code_agree = 0x7f080055;

    public static final int get_sm_code_remind = 0x7f080056;

    public static final int get_sm_code_remind_register = 0x7f080057;

    public static final int getback_password_sm_code_remind = 0x7f080058;

    public static final int healthy_surroundings_name = 0x7f080059;

    public static final int hello = 0x7f08005a;

    public static final int history_clear_one_history_text = 0x7f08005b;

    public static final int history_clear_text = 0x7f08005c;

    public static final int history_email_title = 0x7f08005d;

    public static final int history_empty = 0x7f08005e;

    public static final int history_empty_detail = 0x7f08005f;

    public static final int history_send = 0x7f080060;

    public static final int history_title = 0x7f080061;

    public static final int hk_config_error = 0x7f080062;

    public static final int logining = 0x7f080063;

    public static final int menu_encode_mecard = 0x7f080064;

    public static final int menu_encode_vcard = 0x7f080065;

    public static final int menu_help = 0x7f080066;

    public static final int menu_history = 0x7f080067;

    public static final int menu_settings = 0x7f080068;

    public static final int menu_share = 0x7f080069;

    public static final int mod_name = 0x7f08006a;

    public static final int msg_bulk_mode_scanned = 0x7f08006b;

    public static final int msg_camera_framework_bug = 0x7f08006c;

    public static final int msg_default_format = 0x7f08006d;

    public static final int msg_default_meta = 0x7f08006e;

    public static final int msg_default_mms_subject = 0x7f08006f;

    public static final int msg_default_status = 0x7f080070;

    public static final int msg_default_time = 0x7f080071;

    public static final int msg_default_type = 0x7f080072;

    public static final int msg_encode_contents_failed = 0x7f080073;

    public static final int msg_google_books = 0x7f080074;

    public static final int msg_google_product = 0x7f080075;

    public static final int msg_intent_failed = 0x7f080076;

    public static final int msg_redirect = 0x7f080077;

    public static final int msg_sbc_book_not_searchable = 0x7f080078;

    public static final int msg_sbc_failed = 0x7f080079;

    public static final int msg_sbc_no_page_returned = 0x7f08007a;

    public static final int msg_sbc_page = 0x7f08007b;

    public static final int msg_sbc_results = 0x7f08007c;

    public static final int msg_sbc_searching_book = 0x7f08007d;

    public static final int msg_sbc_snippet_unavailable = 0x7f08007e;

    public static final int msg_share_explanation = 0x7f08007f;

    public static final int msg_share_text = 0x7f080080;

    public static final int msg_sure = 0x7f080081;

    public static final int msg_unmount_usb = 0x7f080082;

    public static final int phone_reg = 0x7f080083;

    public static final int popup_delete_all_sucrveillance = 0x7f080084;

    public static final int popup_disable_sucrveillance = 0x7f080085;

    public static final int popup_enable_sucrveillance = 0x7f080086;

    public static final int preferences_actions_title = 0x7f080087;

    public static final int preferences_auto_focus_title = 0x7f080088;

    public static final int preferences_bulk_mode_summary = 0x7f080089;

    public static final int preferences_bulk_mode_title = 0x7f08008a;

    public static final int preferences_copy_to_clipboard_title = 0x7f08008b;

    public static final int preferences_custom_product_search_summary = 0x7f08008c;

    public static final int preferences_custom_product_search_title = 0x7f08008d;

    public static final int preferences_decode_1D_title = 0x7f08008e;

    public static final int preferences_decode_Data_Matrix_title = 0x7f08008f;

    public static final int preferences_decode_QR_title = 0x7f080090;

    public static final int preferences_device_bug_workarounds_title = 0x7f080091;

    public static final int preferences_disable_continuous_focus_summary = 0x7f080092;

    public static final int preferences_disable_continuous_focus_title = 0x7f080093;

    public static final int preferences_disable_exposure_title = 0x7f080094;

    public static final int preferences_front_light_auto = 0x7f080095;

    public static final int preferences_front_light_off = 0x7f080096;

    public static final int preferences_front_light_on = 0x7f080097;

    public static final int preferences_front_light_summary = 0x7f080098;

    public static final int preferences_front_light_title = 0x7f080099;

    public static final int preferences_general_title = 0x7f08009a;

    public static final int preferences_invert_scan_summary = 0x7f08009b;

    public static final int preferences_invert_scan_title = 0x7f08009c;

    public static final int preferences_name = 0x7f08009d;

    public static final int preferences_play_beep_title = 0x7f08009e;

    public static final int preferences_remember_duplicates_summary = 0x7f08009f;

    public static final int preferences_remember_duplicates_title = 0x7f0800a0;

    public static final int preferences_result_title = 0x7f0800a1;

    public static final int preferences_scanning_title = 0x7f0800a2;

    public static final int preferences_search_country = 0x7f0800a3;

    public static final int preferences_supplemental_summary = 0x7f0800a4;

    public static final int preferences_supplemental_title = 0x7f0800a5;

    public static final int preferences_try_bsplus = 0x7f0800a6;

    public static final int preferences_try_bsplus_summary = 0x7f0800a7;

    /**
     * Worked check of the consecutive run: alert_cancel_button_text sits at 0x0014, and 148 fields
     * are listed after it up to this one. So this value is 0x0014 + 148 = 20 + 148 = 168 = 0x00a8.
     */
    public static final int preferences_vibrate_title = 0x7f0800a8;

    /**
     * The from_bottom_ entries take 0x00a9 to 0x00ab in sequence, continuing the run. The three
     * shorter pull_to_refresh_ names listed right after them hold 0x000d to 0x000f from the low
     * block, so a shared name prefix says nothing about which range an id falls in.
     */
    public static final int pull_to_refresh_from_bottom_pull_label = 0x7f0800a9;

    public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f0800aa;

    public static final int pull_to_refresh_from_bottom_release_label = 0x7f0800ab;

    /**
     * The value drops from 0x00ab to 0x000d here, breaking the run of consecutive ids. Together
     * with the next two fields, this trio fills the gap between the abc_ block's 0x000c and
     * 0x0010.
     */
    public static final int pull_to_refresh_pull_label = 0x7f08000d;

    public static final int pull_to_refresh_refreshing_label = 0x7f08000e;

    public static final int pull_to_refresh_release_label = 0x7f08000f;

    /**
     * Resumes the consecutive run at 0x00ac, one past the last from_bottom_ entry. The run thus
     * steps over the three low-block fields listed just above without leaving a hole in the
     * sequence.
     */
    public static final int qq_bundling = 0x7f0800ac;

    public static final int qq_bundling_sure = 0x7f0800ad;

    public static final int qq_login = 0x7f0800ae;

    public static final int register_get_sm_code_remind = 0x7f0800af;

    public static final int register_nickname_remind = 0x7f0800b0;

    public static final int register_sm_code_remind = 0x7f0800b1;

    public static final int result_address_book = 0x7f0800b2;

    public static final int result_calendar = 0x7f0800b3;

    public static final int result_email_address = 0x7f0800b4;

    public static final int result_geo = 0x7f0800b5;

    public static final int result_isbn = 0x7f0800b6;

    public static final int result_product = 0x7f0800b7;

    public static final int result_sms = 0x7f0800b8;

    public static final int result_tel = 0x7f0800b9;

    public static final int result_text = 0x7f0800ba;

    public static final int result_uri = 0x7f0800bb;

    public static final int result_wifi = 0x7f0800bc;

    public static final int sbc_name = 0x7f0800bd;

    public static final int security_dialog_content_text = 0x7f0800be;

    public static final int setting_remind_copy_right = 0x7f0800bf;

    public static final int setting_remind_string = 0x7f0800c0;

    public static final int status_bar_notification_info_overflow = 0x7f0800c1;

    public static final int status_offline = 0x7f0800c2;

    public static final int status_online = 0x7f0800c3;

    public static final int technical_specification = 0x7f0800c4;

    public static final int tip_async_list_error = 0x7f0800c5;

    public static final int tip_async_list_failure = 0x7f0800c6;

    public static final int tip_async_list_success = 0x7f0800c7;

    public static final int tip_calling_manager = 0x7f0800c8;

    public static final int tip_delete_confirm_dialog_cancel = 0x7f0800c9;

    public static final int tip_delete_confirm_dialog_content = 0x7f0800ca;

    public static final int tip_delete_confirm_dialog_sure = 0x7f0800cb;

    public static final int tip_delete_confirm_dialog_title = 0x7f0800cc;

    public static final int tip_download_fail = 0x7f0800cd;

    public static final int tip_error_not_login = 0x7f0800ce;

    public static final int tip_failure_disable_security = 0x7f0800cf;

    public static final int tip_failure_enable_security = 0x7f0800d0;

    public static final int tip_manager_busy_now = 0x7f0800d1;

    public static final int tip_realtime_status = 0x7f0800d2;

    public static final int tip_row_disable_security = 0x7f0800d3;

    public static final int tip_row_enable_security = 0x7f0800d4;

    public static final int tip_security_machine_callin = 0x7f0800d5;

    public static final int tip_stop_surveillance = 0x7f0800d6;

    public static final int tip_success_disable_security = 0x7f0800d7;

    public static final int tip_success_enable_security = 0x7f0800d8;

    public static final int tip_talking_with_security = 0x7f0800d9;

    public static final int tip_talking_with_unit_machine = 0x7f0800da;

    public static final int tip_try_setup_connection = 0x7f0800db;

    public static final int tip_unit_machine_callin = 0x7f0800dc;

    public static final int tips_dialog_logined_in_another_device = 0x7f0800dd;

    public static final int tips_dialog_password_change = 0x7f0800de;

    public static final int title_activity_choose_time_dialog = 0x7f0800df;

    public static final int ui_error_remind_view_code = 0x7f0800e0;

    public static final int ui_error_remind_view_explain = 0x7f0800e1;

    public static final int ui_error_remind_view_title = 0x7f0800e2;

    public static final int video_download = 0x7f0800e3;

    public static final int video_save_frame = 0x7f0800e4;

    public static final int video_title = 0x7f0800e5;

    public static final int wifi_changing_network = 0x7f0800e6;

    public static final int wifi_ssid_label = 0x7f0800e7;

    public static final int wifi_type_label = 0x7f0800e8;

    public static final int xlistview_footer_hint_normal = 0x7f0800e9;

    public static final int xlistview_footer_hint_ready = 0x7f0800ea;

    public static final int xlistview_header_hint_loading = 0x7f0800eb;

    public static final int xlistview_header_hint_normal = 0x7f0800ec;

    public static final int xlistview_header_hint_ready = 0x7f0800ed;

    /**
     * Highest id in the table: 0x7f0800ee = 2131230720 + 238 = 2131230958. A new entry appended in
     * the same scheme would take 0x7f0800ef. The low 16 bits leave room up to 0xffff, because
     * adding 0x10000 to 0x7f080000 would give 0x7f090000 and change the shared 0x7f08 prefix.
     */
    public static final int xlistview_header_last_time = 0x7f0800ee;
}
