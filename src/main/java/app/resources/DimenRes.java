/*
 * Declares named int constants for dimension entries as public static final fields, with no
 * methods or changing state. Each is a compile-time constant, so its literal is inlined into any
 * class that reads it, a changed value reaches only recompiled callers, and each name can serve as
 * a switch case label. Names run largely in alphabetical order. The values, 2131296256 through
 * 2131296437 with none repeated, follow that order only from 2131296275 upward. The nineteen
 * values 2131296256–2131296274 are scattered over abc_ entries, activity_horizontal_margin and the
 * four dialog_fixed_ entries.
 */
package app.resources;

/**
 * @des dimen值常量定在这里
 */
public final class DimenRes {

    /**
     * abc_action_bar_content_inset_material holds 2131296268, while the next two lines hold
     * 2131296257 and 2131296258. Neighbors in this block are not neighbors in value, and nothing
     * is computed from position.
     */
    public static final int abc_action_bar_content_inset_material = 2131296268;
    public static final int abc_action_bar_default_height_material = 2131296257;
    public static final int abc_action_bar_default_padding_material = 2131296258;
    /**
     * 2131296273 here and 2131296274 three lines down are the top of the low group.
     * abc_action_bar_stacked_max_height then begins the run at 2131296275, which climbs through
     * the remaining entries apart from the scattered low ones.
     */
    public static final int abc_action_bar_icon_vertical_padding_material = 2131296273;
    public static final int abc_action_bar_navigation_padding_start_material = 2131296269;
    public static final int abc_action_bar_overflow_padding_end_material = 2131296270;
    public static final int abc_action_bar_overflow_padding_start_material = 2131296274;
    public static final int abc_action_bar_progress_bar_size = 2131296259;
    public static final int abc_action_bar_stacked_max_height = 2131296275;
    public static final int abc_action_bar_stacked_tab_max_width = 2131296276;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131296277;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131296278;
    public static final int abc_action_button_min_height_material = 2131296279;
    public static final int abc_action_button_min_width_material = 2131296280;
    public static final int abc_action_button_min_width_overflow_material = 2131296281;
    /**
     * abc_alert_dialog_button_bar_height carries 2131296256, the smallest value in the class,
     * although fifteen abc_ entries precede it.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131296256;
    public static final int abc_button_inset_horizontal_material = 2131296282;
    public static final int abc_button_inset_vertical_material = 2131296283;
    public static final int abc_button_padding_horizontal_material = 2131296284;
    public static final int abc_button_padding_vertical_material = 2131296285;
    /**
     * abc_config_prefDialogWidth (2131296262) is a low-group entry inside the rising run. The
     * entries around it go from 2131296285 straight to 2131296286.
     */
    public static final int abc_config_prefDialogWidth = 2131296262;
    public static final int abc_control_corner_material = 2131296286;
    public static final int abc_control_inset_material = 2131296287;
    public static final int abc_control_padding_material = 2131296288;
    public static final int abc_dialog_list_padding_vertical_material = 2131296289;
    public static final int abc_dialog_min_width_major = 2131296290;
    public static final int abc_dialog_min_width_minor = 2131296291;
    public static final int abc_dialog_padding_material = 2131296292;
    public static final int abc_dialog_padding_top_material = 2131296293;
    /**
     * The disabled_alpha names appear both with the abc_ prefix (2131296294, 2131296295) and
     * without it (2131296373, 2131296374). These are four separate constants with their own
     * values.
     */
    public static final int abc_disabled_alpha_material_dark = 2131296294;
    public static final int abc_disabled_alpha_material_light = 2131296295;
    public static final int abc_dropdownitem_icon_width = 2131296296;
    public static final int abc_dropdownitem_text_padding_left = 2131296297;
    public static final int abc_dropdownitem_text_padding_right = 2131296298;
    public static final int abc_edit_text_inset_bottom_material = 2131296299;
    public static final int abc_edit_text_inset_horizontal_material = 2131296300;
    public static final int abc_edit_text_inset_top_material = 2131296301;
    public static final int abc_floating_window_z = 2131296302;
    public static final int abc_list_item_padding_horizontal_material = 2131296303;
    public static final int abc_panel_menu_list_width = 2131296304;
    public static final int abc_search_view_preferred_width = 2131296305;
    /**
     * abc_search_view_text_min_width (2131296263) and abc_switch_padding (2131296271) interrupt
     * the run. It resumes at 2131296306 with abc_text_size_body_1_material.
     */
    public static final int abc_search_view_text_min_width = 2131296263;
    public static final int abc_switch_padding = 2131296271;
    public static final int abc_text_size_body_1_material = 2131296306;
    public static final int abc_text_size_body_2_material = 2131296307;
    public static final int abc_text_size_button_material = 2131296308;
    public static final int abc_text_size_caption_material = 2131296309;
    public static final int abc_text_size_display_1_material = 2131296310;
    public static final int abc_text_size_display_2_material = 2131296311;
    public static final int abc_text_size_display_3_material = 2131296312;
    public static final int abc_text_size_display_4_material = 2131296313;
    public static final int abc_text_size_headline_material = 2131296314;
    public static final int abc_text_size_large_material = 2131296315;
    public static final int abc_text_size_medium_material = 2131296316;
    public static final int abc_text_size_menu_material = 2131296317;
    public static final int abc_text_size_small_material = 2131296318;
    public static final int abc_text_size_subhead_material = 2131296319;
    /**
     * The two _toolbar text sizes hold 2131296260 and 2131296261. Between them,
     * abc_text_size_title_material holds 2131296320, so these three title-related entries are not
     * adjacent in value.
     */
    public static final int abc_text_size_subtitle_material_toolbar = 2131296260;
    public static final int abc_text_size_title_material = 2131296320;
    public static final int abc_text_size_title_material_toolbar = 2131296261;
    /**
     * activity_horizontal_margin (2131296272) is in the low group, while activity_vertical_margin
     * just below is 2131296321. The two margins are therefore not consecutive numbers.
     */
    public static final int activity_horizontal_margin = 2131296272;
    public static final int activity_vertical_margin = 2131296321;
    public static final int alarm_content_height = 2131296322;
    public static final int alarm_item_bottom_margin = 2131296323;
    public static final int alarm_item_height = 2131296324;
    public static final int alarm_item_icon_size = 2131296325;
    public static final int alarm_item_icon_size_two = 2131296326;
    public static final int alarm_item_left_margin = 2131296327;
    public static final int alarm_item_left_margin_three = 2131296328;
    public static final int alarm_item_left_margin_two = 2131296329;
    public static final int alarm_item_right_button_height = 2131296330;
    public static final int alarm_item_right_button_width = 2131296331;
    public static final int alarm_item_subtext_font_size = 2131296332;
    public static final int alarm_item_subtext_line_height = 2131296333;
    public static final int alarm_item_text_font_size = 2131296334;
    public static final int alarm_item_top_margin = 2131296335;
    public static final int alarm_split_height = 2131296336;
    /**
     * Spellings such as btn_hight, toast_heigth and setting_item_magin_bttom_hight are the real
     * identifiers. Renaming one means changing every reference that uses it.
     */
    public static final int btn_hight = 2131296337;
    public static final int btn_login_hight = 2131296338;
    public static final int btn_login_width = 2131296339;
    public static final int bui_date_select_width = 2131296340;
    public static final int bui_date_wheel_width = 2131296341;
    public static final int bui_hour_wheel_width = 2131296342;
    public static final int bui_input_text_size = 2131296343;
    public static final int bui_time_wheel_width = 2131296344;
    public static final int cardview_compat_inset_shadow = 2131296345;
    public static final int cardview_default_elevation = 2131296346;
    public static final int cardview_default_radius = 2131296347;
    public static final int cm_image_cornerRadiusPixels = 2131296348;
    public static final int cm_shop_btn_text_size = 2131296349;
    public static final int control_head_img_hight = 2131296350;
    public static final int control_head_text_size = 2131296351;
    /**
     * The default_*_indicator_ entries share prefixes with color constants of the same family in
     * ColorRes. That class uses 2131558400–2131558571, which does not overlap this class's
     * 2131296256–2131296437, so no color and dimension constant share a number.
     */
    public static final int default_circle_indicator_radius = 2131296352;
    public static final int default_circle_indicator_stroke_width = 2131296353;
    public static final int default_line_indicator_gap_width = 2131296354;
    public static final int default_line_indicator_line_width = 2131296355;
    public static final int default_line_indicator_stroke_width = 2131296356;
    public static final int default_title_indicator_clip_padding = 2131296357;
    public static final int default_title_indicator_footer_indicator_height = 2131296358;
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131296359;
    public static final int default_title_indicator_footer_line_height = 2131296360;
    public static final int default_title_indicator_footer_padding = 2131296361;
    public static final int default_title_indicator_text_size = 2131296362;
    public static final int default_title_indicator_title_padding = 2131296363;
    public static final int default_title_indicator_top_padding = 2131296364;
    public static final int device_manage_text_mark = 2131296365;
    public static final int device_margin_top = 2131296366;
    public static final int dialog_content_margin_left = 2131296367;
    public static final int dialog_content_margin_right = 2131296368;
    public static final int dialog_content_margin_top = 2131296369;
    public static final int dialog_delte_stop_surveitext_size = 2131296370;
    /**
     * The dialog_fixed_ entries hold 2131296264–2131296267 in the order height_major,
     * height_minor, width_major, width_minor. The entries just before and after them hold
     * 2131296370 and 2131296371.
     */
    public static final int dialog_fixed_height_major = 2131296264;
    public static final int dialog_fixed_height_minor = 2131296265;
    public static final int dialog_fixed_width_major = 2131296266;
    public static final int dialog_fixed_width_minor = 2131296267;
    public static final int dialog_real_time_padding = 2131296371;
    public static final int dialog_title_height = 2131296372;
    public static final int disabled_alpha_material_dark = 2131296373;
    public static final int disabled_alpha_material_light = 2131296374;
    public static final int drawable_top_padding = 2131296375;
    public static final int font_text_size = 2131296376;
    public static final int header_footer_left_right_padding = 2131296377;
    public static final int header_footer_top_bottom_padding = 2131296378;
    public static final int homeinfo_list_row_height = 2131296379;
    public static final int huge_button_height = 2131296380;
    public static final int index_big_button_text_padding_bottom = 2131296381;
    public static final int index_button_text_Size = 2131296382;
    public static final int index_item_text_size = 2131296383;
    public static final int indicator_corner_radius = 2131296384;
    public static final int indicator_internal_padding = 2131296385;
    public static final int indicator_right_padding = 2131296386;
    public static final int input_textarea_hight = 2131296387;
    public static final int input_textarea_item_buttom = 2131296388;
    public static final int input_textarea_item_top = 2131296389;
    public static final int input_textarea_left_imag_padding = 2131296390;
    public static final int input_textarea_padding_left = 2131296391;
    public static final int item_inset_width = 2131296392;
    public static final int main_sub_title_hight = 2131296393;
    public static final int mask_view_padding = 2131296394;
    public static final int modsecurity_mark_line_width = 2131296395;
    /**
     * notification_large_icon_height and _width are consecutive, 2131296396 then 2131296397, with
     * height first as their names sort.
     */
    public static final int notification_large_icon_height = 2131296396;
    public static final int notification_large_icon_width = 2131296397;
    public static final int notification_subtext_size = 2131296398;
    public static final int popup_content_stop_surveitext_size = 2131296399;
    public static final int popup_content_text_size = 2131296400;
    public static final int popup_item_text_size = 2131296401;
    public static final int popup_item_two_side_margin = 2131296402;
    public static final int qingjing_margin = 2131296403;
    public static final int qingjing_text_size = 2131296404;
    public static final int red_green_big_padding_bottom = 2131296405;
    public static final int register_remind_text_size = 2131296406;
    public static final int security_popup_item_height = 2131296407;
    public static final int security_popup_item_right_margin = 2131296408;
    public static final int seekbar_imageview_min_height = 2131296409;
    public static final int seekbar_min_height = 2131296410;
    /**
     * seekbar_thumb_height, seekbar_thumb_padding_left and seekbar_thumb_width run
     * 2131296411–2131296413 in name order. As a result, height and width are not adjacent.
     */
    public static final int seekbar_thumb_height = 2131296411;
    public static final int seekbar_thumb_padding_left = 2131296412;
    public static final int seekbar_thumb_width = 2131296413;
    public static final int setting_item_content_size = 2131296414;
    public static final int setting_item_left_magin_left = 2131296415;
    public static final int setting_item_magin_bttom_hight = 2131296416;
    public static final int setting_item_right_magin_right = 2131296417;
    public static final int setting_item_sub_text_size = 2131296418;
    public static final int setting_item_text_size = 2131296419;
    public static final int setting_refuse_to_hight = 2131296420;
    public static final int slidingmenu_item_magin_left = 2131296421;
    public static final int slidingmenu_item_text_size = 2131296422;
    public static final int slidingmenu_item_title_text_size = 2131296423;
    public static final int slidingmenu_offset = 2131296424;
    /**
     * sub_title_btn_hight and sub_title_btn_width take 2131296425 and 2131296426, followed by
     * sub_title_hight at 2131296427 and the text size at 2131296428.
     */
    public static final int sub_title_btn_hight = 2131296425;
    public static final int sub_title_btn_width = 2131296426;
    public static final int sub_title_hight = 2131296427;
    public static final int sub_title_text_size = 2131296428;
    public static final int surveillance_popup_item_height = 2131296429;
    public static final int title_icon_height = 2131296430;
    public static final int toast_heigth = 2131296431;
    public static final int tv_remote_control_textsize = 2131296432;
    public static final int video_alarm_list_twoside_margin = 2131296433;
    public static final int video_alarm_list_twoside_margin_height = 2131296434;
    public static final int video_controller_progress_height = 2131296435;
    public static final int video_controller_tip_height = 2131296436;
    /**
     * video_surface_view_height holds 2131296437, the largest value here. Every number from
     * 2131296256 up to it is already taken by some name in this class.
     */
    public static final int video_surface_view_height = 2131296437;

}
