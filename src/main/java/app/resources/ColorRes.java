/*
 * Declares named int constants for colors as public static final fields, with no methods, no
 * changing state and no required call order. Each field is a compile-time constant, so javac
 * copies its literal into every class that reads it, and a changed value reaches only classes
 * recompiled against this file. For the same reason any of these names can serve as a case label
 * in a switch over an int. The values cover 2131558400 through 2131558571, and no number is given
 * to two names.
 */
package app.resources;

/**
 * @des 颜色常量固定引用值
 */
public final class ColorRes {

    /**
     * a85write holds 2131558401 and TitlePageIndicator_undelin_color below it holds 2131558400, so
     * at the top line order and value order disagree. Moving lines changes nothing, because each
     * value is a literal and none is derived from its position.
     */
    public static final  int a85write =2131558401;
    public static final  int TitlePageIndicator_undelin_color = 2131558400;
    /**
     * From this entry down to yin_color, each plain entry is one more than the entry above it, for
     * example 2131558402 here and 2131558403 two lines down. The one exception is the line just
     * below.
     */
    public static final  int abc_input_method_navigation_guard =2131558402;
    /**
     * abc_search_url_text breaks the step with 2131558564. That value falls between
     * abc_primary_text_material_light (2131558563) and abc_secondary_text_material_dark
     * (2131558565) near the end of the class, which is why that later pair is two apart.
     */
    public static final  int abc_search_url_text =2131558564;
    /**
     * The _normal, _pressed and _selected variants take 2131558403, 2131558404 and 2131558405 in
     * that order. They continue the run after the guard entry, not after their base name above.
     */
    public static final  int abc_search_url_text_normal =2131558403;
    public static final  int abc_search_url_text_pressed =2131558404;
    public static final  int abc_search_url_text_selected =2131558405;
    /**
     * Names ending in _dark and _light sit in adjacent pairs, with _dark first and one lower, e.g.
     * 2131558406 and 2131558407 here. Only the literal tells the two apart, so swapping them swaps
     * what each name yields.
     */
    public static final  int accent_material_dark =2131558406;
    public static final  int accent_material_light =2131558407;
    public static final  int air_control_bg_color =2131558408;
    public static final  int alarm_downloading_not_selected =2131558409;
    public static final  int alarm_item_selected_background =2131558410;
    public static final  int alarm_item_subtext_font_color =2131558411;
    public static final  int alarm_item_text_font_color =2131558412;
    public static final  int alarm_split_color =2131558413;
    public static final  int alarm_split_font_color =2131558414;
    public static final  int alpha_black =2131558415;
    public static final  int alpha_black_pressed =2131558416;
    public static final  int alpha_blue =2131558417;
    public static final  int background =2131558418;
    public static final  int background_floating_material_dark =2131558419;
    public static final  int background_floating_material_light =2131558420;
    public static final  int background_material_dark =2131558421;
    public static final  int background_material_light =2131558422;
    public static final  int blank_color =2131558423;
    public static final  int blue =2131558424;
    public static final  int bright_foreground_disabled_material_dark =2131558425;
    public static final  int bright_foreground_disabled_material_light =2131558426;
    public static final  int bright_foreground_inverse_material_dark =2131558427;
    public static final  int bright_foreground_inverse_material_light =2131558428;
    public static final  int bright_foreground_material_dark =2131558429;
    public static final  int bright_foreground_material_light =2131558430;
    public static final  int btn_delete_normal_color =2131558431;
    public static final  int btn_delete_press_color =2131558432;
    public static final  int button_material_dark =2131558433;
    public static final  int button_material_light =2131558434;
    public static final  int cardview_dark_background =2131558435;
    public static final  int cardview_light_background =2131558436;
    public static final  int cardview_shadow_end_color =2131558437;
    public static final  int cardview_shadow_start_color =2131558438;
    public static final  int chat_message_tip_text =2131558439;
    public static final  int cloudy_color =2131558440;
    public static final  int color_dialog_background =2131558441;
    public static final  int contents_text =2131558442;
    /**
     * darkGray and lightGray keep their camel-case spelling. They lie far apart in value
     * (2131558443 and 2131558481) only because of where they fall in the list.
     */
    public static final  int darkGray =2131558443;
    public static final  int default_circle_indicator_fill_color =2131558444;
    public static final  int default_circle_indicator_page_color =2131558445;
    public static final  int default_circle_indicator_stroke_color =2131558446;
    public static final  int default_line_indicator_selected_color =2131558447;
    public static final  int default_line_indicator_unselected_color =2131558448;
    public static final  int default_title_indicator_footer_color =2131558449;
    public static final  int default_title_indicator_selected_color =2131558450;
    public static final  int default_title_indicator_text_color =2131558451;
    public static final  int default_underline_indicator_selected_color =2131558452;
    public static final  int dim_foreground_disabled_material_dark =2131558453;
    public static final  int dim_foreground_disabled_material_light =2131558454;
    public static final  int dim_foreground_material_dark =2131558455;
    public static final  int dim_foreground_material_light =2131558456;
    /**
     * divier_color, navigation_diver_color and slideingmenu_diver_color are separate constants
     * (2131558457, 2131558494, 2131558523). Editing one leaves the others unchanged.
     */
    public static final  int divier_color =2131558457;
    public static final  int encode_view =2131558458;
    public static final  int error_remind_tip_title_color =2131558459;
    public static final  int family_cur_subtitle_text_color =2131558460;
    public static final  int family_cur_user_color =2131558461;
    public static final  int family_cur_user_go_vlink =2131558462;
    public static final  int goods_blue_checked =2131558463;
    public static final  int gray_5a =2131558464;
    public static final  int highlighted_text_material_dark =2131558465;
    public static final  int highlighted_text_material_light =2131558466;
    public static final  int hint_foreground_material_dark =2131558467;
    public static final  int hint_foreground_material_light =2131558468;
    /**
     * The hk_ entries form two base and _pressed pairs, background then text, on the four
     * consecutive values 2131558469–2131558472.
     */
    public static final  int hk_bg_color =2131558469;
    public static final  int hk_bg_color_pressed =2131558470;
    public static final  int hk_text_color =2131558471;
    public static final  int hk_text_color_pressed =2131558472;
    public static final  int index_text_color =2131558473;
    /**
     * The air_quality, co2, humidity and temperature entries take 2131558474–2131558477.
     * indoor_env_item_text_color follows at 2131558478.
     */
    public static final  int indoor_env_item_air_quality_color =2131558474;
    public static final  int indoor_env_item_co2_color =2131558475;
    public static final  int indoor_env_item_humidity_color =2131558476;
    public static final  int indoor_env_item_temperature_color =2131558477;
    public static final  int indoor_env_item_text_color =2131558478;
    public static final  int item_checked_color =2131558479;
    public static final  int item_unchecked_color =2131558480;
    public static final  int lightGray =2131558481;
    public static final  int link_text_color =2131558482;
    public static final  int link_text_material_dark =2131558483;
    public static final  int link_text_material_light =2131558484;
    public static final  int list_header_background =2131558485;
    public static final  int list_item_selected_color =2131558486;
    public static final  int material_blue_grey_800 =2131558487;
    public static final  int material_blue_grey_900 =2131558488;
    public static final  int material_blue_grey_950 =2131558489;
    public static final  int material_deep_teal_200 =2131558490;
    public static final  int material_deep_teal_500 =2131558491;
    public static final  int member_item_view_bg_color_normal =2131558492;
    public static final  int modSurvei_dialog_vertical_space =2131558493;
    public static final  int navigation_diver_color =2131558494;
    public static final  int order_item_page_bg =2131558495;
    public static final  int order_page_bg =2131558496;
    public static final  int order_text_color =2131558497;
    public static final  int page_bg =2131558498;
    public static final  int popup_char_color =2131558499;
    public static final  int possible_result_points =2131558500;
    public static final  int primary_dark_material_dark =2131558501;
    public static final  int primary_dark_material_light =2131558502;
    public static final  int primary_material_dark =2131558503;
    public static final  int primary_material_light =2131558504;
    public static final  int primary_text_default_material_dark =2131558505;
    public static final  int primary_text_default_material_light =2131558506;
    public static final  int primary_text_disabled_material_dark =2131558507;
    public static final  int primary_text_disabled_material_light =2131558508;
    public static final  int progress_blue =2131558509;
    public static final  int qingjing_text_color =2131558510;
    public static final  int rain_color =2131558511;
    public static final  int red =2131558512;
    public static final  int result_minor_text =2131558513;
    public static final  int result_points =2131558514;
    public static final  int result_text =2131558515;
    public static final  int result_view =2131558516;
    public static final  int ripple_material_dark =2131558517;
    public static final  int ripple_material_light =2131558518;
    public static final  int secondary_text_default_material_dark =2131558519;
    public static final  int secondary_text_default_material_light =2131558520;
    public static final  int secondary_text_disabled_material_dark =2131558521;
    public static final  int secondary_text_disabled_material_light =2131558522;
    public static final  int slideingmenu_diver_color =2131558523;
    public static final  int slidingmenu_iem_subtitle_color =2131558524;
    public static final  int slidingmenu_item_title_color =2131558525;
    public static final  int snow_color =2131558526;
    public static final  int status_text =2131558527;
    public static final  int sub_title_text_color =2131558528;
    public static final  int subtitle_btn_clicked =2131558529;
    public static final  int subtitle_btn_clicked_false =2131558530;
    public static final  int sun_color =2131558531;
    public static final  int switch_thumb_disabled_material_dark =2131558532;
    public static final  int switch_thumb_disabled_material_light =2131558533;
    public static final  int switch_thumb_normal_material_dark =2131558534;
    public static final  int switch_thumb_normal_material_light =2131558535;
    public static final  int text_color_blue =2131558536;
    public static final  int text_hint_color =2131558537;
    public static final  int thunder_color =2131558538;
    public static final  int video_background =2131558539;
    public static final  int video_progress_background_color =2131558540;
    public static final  int viewfinder_laser =2131558541;
    public static final  int viewfinder_mask =2131558542;
    public static final  int vlink_bttom_chat_bg =2131558543;
    public static final  int vlink_item_msg_remind_text_color =2131558544;
    /**
     * The vpi__ names use a double underscore and pair holo_dark with holo_light, dark first. They
     * run 2131558545–2131558552, with the bright_foreground variants in adjacent pairs.
     */
    public static final  int vpi__background_holo_dark =2131558545;
    public static final  int vpi__background_holo_light =2131558546;
    public static final  int vpi__bright_foreground_disabled_holo_dark =2131558547;
    public static final  int vpi__bright_foreground_disabled_holo_light =2131558548;
    public static final  int vpi__bright_foreground_holo_dark =2131558549;
    public static final  int vpi__bright_foreground_holo_light =2131558550;
    public static final  int vpi__bright_foreground_inverse_holo_dark =2131558551;
    public static final  int vpi__bright_foreground_inverse_holo_light =2131558552;
    /**
     * window_control_color1 to color3 hold 2131558553, 2131558554 and 2131558555, so their numeric
     * suffixes and their values rise together.
     */
    public static final  int window_control_color1 =2131558553;
    public static final  int window_control_color2 =2131558554;
    public static final  int window_control_color3 =2131558555;
    public static final  int words_white_color =2131558556;
    public static final  int yin_color =2131558557;
    /**
     * From here the names restart at abc_ instead of continuing alphabetically after yin_color.
     * The values still climb from 2131558558, so this tail is ordered by value, not by name,
     * against the rest.
     */
    public static final  int abc_background_cache_hint_selector_material_dark =2131558558;
    public static final  int abc_background_cache_hint_selector_material_light =2131558559;
    public static final  int abc_primary_text_disable_only_material_dark =2131558560;
    public static final  int abc_primary_text_disable_only_material_light =2131558561;
    public static final  int abc_primary_text_material_dark =2131558562;
    public static final  int abc_primary_text_material_light =2131558563;
    public static final  int abc_secondary_text_material_dark =2131558565;
    public static final  int abc_secondary_text_material_light =2131558566;
    public static final  int item_text_color =2131558567;
    /**
     * switch_thumb_material_dark and _light (2131558568, 2131558569) are distinct from the
     * switch_thumb_disabled_ and switch_thumb_normal_ pairs above. Nothing in the values links the
     * groups.
     */
    public static final  int switch_thumb_material_dark =2131558568;
    public static final  int switch_thumb_material_light =2131558569;
    public static final  int vpi__dark_theme =2131558570;
    /**
     * vpi__light_theme holds 2131558571, the largest value here. Every number from 2131558400 up
     * to it is already assigned to some name in this class.
     */
    public static final  int vpi__light_theme =2131558571;

}
