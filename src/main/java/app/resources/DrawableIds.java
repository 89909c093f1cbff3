/*
 * Maps each drawable name to a fixed int id, held as a public static final field, with no methods,
 * instances or changing state, so no call order applies. Because every field is a compile-time
 * constant, javac copies its value into each class that reads it, and a changed value reaches
 * those classes only once they are recompiled. The values fill 2130837504 to 2130837760 with no
 * gap and no repeat. They follow the names in part only, as the comments below trace, so a field's
 * number cannot be found from its place in the list.
 */
package app.resources;

/**
 * Drawable resources
 */
public final class DrawableIds {
	/**
	 * Lowest value in the class. From here the values rise by one with each field, in name order,
	 * up to wheel_val at 2130837748, which is 245 fields. Twelve fields set among them by name are
	 * left out of that count and hold 2130837749 to 2130837760 instead.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;

	public static final int abc_btn_borderless_material = 2130837505;

	public static final int abc_btn_check_material = 2130837506;

	public static final int abc_btn_check_to_on_mtrl_000 = 2130837507;

	public static final int abc_btn_check_to_on_mtrl_015 = 2130837508;

	public static final int abc_btn_default_mtrl_shape = 2130837509;

	public static final int abc_btn_radio_material = 2130837510;

	public static final int abc_btn_radio_to_on_mtrl_000 = 2130837511;

	public static final int abc_btn_radio_to_on_mtrl_015 = 2130837512;

	public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837513;

	public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837514;

	/**
	 * The fields ending in 00001 and 00012 take adjacent values, 2130837515 and 2130837516, as do
	 * the check and radio pairs ending in 000 and 015. The digits inside a name therefore say
	 * nothing about how far apart two values are.
	 */
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;

	public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;

	public static final int abc_cab_background_internal_bg = 2130837517;

	public static final int abc_cab_background_top_material = 2130837518;

	public static final int abc_cab_background_top_mtrl_alpha = 2130837519;

	public static final int abc_dialog_material_background_dark = 2130837520;

	public static final int abc_dialog_material_background_light = 2130837521;

	public static final int abc_edit_text_material = 2130837522;

	public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837523;

	public static final int abc_ic_clear_mtrl_alpha = 2130837524;

	public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837525;

	public static final int abc_ic_go_search_api_mtrl_alpha = 2130837526;

	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;

	public static final int abc_ic_menu_cut_mtrl_alpha = 2130837528;

	public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;

	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;

	public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837531;

	public static final int abc_ic_menu_share_mtrl_alpha = 2130837532;

	public static final int abc_ic_search_api_mtrl_alpha = 2130837533;

	public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837534;

	public static final int abc_item_background_holo_dark = 2130837535;

	public static final int abc_item_background_holo_light = 2130837536;

	public static final int abc_list_divider_mtrl_alpha = 2130837537;

	public static final int abc_list_focused_holo = 2130837538;

	public static final int abc_list_longpressed_holo = 2130837539;

	public static final int abc_list_pressed_holo_dark = 2130837540;

	public static final int abc_list_pressed_holo_light = 2130837541;

	public static final int abc_list_selector_background_transition_holo_dark = 2130837542;

	public static final int abc_list_selector_background_transition_holo_light = 2130837543;

	public static final int abc_list_selector_disabled_holo_dark = 2130837544;

	public static final int abc_list_selector_disabled_holo_light = 2130837545;

	public static final int abc_list_selector_holo_dark = 2130837546;

	public static final int abc_list_selector_holo_light = 2130837547;

	public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837548;

	public static final int abc_popup_background_mtrl_mult = 2130837549;

	public static final int abc_ratingbar_full_material = 2130837550;

	public static final int abc_spinner_mtrl_am_alpha = 2130837551;

	public static final int abc_spinner_textfield_background_material = 2130837552;

	public static final int abc_switch_thumb_material = 2130837553;

	public static final int abc_switch_track_mtrl_alpha = 2130837554;

	public static final int abc_tab_indicator_material = 2130837555;

	public static final int abc_tab_indicator_mtrl_alpha = 2130837556;

	public static final int abc_text_cursor_mtrl_alpha = 2130837557;

	public static final int abc_textfield_activated_mtrl_alpha = 2130837558;

	public static final int abc_textfield_default_mtrl_alpha = 2130837559;

	public static final int abc_textfield_search_activated_mtrl_alpha = 2130837560;

	public static final int abc_textfield_search_default_mtrl_alpha = 2130837561;

	public static final int abc_textfield_search_material = 2130837562;

