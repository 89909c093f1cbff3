/*
 * Maps each layout name to a fixed int identifier through public static final fields of one final
 * class, with no methods and no mutable state. The values run without gaps from 2130968576 to
 * 2130968791, rising by one per line. The 216 fields therefore hold 216 distinct numbers, and any
 * value maps back to exactly one name. Because each field is a compile-time constant, Java copies
 * its number into every class that reads it. A changed value reaches those callers only after they
 * are recompiled as well.
 */
package app.resources;

/**
 * Marked final so no subclass can add or hide identifiers. Every member is static, so readers go
 * through the class name and need no instance, and each field can serve as a case label in a
 * switch because it is a constant.
 */
public final class LayoutIds {
    /**
     * Base of the run: each later field equals this value plus its distance in lines from here, as
     * with abc_action_menu_layout four lines down at 2130968576 + 4 = 2130968580.
     */
    public static final int abc_action_bar_title_item = 2130968576;
    public static final int abc_action_bar_up_container = 2130968577;
    public static final int abc_action_bar_view_list_nav_layout = 2130968578;
    public static final int abc_action_menu_item_layout = 2130968579;
    public static final int abc_action_menu_layout = 2130968580;
    public static final int abc_action_mode_bar = 2130968581;
    public static final int abc_action_mode_close_item_material = 2130968582;
    public static final int abc_activity_chooser_view = 2130968583;
    public static final int abc_activity_chooser_view_list_item = 2130968584;
    public static final int abc_alert_dialog_material = 2130968585;
    public static final int abc_dialog_title_material = 2130968586;
    public static final int abc_expanded_menu_layout = 2130968587;
    public static final int abc_list_menu_item_checkbox = 2130968588;
    public static final int abc_list_menu_item_icon = 2130968589;
    public static final int abc_list_menu_item_layout = 2130968590;
    public static final int abc_list_menu_item_radio = 2130968591;
    public static final int abc_popup_menu_item_layout = 2130968592;
    public static final int abc_screen_content_include = 2130968593;
    public static final int abc_screen_simple = 2130968594;
    public static final int abc_screen_simple_overlay_action_mode = 2130968595;
    public static final int abc_screen_toolbar = 2130968596;
    public static final int abc_search_dropdown_item_icons_2line = 2130968597;
    public static final int abc_search_view = 2130968598;
    public static final int abc_select_dialog_material = 2130968599;
    public static final int abc_simple_dropdown_hint = 2130968600;
    /**
     * Follows 25 entries that take offsets 0 to 24, so this one sits at offset 25: 2130968576 + 25
     * = 2130968601. Inserting a field above it would push this and every later number up by one.
     */
    public static final int activity_binding = 2130968601;
    public static final int activity_change_password = 2130968602;
    public static final int activity_chat = 2130968603;
    public static final int activity_healthy = 2130968604;
    public static final int activity_my_card_info = 2130968605;
    public static final int activity_new_list = 2130968606;
    public static final int activity_new_register_submit = 2130968607;
    public static final int activity_setting = 2130968608;
    public static final int activity_show_news = 2130968609;
    public static final int activity_show_news_detail = 2130968610;
    public static final int activity_subscrip_setting = 2130968611;
    public static final int activity_update_user_head = 2130968612;
    public static final int activity_update_user_nickname = 2130968613;
    public static final int activity_update_user_phone = 2130968614;
    public static final int activity_weather_detail = 2130968615;
    /**
     * Offset 40, giving 2130968616. The one-step rule lets a value be checked by hand: subtract
     * the base and the result must equal the field's distance in lines from the first entry.
     */
    public static final int add_defined_scene_mode_activity = 2130968616;
    public static final int add_manually_fragment = 2130968617;
    public static final int air_view = 2130968618;
    public static final int alarm_list_item_layout = 2130968619;
    public static final int alert_house_name = 2130968620;
    public static final int app_lock_layout = 2130968621;
    /**
     * Offset 46 from the base, giving 2130968622. A gap or a repeat anywhere above would show up
     * here as a mismatch between this field's line distance and its value.
     */
    public static final int base_activity_base_secondary_activity = 2130968622;
    public static final int base_activity_base_stair_activity = 2130968623;
    public static final int base_dialog = 2130968624;
    public static final int base_weight_general_login_activity = 2130968625;
    public static final int base_weight_slide_switch_view = 2130968626;
    public static final int base_weight_square_progress_bar = 2130968627;
    public static final int base_weight_title = 2130968628;
    public static final int big_picture_activity = 2130968629;
    public static final int capture = 2130968630;
    /**
     * Offset 55: 2130968576 + 55 = 2130968631. Callers hold their own copy of this number, so
     * renumbering it here without rebuilding them leaves them holding 2130968631, which would then
     * name a different entry or none.
     */
    public static final int cdm_item_layout = 2130968631;
    public static final int cdm_main_activity_layout = 2130968632;
    public static final int cdm_main_activity_view = 2130968633;
    public static final int chat_view = 2130968634;
    public static final int circleprogress = 2130968635;
    public static final int cm_business_banner_layout = 2130968636;
    public static final int cm_goods_detail_activity_layout = 2130968637;
    public static final int cm_goods_item_layout = 2130968638;
    public static final int cm_orderable_activity_layout = 2130968639;
    public static final int cm_orderable_spinner_layout = 2130968640;
    public static final int cm_orderable_text_field_layout = 2130968641;
    public static final int cm_orderable_title_layout = 2130968642;
    public static final int cm_phone_button_layout = 2130968643;
    public static final int cm_shop_car_activity_layout = 2130968644;
    public static final int cm_shop_flipview_layout = 2130968645;
    public static final int cm_shop_icon_layout = 2130968646;
    public static final int cm_shop_type_item_layout = 2130968647;
    public static final int cm_shop_types_layout = 2130968648;
    public static final int cm_shopcar_item_layout = 2130968649;
    public static final int cm_supermarkshop_activity_layout = 2130968650;
    public static final int cm_time_selector_dialog_layout = 2130968651;
    public static final int cm_time_selector_layout = 2130968652;
    public static final int cn_light_item_layout = 2130968653;
    public static final int community_fragment = 2130968654;
    /**
     * Offset 79, so 2130968655. Two equal values among these fields would make a switch that uses
     * both as case labels fail to compile; the strict one-step run rules that out.
     */
    public static final int control_general_dialog_view = 2130968655;
    public static final int control_page = 2130968656;
    public static final int curtain_item_view = 2130968657;
    public static final int default_scene_mode_item = 2130968658;
    public static final int defined_scene_mode_activity = 2130968659;
    public static final int delete_confirm_dialog_layout = 2130968660;
    public static final int details_receive_view = 2130968661;
    public static final int details_send_view = 2130968662;
    public static final int device_manage_activity = 2130968663;
    public static final int device_manage_activity_item = 2130968664;
    public static final int device_setting_activity = 2130968665;
    public static final int dialog_mute_callout_layout = 2130968666;
    public static final int dilog = 2130968667;
    public static final int divice_title_view = 2130968668;
    public static final int electriclock_view = 2130968669;
    public static final int exhaustfan_view = 2130968670;
    /**
     * Offset 95 yields 2130968671. The order of the fields sets the numbers, so moving this line
     * up or down while keeping the run gapless changes its value and the values of everything
     * between.
     */
    public static final int family_activity = 2130968671;
    public static final int family_management_buttom_item = 2130968672;
    public static final int fast_time_model_view = 2130968673;
    public static final int friend_item = 2130968674;
    public static final int friend_item_title = 2130968675;
    public static final int get_back_password = 2130968676;
    public static final int get_back_password_submit = 2130968677;
    /**
     * A new prefix starts no new block: this name continues the same one-step run at offset 102,
     * giving 2130968678.
     */
    public static final int home_fragment = 2130968678;
    public static final int hs_l_activity_choose_time_dialog = 2130968679;
    public static final int hs_l_circle_view = 2130968680;
    public static final int hs_l_main_framgnet_layout = 2130968681;
    public static final int icon_right_item = 2130968682;
    public static final int infrared_device_fragment = 2130968683;
    public static final int intranet_search_device_item = 2130968684;
    public static final int intranet_search_fragment = 2130968685;
    public static final int join_family_activity = 2130968686;
    public static final int layout_delete_all_dialog = 2130968687;
    public static final int layout_dialog_callout = 2130968688;
    public static final int layout_dialog_security_callin = 2130968689;
    public static final int layout_dphone_guider_row = 2130968690;
    public static final int layout_healthy_entry = 2130968691;
    public static final int layout_help_image = 2130968692;
    public static final int layout_surveillance_header = 2130968693;
    public static final int layout_surveillance_item_row = 2130968694;
    /**
     * Offset 119: 2130968576 + 119 = 2130968695. Each name here owns exactly one number, so two
     * names can never refer to the same entry.
     */
    public static final int light_detailed_activity = 2130968695;
    public static final int lm_banner_layout = 2130968696;
    public static final int lm_browser_fragment_layout = 2130968697;
    public static final int lm_business_classify_activity_layout = 2130968698;
    public static final int lm_business_detail_activity_layout = 2130968699;
    public static final int lm_business_fragment_layout = 2130968700;
    public static final int lm_business_info_head_layout = 2130968701;
    public static final int lm_business_info_item_layout = 2130968702;
    public static final int lm_business_location_activity_layout = 2130968703;
    public static final int lm_community_banner_layout = 2130968704;
    public static final int lm_info_window_layout = 2130968705;
    public static final int lm_lifemap_activity_layout = 2130968706;
    public static final int lm_main_community_item_layout = 2130968707;
    public static final int louver_curtain_ciew = 2130968708;
    /**
     * Offset 133: 2130968576 + 133 = 2130968709. A one-word name takes its place in the run like
     * any other and gets no separate range.
     */
    public static final int main = 2130968709;
    public static final int main_activity_choose_login_activity = 2130968710;
    public static final int main_activity_clause_activity = 2130968711;
    public static final int main_activity_getconf_activity = 2130968712;
    public static final int main_activity_register_activity = 2130968713;
    public static final int main_activity_start_app_activity = 2130968714;
    public static final int main_activity_submit_register_activity = 2130968715;
    /**
     * Offset 140 gives 2130968716. Comparing an incoming id with this field is a plain int
     * equality test, since the number carries no object identity.
     */
    public static final int media_controller_layout = 2130968716;
    public static final int member_item_view = 2130968717;
    public static final int menu = 2130968718;
    public static final int module_customizable_view = 2130968719;
    public static final int multiple_dialog_item = 2130968720;
    public static final int navigation_link_item = 2130968721;
    public static final int navigation_page = 2130968722;
    public static final int nest_control_activity = 2130968723;
    public static final int nest_mode_control_activity = 2130968724;
    public static final int nest_view = 2130968725;
    public static final int news_banner_layout = 2130968726;
    public static final int news_list_item = 2130968727;
    /**
     * Offset 152, so 2130968728. The notification_template_ entries that follow stay adjacent, at
     * consecutive values up to 2130968735.
     */
    public static final int notification_media_action = 2130968728;
    public static final int notification_media_cancel_action = 2130968729;
    public static final int notification_template_big_media = 2130968730;
    public static final int notification_template_big_media_narrow = 2130968731;
    public static final int notification_template_lines = 2130968732;
    public static final int notification_template_media = 2130968733;
    public static final int notification_template_part_chronometer = 2130968734;
    public static final int notification_template_part_time = 2130968735;
    public static final int on_off_records = 2130968736;
    public static final int pop_device_manage = 2130968737;
    public static final int pop_family = 2130968738;
    public static final int pop_family_phone_add = 2130968739;
    public static final int pop_win = 2130968740;
    public static final int popup_setting_layout = 2130968741;
    /**
     * Offset 166 yields 2130968742. Once inlined, reading this field costs nothing at run time,
     * because the number is already written into the caller.
     */
    public static final int profiles_appwidget = 2130968742;
    public static final int pull_to_refresh_header_horizontal = 2130968743;
    public static final int pull_to_refresh_header_vertical = 2130968744;
    public static final int qq_bundling = 2130968745;
    public static final int qrcode_dialog = 2130968746;
    public static final int room_setting_for_image_activity = 2130968747;
    public static final int rs_item_layout = 2130968748;
    public static final int rs_section_item_layout = 2130968749;
    public static final int s_l_real_time_list_item = 2130968750;
    public static final int scanning_fragment = 2130968751;
    public static final int scene_mode_details_activity = 2130968752;
    public static final int scene_setting_item_view = 2130968753;
    /**
     * Offset 178, so 2130968754. Each se_ name takes the next number in turn, eight of them in a
     * row from here up to 2130968761.
     */
    public static final int se_dialog_content = 2130968754;
    public static final int se_layout_header = 2130968755;
    public static final int se_layout_security_item_row = 2130968756;
    public static final int se_modapp_general_dialog_view = 2130968757;
    public static final int se_modsecurity_main_layout = 2130968758;
    public static final int se_operator_list_item_layout = 2130968759;
    public static final int se_pupop_layout = 2130968760;
    public static final int se_security_list_item_layout = 2130968761;
    /**
     * Offset 186: 2130968576 + 186 = 2130968762, the first of three select_dialog_ entries at
     * consecutive values 2130968762 to 2130968764.
     */
    public static final int select_dialog_item_material = 2130968762;
    public static final int select_dialog_multichoice_material = 2130968763;
    public static final int select_dialog_singlechoice_material = 2130968764;
    public static final int select_picture_pop_win = 2130968765;
    public static final int select_view = 2130968766;
    public static final int sliding_item = 2130968767;
    public static final int slidingmenumain = 2130968768;
    public static final int smart_controls_activity = 2130968769;
    /**
     * Offset 194 gives 2130968770. A name without a shared prefix still sits exactly where its
     * line puts it in the run.
     */
    public static final int support_simple_spinner_dropdown_item = 2130968770;
    public static final int surveillance_main_layout = 2130968771;
    public static final int timing_customizable_view = 2130968772;
    public static final int tri_color_light_view = 2130968773;
    public static final int tv_remote_control_view = 2130968774;
    public static final int tv_settop_box_view = 2130968775;
    /**
     * Offset 200, so 2130968776. The three ui_ fields starting here run to 2130968778 before
     * update_user_head_list_item continues at 2130968779.
     */
    public static final int ui_default_head_view_item = 2130968776;
    public static final int ui_error_remind_view = 2130968777;
    public static final int ui_indoor_environment_item_view = 2130968778;
    public static final int update_user_head_list_item = 2130968779;
    public static final int user_info_activiy = 2130968780;
    public static final int ventilation_pop_view = 2130968781;
    public static final int ventilation_pop_view_item = 2130968782;
    public static final int ventilation_view = 2130968783;
    /**
     * Offset 208 gives 2130968784. Removing this field without renumbering would leave a hole at
     * 2130968784 while keeping every later value unchanged.
     */
    public static final int video_dialog = 2130968784;
    public static final int vlink_chat_input_view = 2130968785;
    public static final int vlink_fragment = 2130968786;
    public static final int vlink_view_chatrecord = 2130968787;
    public static final int voice_indicator_view = 2130968788;
    public static final int welcome_last = 2130968789;
    public static final int xlistview_footer = 2130968790;
    /**
     * Last value, at offset 215 and 2130968791, which makes 216 fields in all. A field appended
     * after it would take 2130968792 to keep the one-step run, and int leaves 16514856 values
     * above this one before 2147483647.
     */
    public static final int xlistview_header = 2130968791;
}