	/**
	 * First name without the abc_ prefix. Its value 2130837563 directly follows
	 * abc_textfield_search_material's 2130837562, so both groups share one numbering with no break
	 * between them.
	 */
	public static final int action_btn_more = 2130837563;

	public static final int actionbar_btn_qr_bg = 2130837564;

	/**
	 * Listed by name before alarm_list_item_selector but valued 2130837749, one above wheel_val,
	 * the top of the name-ordered run. It is the first of the twelve fields whose values sit past
	 * that run.
	 */
	public static final int air_control_bg = 2130837749;

	/**
	 * Takes 2130837565, one after actionbar_btn_qr_bg's 2130837564. This shows the name-ordered
	 * run stepping over air_control_bg without leaving a gap.
	 */
	public static final int alarm_list_item_selector = 2130837565;

	public static final int anim_loading_houe_info_link = 2130837566;

	public static final int back_button = 2130837567;

	public static final int baidumap_btn_top_white_normal = 2130837568;

	public static final int baidumap_btn_top_white_pushed = 2130837569;

	public static final int bg_shop_numbar = 2130837570;

	public static final int big_blue_btn_bg = 2130837571;

	public static final int big_green_btn_bg = 2130837572;

	public static final int big_red_btn_bg = 2130837573;

	public static final int blue_border_rectangle_bg_1 = 2130837574;

	public static final int blue_border_rectangle_bg_2 = 2130837575;

	public static final int blue_border_rectangle_bg_3 = 2130837576;

	public static final int blue_border_rectangle_bg_4 = 2130837577;

	public static final int blue_border_rectangle_bg_5 = 2130837578;

	public static final int blue_border_rectangle_bg_6 = 2130837579;

	public static final int btn_add_drawable = 2130837580;

	public static final int btn_blue_btn_bg = 2130837581;

	/**
	 * btn_blue_disabled, btn_blue_normal and btn_blue_pushed take three consecutive values,
	 * 2130837582 to 2130837584, and the btn_white_ trio does the same at 2130837598 to 2130837600.
	 */
	public static final int btn_blue_disabled = 2130837582;

	public static final int btn_blue_normal = 2130837583;

	public static final int btn_blue_pushed = 2130837584;

	public static final int btn_close_bg_selector = 2130837585;

	public static final int btn_close_drawable = 2130837586;

	public static final int btn_delete_background = 2130837587;

	public static final int btn_forget_normal = 2130837588;

	public static final int btn_forget_password = 2130837589;

	public static final int btn_forget_pushed = 2130837590;

	public static final int btn_play_drawable = 2130837591;

	public static final int btn_replay_drawable = 2130837592;

	public static final int btn_scene_canel = 2130837593;

	public static final int btn_shop_num_min_normal = 2130837594;

	public static final int btn_shop_num_min_pushed = 2130837595;

	public static final int btn_shop_num_plus_normal = 2130837596;

	public static final int btn_shop_num_plus_pushed = 2130837597;

	public static final int btn_white_disabled = 2130837598;

	public static final int btn_white_normal = 2130837599;

	public static final int btn_white_pushed = 2130837600;

	public static final int bubble_sidebar = 2130837601;

	public static final int button_huge_normal_green = 2130837602;

	public static final int button_huge_normal_red = 2130837603;

	public static final int button_huge_pushed_green = 2130837604;

	public static final int button_huge_pushed_red = 2130837605;

	/**
	 * cha00 through cha27 are 28 fields with consecutive values 2130837606 to 2130837633, so cha00
	 * plus n equals the field numbered n for n from 0 to 27. Past that range the sum lands on
	 * other fields; for example, n = 28 gives chat_btn_bg_camera.
	 */
	public static final int cha00 = 2130837606;

	public static final int cha01 = 2130837607;

	public static final int cha02 = 2130837608;

	public static final int cha03 = 2130837609;

	public static final int cha04 = 2130837610;

	public static final int cha05 = 2130837611;

	public static final int cha06 = 2130837612;

	public static final int cha07 = 2130837613;

	public static final int cha08 = 2130837614;

	public static final int cha09 = 2130837615;

	public static final int cha10 = 2130837616;

	public static final int cha11 = 2130837617;

	public static final int cha12 = 2130837618;

	public static final int cha13 = 2130837619;

	public static final int cha14 = 2130837620;

	public static final int cha15 = 2130837621;

	public static final int cha16 = 2130837622;

	public static final int cha17 = 2130837623;

	public static final int cha18 = 2130837624;

	public static final int cha19 = 2130837625;

	public static final int cha20 = 2130837626;

	public static final int cha21 = 2130837627;

	public static final int cha22 = 2130837628;

	public static final int cha23 = 2130837629;

	public static final int cha24 = 2130837630;

	public static final int cha25 = 2130837631;

	public static final int cha26 = 2130837632;

	public static final int cha27 = 2130837633;

	public static final int chat_btn_bg_camera = 2130837634;

	public static final int chat_btn_bg_send = 2130837635;

	public static final int chat_btn_bg_text = 2130837636;

	public static final int chat_btn_bg_voice = 2130837637;

	public static final int chat_bubble_me_failed = 2130837638;

	public static final int chat_bubble_me_failed_pushed = 2130837639;

	public static final int chat_bubble_me_fin = 2130837640;

	public static final int chat_bubble_me_fin_pushed = 2130837641;

	public static final int chat_bubble_me_sending = 2130837642;

	public static final int chat_bubble_me_sending_pushed = 2130837643;

	public static final int chat_bubble_normal = 2130837644;

	public static final int chat_bubble_pushed = 2130837645;

	public static final int choose_login_btn = 2130837646;

	public static final int choose_qq_btn = 2130837647;

	/**
	 * Out-of-run value 2130837750. By name it sits between choose_qq_btn (2130837647) and
	 * community_divider (2130837648), whose values stay adjacent to each other.
	 */
	public static final int comm_list_item_pressed = 2130837750;

	public static final int community_divider = 2130837648;

	public static final int control_button_bg_normal_2 = 2130837649;

	public static final int control_button_no_anim_selector_bg = 2130837650;

	public static final int control_button_selector_bg = 2130837651;

	public static final int custom_dialog_bg_shape1 = 2130837652;

	/**
	 * Out-of-run value 2130837751. default_ptr_flip after it carries 2130837653, one above
	 * custom_dialog_bg_shape1, so the run is unbroken around it.
	 */
	public static final int dailog_bg_color = 2130837751;

	public static final int default_ptr_flip = 2130837653;

	public static final int default_ptr_rotate = 2130837654;

	public static final int details_receive_view_bg = 2130837655;

	public static final int details_send_fail_view_bg = 2130837656;

	public static final int details_send_succeed_view_bg = 2130837657;

	public static final int details_sending_view_bg = 2130837658;

	public static final int dialog_button_selector_bg = 2130837659;

	public static final int divide = 2130837660;

	public static final int divider = 2130837661;

	public static final int drop_shadow = 2130837662;

	public static final int error_bg = 2130837663;

	public static final int family_bg_message = 2130837664;

	public static final int family_management_buttom_item_bg = 2130837665;

	public static final int goods_item_button_wite_bg = 2130837666;

	public static final int hk_dialog_button_selector_bg = 2130837667;

	public static final int hk_text_color = 2130837668;

	public static final int icon = 2130837669;

	public static final int icon_cancel_drawable = 2130837670;

	public static final int icon_play_drawable = 2130837671;

	public static final int icon_ptz_drawable = 2130837672;

	public static final int indicator_arrow = 2130837673;

	public static final int indicator_bg_bottom = 2130837674;

	public static final int indicator_bg_top = 2130837675;

	public static final int input_clear_btn = 2130837676;

	public static final int input_textarea_login_bg = 2130837677;

	public static final int input_textarea_register_bg = 2130837678;

	public static final int inset_divier_blue = 2130837679;

	public static final int light_bg = 2130837680;

	/**
	 * Out-of-run value 2130837752, although light_bg just above it holds 2130837680. Names that
	 * share a prefix can therefore lie far apart in value.
	 */
	public static final int light_bg_drawable = 2130837752;

	public static final int list_background = 2130837681;

	public static final int list_divider = 2130837682;

	public static final int list_mid = 2130837683;

	public static final int lm_info_window_background = 2130837684;

	public static final int lock_9_view_node_highlighted = 2130837685;

	public static final int lock_9_view_node_normal = 2130837686;

	public static final int login_btn_whitet_normal = 2130837687;

	public static final int login_btn_whitet_pushed = 2130837688;

	public static final int main_floating_button_bg = 2130837689;

	/**
	 * main_title_bg and main_title_click take 2130837753 and 2130837754, both out of run.
	 * main_floating_button_bg before them stays in the run at 2130837689, and manage_btn_more
	 * after them continues it at 2130837690.
	 */
	public static final int main_title_bg = 2130837753;

	public static final int main_title_click = 2130837754;

	public static final int manage_btn_more = 2130837690;

	public static final int map_bubble_normal_mobile = 2130837691;

	public static final int map_bubble_pushed_mobile = 2130837692;

	public static final int map_list_bg = 2130837693;

	public static final int maps_item_btn_click = 2130837694;

	public static final int member_item_view_bg = 2130837695;

	public static final int menu_divider = 2130837696;

	public static final int min_goods_shop_cat_num_click = 2130837697;

	/**
	 * Out-of-run value 2130837755. navigation_divider after it resumes the run at 2130837698.
	 */
	public static final int msvl_alarm_list_item_pressed = 2130837755;

	public static final int navigation_divider = 2130837698;

	public static final int navigation_item_bg = 2130837699;

	/**
	 * Out-of-run value 2130837756, placed by name between navigation_item_bg (2130837699) and
	 * place_holder (2130837700).
	 */
	public static final int notification_template_icon_bg = 2130837756;

	public static final int place_holder = 2130837700;

	public static final int plus_goods_shop_cat_num_click = 2130837701;

	public static final int progressground = 2130837702;

	public static final int radio_button_drawable = 2130837703;

	public static final int radio_drawable = 2130837704;

	public static final int registere_bg = 2130837705;

	public static final int ring_drawable = 2130837706;

	public static final int row_divider = 2130837707;

	public static final int seekbackground = 2130837708;

	public static final int seekbarthumb = 2130837709;

	public static final int subtitle_btn_click_bg = 2130837710;

	public static final int text_color = 2130837711;

	public static final int text_color_brack = 2130837712;

	public static final int textarea_bg = 2130837713;

	public static final int textarea_login_active = 2130837714;

	public static final int textarea_login_normal = 2130837715;

	public static final int title_left_imageview = 2130837716;

	/**
	 * The four tv_settop_box_ fields run bottom, left, right, top at 2130837717 to 2130837720.
	 * That is the alphabetical order of the suffixes, not a screen order.
	 */
	public static final int tv_settop_box_bottom_src = 2130837717;

	public static final int tv_settop_box_left_src = 2130837718;

	public static final int tv_settop_box_right_src = 2130837719;

	public static final int tv_settop_box_top_src = 2130837720;

	public static final int user_and_more_selector = 2130837721;

	/**
	 * The three video_mobile_ fields hold 2130837722 to 2130837724 in name order, ending just
	 * before the run skips the view_ fields.
	 */
	public static final int video_mobile_handle = 2130837722;

	public static final int video_mobile_progress = 2130837723;

	public static final int video_mobile_progress_base = 2130837724;

	/**
	 * view_bg through view_select are the last four out-of-run fields, 2130837757 to 2130837760.
	 * 2130837760 is the highest value in the class, and vlink_bottom_input_textarea after them
	 * resumes the run at 2130837725.
	 */
	public static final int view_bg = 2130837757;

	public static final int view_bg_menu_item = 2130837758;

	public static final int view_bg_menu_item_pressed = 2130837759;

	public static final int view_select = 2130837760;

	public static final int vlink_bottom_input_textarea = 2130837725;

	public static final int vlink_chat_btn_normal = 2130837726;

	public static final int vlink_chat_btn_pushed = 2130837727;

	public static final int vlink_chatshadow = 2130837728;

	public static final int vlink_head = 2130837729;

	public static final int vlink_voice_button_bg = 2130837730;

	public static final int voice_indicator_bg = 2130837731;

	public static final int vpi__tab_indicator = 2130837732;

	public static final int vpi__tab_selected_focused_holo = 2130837733;

	public static final int vpi__tab_selected_holo = 2130837734;

	public static final int vpi__tab_selected_pressed_holo = 2130837735;

	public static final int vpi__tab_unselected_focused_holo = 2130837736;

	public static final int vpi__tab_unselected_holo = 2130837737;

	public static final int vpi__tab_unselected_pressed_holo = 2130837738;

	/**
	 * welcome_0 through welcome_6 hold consecutive values 2130837739 to 2130837745, so welcome_0
	 * plus n equals welcome_n for n from 0 to 6. welcome_app follows at 2130837746.
	 */
	public static final int welcome_0 = 2130837739;

	public static final int welcome_1 = 2130837740;

	public static final int welcome_2 = 2130837741;

	public static final int welcome_3 = 2130837742;

	public static final int welcome_4 = 2130837743;

	public static final int welcome_5 = 2130837744;

	public static final int welcome_6 = 2130837745;

	public static final int welcome_app = 2130837746;

	public static final int wheel_bg = 2130837747;

	/**
	 * Top of the name-ordered run. Since every value from 2130837504 to 2130837760 is already used
	 * once in this class, a new field given a value in that range would repeat an existing one.
	 */
	public static final int wheel_val = 2130837748;
}
