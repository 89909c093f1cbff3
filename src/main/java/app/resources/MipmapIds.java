/*
 * Static final int fields, one per name, make up the whole class; it has no methods or state. A
 * field's value is fixed by where its name falls in the sort order, so runs of related names can
 * be reached by adding an offset to the first name of the run.
 */
package app.resources;

/**
 * Compile-time int constants, so the Java compiler copies each value into the classes that use it.
 * If a value changes, every class that uses it must be recompiled, or it keeps the old number.
 * Every value here shares the upper 16 bits 0x7f03. The low 16 bits run from 0x0000 to 0x019e with
 * no gaps, so there are 415 names.
 */
public final class MipmapIds {
    /**
     * Names are in ascending character-code order and each one takes the next value. Inserting a
     * name shifts every later value by one. For example, a new name between ic_launcher and
     * icon_cam would move icon_cam from 0x7f0300a8 to 0x7f0300a9.
     */
    public static final int abs__ic_clear_disabled = 0x7f030000;
    /**
     * abs__ic_clear_disabled comes first because "d" sorts before "n", so _normal is _disabled +
     * 1.
     */
    public static final int abs__ic_clear_normal = 0x7f030001;
    /**
     * ac_direction_icon_01 to _04 are consecutive (0x7f030002 to 0x7f030005), so
     * ac_direction_icon_01 + (n - 1) gives icon n for n from 1 to 4.
     */
    public static final int ac_direction_icon_01 = 0x7f030002;
    public static final int ac_direction_icon_02 = 0x7f030003;
    public static final int ac_direction_icon_03 = 0x7f030004;
    /**
     * ac_direction_icon_04 ends this run. The formula above with n = 5 gives 0x7f030006, which is
     * ac_fan_direction_icon01 and not a fifth direction icon.
     */
    public static final int ac_direction_icon_04 = 0x7f030005;
    /**
     * ac_fan_direction_icon01 to 07 run 0x7f030006 to 0x7f03000c. The ac_fan_icon00 to 03 block
     * follows at once, so an offset past 6 lands in it.
     */
    public static final int ac_fan_direction_icon01 = 0x7f030006;
    public static final int ac_fan_direction_icon02 = 0x7f030007;
    public static final int ac_fan_direction_icon03 = 0x7f030008;
    public static final int ac_fan_direction_icon04 = 0x7f030009;
    public static final int ac_fan_direction_icon05 = 0x7f03000a;
    public static final int ac_fan_direction_icon06 = 0x7f03000b;
    public static final int ac_fan_direction_icon07 = 0x7f03000c;
    /**
     * Zero-based: ac_fan_icon00 + k is ac_fan_icon0k for k from 0 to 3 (0x7f03000d to 0x7f030010).
     */
    public static final int ac_fan_icon00 = 0x7f03000d;
    public static final int ac_fan_icon01 = 0x7f03000e;
    public static final int ac_fan_icon02 = 0x7f03000f;
    /**
     * ac_fan_icon03 ends the zero-based run. One more, 0x7f030011, is ac_mode_icon01, and that set
     * numbers from 1.
     */
    public static final int ac_fan_icon03 = 0x7f030010;
    /**
     * ac_mode_icon01 to 04 are 0x7f030011 to 0x7f030014. The next value, 0x7f030015, is
     * ac_mode_power and not a fifth mode icon.
     */
    public static final int ac_mode_icon01 = 0x7f030011;
    public static final int ac_mode_icon02 = 0x7f030012;
    public static final int ac_mode_icon03 = 0x7f030013;
    public static final int ac_mode_icon04 = 0x7f030014;
    /**
     * A name that is a prefix of another sorts first, so ac_mode_power_off is ac_mode_power + 1.
     */
    public static final int ac_mode_power = 0x7f030015;
    public static final int ac_mode_power_off = 0x7f030016;
    /**
     * ac_popup_up_triangle sits between the ac_mode and ac_screen names because "p" sorts before
     * "s".
     */
    public static final int ac_popup_up_triangle = 0x7f030017;
    /**
     * The screen direction run has no plain _04. ac_screen_direction_icon_01 + 3 is 0x7f03001b,
     * which is ac_screen_direction_icon_04_off, while ac_direction_icon_01 + 3 is
     * ac_direction_icon_04.
     */
    public static final int ac_screen_direction_icon_01 = 0x7f030018;
    public static final int ac_screen_direction_icon_02 = 0x7f030019;
    public static final int ac_screen_direction_icon_03 = 0x7f03001a;
    public static final int ac_screen_direction_icon_04_off = 0x7f03001b;
    /**
     * The seven numbered icons run 0x7f03001c to 0x7f030022. _auto sorts after the digits and
     * takes 0x7f030023.
     */
    public static final int ac_screen_fan_direction_icon_01 = 0x7f03001c;
    public static final int ac_screen_fan_direction_icon_02 = 0x7f03001d;
    public static final int ac_screen_fan_direction_icon_03 = 0x7f03001e;
    public static final int ac_screen_fan_direction_icon_04 = 0x7f03001f;
    public static final int ac_screen_fan_direction_icon_05 = 0x7f030020;
    public static final int ac_screen_fan_direction_icon_06 = 0x7f030021;
    public static final int ac_screen_fan_direction_icon_07 = 0x7f030022;
    public static final int ac_screen_fan_direction_icon_auto = 0x7f030023;
    /**
     * The ac_ and ac_screen_ sets are not a fixed distance apart. ac_screen_fan_direction_icon_01
     * - ac_fan_direction_icon01 is 0x16 (22), but ac_screen_fan_icon00 - ac_fan_icon00 is 0x17
     * (23), because _auto adds a name only to the screen fan direction run.
     */
    public static final int ac_screen_fan_icon00 = 0x7f030024;
    public static final int ac_screen_fan_icon01 = 0x7f030025;
    public static final int ac_screen_fan_icon02 = 0x7f030026;
    public static final int ac_screen_fan_icon03 = 0x7f030027;
    /**
     * ac_screen_mode_icon01 to 04 run 0x7f030028 to 0x7f03002b, each 23 above its ac_mode_icon
     * counterpart. The next value after them is ac_temp_minus.
     */
    public static final int ac_screen_mode_icon01 = 0x7f030028;
    public static final int ac_screen_mode_icon02 = 0x7f030029;
    public static final int ac_screen_mode_icon03 = 0x7f03002a;
    public static final int ac_screen_mode_icon04 = 0x7f03002b;
    /**
     * "m" sorts before "p", so ac_temp_plus is ac_temp_minus + 1. shop_gold_minus and
     * shop_gold_plus follow the same rule at 0x7f030166 and 0x7f030167.
     */
    public static final int ac_temp_minus = 0x7f03002c;
    public static final int ac_temp_plus = 0x7f03002d;
    /**
     * All actionbar_ names come after every ac_ name because "_" sorts below "t" in the third
     * character.
     */
    public static final int actionbar_btn_add_normal = 0x7f03002e;
    /**
     * Each actionbar _normal/_pushed pair is adjacent, with _pushed equal to _normal + 1, for
     * example 0x7f03002e and 0x7f03002f.
     */
    public static final int actionbar_btn_add_pushed = 0x7f03002f;
    /**
     * The _normal values of the four actionbar pairs step by 2. actionbar_btn_add_normal + 2k
     * gives add, cancel, more and qr for k from 0 to 3 (0x7f03002e, 0x7f030030, 0x7f030032,
     * 0x7f030034).
     */
    public static final int actionbar_btn_cancel_normal = 0x7f030030;
    public static final int actionbar_btn_cancel_pushed = 0x7f030031;
    public static final int actionbar_btn_more_normal = 0x7f030032;
    public static final int actionbar_btn_more_pushed = 0x7f030033;
    public static final int actionbar_btn_qr_normal = 0x7f030034;
    public static final int actionbar_btn_qr_pushed = 0x7f030035;
    /**
     * The app_icon_ names follow actionbar_ because "c" sorts before "p" in the second character.
     */
    public static final int app_icon_cb_module_icon = 0x7f030036;
    public static final int app_icon_cn_news_module = 0x7f030037;
    public static final int app_icon_life_maps_icon_02 = 0x7f030038;
    /**
     * Digits sort before letters, so bg_01 and bg_02 (0x7f030039, 0x7f03003a) come before
     * bg_call_in. bg_call_in comes before bg_circle because "a" sorts before "i".
     */
    public static final int bg_01 = 0x7f030039;
    public static final int bg_02 = 0x7f03003a;
    public static final int bg_call_in = 0x7f03003b;
    public static final int bg_circle = 0x7f03003c;
    /**
     * bg_screen_01 to _04 are contiguous (0x7f03003d to 0x7f030040). dinuan_bg_screen_05 sorts far
     * away at 0x7f03008f.
     */
    public static final int bg_screen_01 = 0x7f03003d;
    public static final int bg_screen_02 = 0x7f03003e;
    public static final int bg_screen_03 = 0x7f03003f;
    public static final int bg_screen_04 = 0x7f030040;
    /**
     * The four bg_textarea_ states are in letter order: disabled, error, focused, normal
     * (0x7f030041 to 0x7f030044). textarea_login_active has no bg_ prefix and sits far off at
     * 0x7f030179.
     */
    public static final int bg_textarea_disabled = 0x7f030041;
    public static final int bg_textarea_error = 0x7f030042;
    public static final int bg_textarea_focused = 0x7f030043;
    public static final int bg_textarea_normal = 0x7f030044;
    /**
     * big_picture_ follows all bg_ names because "g" sorts before "i" in the second character.
     */
    public static final int big_picture_communitynews = 0x7f030045;
    public static final int big_picture_dining_hall1 = 0x7f030046;
    public static final int big_picture_main_room = 0x7f030047;
    public static final int big_picture_png_chat = 0x7f030048;
    /**
     * "_" sorts before lowercase letters, so the double-underscore btn__ names come before
     * btn_camera_normal.
     */
    public static final int btn__infrared_png_btn__pushed = 0x7f030049;
    public static final int btn__net_pushed = 0x7f03004a;
    public static final int btn__qr_code_png_btn__pushed = 0x7f03004b;
    public static final int btn__serial_number_png_btn__pushed = 0x7f03004c;
    public static final int btn_camera_normal = 0x7f03004d;
    public static final int btn_camera_pushed = 0x7f03004e;
    /**
     * btn_channel_add is one below btn_channel_subtract. btn_volume_add and btn_volume_subtract
     * repeat the pattern at 0x7f030084 and 0x7f030085.
     */
    public static final int btn_channel_add = 0x7f03004f;
    public static final int btn_channel_subtract = 0x7f030050;
    public static final int btn_close_normal = 0x7f030051;
    public static final int btn_close_pushed = 0x7f030052;
    /**
     * The curtain names are alphabetical: close, close_1, down, open, open_1, pause, up. Each _1
     * name is its base + 1 by the prefix rule, while btn_curtain_open is btn_curtain_close + 3.
     */
    public static final int btn_curtain_close = 0x7f030053;
    public static final int btn_curtain_close_1 = 0x7f030054;
    public static final int btn_curtain_down = 0x7f030055;
    public static final int btn_curtain_open = 0x7f030056;
    public static final int btn_curtain_open_1 = 0x7f030057;
    public static final int btn_curtain_pause = 0x7f030058;
    public static final int btn_curtain_up = 0x7f030059;
    public static final int btn_enterapp_normal = 0x7f03005a;
    public static final int btn_enterapp_pushed = 0x7f03005b;
    /**
     * btn_infrared_normal is 0x7f03005c, but btn__infrared_png_btn__pushed is 0x7f030049, 19
     * lower. This is because all double-underscore names sort first. Such pairs have no fixed
     * offset: btn_net_normal and btn__net_pushed are 28 apart.
     */
    public static final int btn_infrared_normal = 0x7f03005c;
    public static final int btn_inputsource = 0x7f03005d;
    public static final int btn_light_mode_high = 0x7f03005e;
    public static final int btn_light_mode_low = 0x7f03005f;
    public static final int btn_light_mode_mid = 0x7f030060;
    /**
     * btn_light_mode_mid, _mid_off and _mid_on are consecutive at 0x7f030060 to 0x7f030062.
     * btn_light_mode_low sits before them, not after high.
     */
    public static final int btn_light_mode_mid_off = 0x7f030061;
    public static final int btn_light_mode_mid_on = 0x7f030062;
    public static final int btn_lock = 0x7f030063;
    /**
     * Here the "pushed" name takes the lower value: btn_micbtn_mic_pushed is 0x7f030064 and
     * btn_micpng_btn_mic_normal is 0x7f030065. This is because their prefixes differ.
     */
    public static final int btn_micbtn_mic_pushed = 0x7f030064;
    public static final int btn_micpng_btn_mic_normal = 0x7f030065;
    public static final int btn_net_normal = 0x7f030066;
    /**
     * The player names run play_normal, play_pushed, replay_normal, replay_pushed. So each _pushed
     * is its _normal + 1, and replay starts at play + 2.
     */
    public static final int btn_player_play_normal = 0x7f030067;
    public static final int btn_player_play_pushed = 0x7f030068;
    public static final int btn_player_replay_normal = 0x7f030069;
    public static final int btn_player_replay_pushed = 0x7f03006a;
    public static final int btn_power = 0x7f03006b;
    /**
     * "f" sorts before "n", so _on is _off + 1 in each power pair. btn_slide_to_power_off and _on
     * repeat this at 0x7f030080 and 0x7f030081.
     */
    public static final int btn_push_to_power_off = 0x7f03006c;
    public static final int btn_push_to_power_on = 0x7f03006d;
    /**
     * btn_qr_code_normal is 0x7f03006e while btn__qr_code_png_btn__pushed is 0x7f03004b.
     * btn_serial_number_normal (0x7f030074) and btn__serial_number_png_btn__pushed (0x7f03004c)
     * are split the same way.
     */
    public static final int btn_qr_code_normal = 0x7f03006e;
    public static final int btn_scene_canel_normal = 0x7f03006f;
    public static final int btn_scene_canel_pushed = 0x7f030070;
    public static final int btn_scene_more = 0x7f030071;
    /**
     * btn_sendbtn_send and btn_txtbtn_txt keep the order _normal then _pushed, unlike the btn_mic
     * names above.
     */
    public static final int btn_sendbtn_send_normal = 0x7f030072;
    public static final int btn_sendbtn_send_pushed = 0x7f030073;
    public static final int btn_serial_number_normal = 0x7f030074;
    /**
     * The settopbox group spans 0x7f030075 to 0x7f03007f, eleven names, with back first by letter
     * order.
     */
    public static final int btn_settopbox_back = 0x7f030075;
    /**
     * btn_settopbox_down_pushed follows btn_settopbox_down directly. The same holds for left,
     * right and up, but back, home and menu have no _pushed neighbour.
     */
    public static final int btn_settopbox_down = 0x7f030076;
    public static final int btn_settopbox_down_pushed = 0x7f030077;
    /**
     * btn_settopbox_home splits the down and left pairs, so the directional values are unevenly
     * spaced: down 0x7f030076, left 0x7f030079, right 0x7f03007c, up 0x7f03007e.
     */
    public static final int btn_settopbox_home = 0x7f030078;
    public static final int btn_settopbox_left = 0x7f030079;
    public static final int btn_settopbox_left_pushed = 0x7f03007a;
    public static final int btn_settopbox_menu = 0x7f03007b;
    public static final int btn_settopbox_right = 0x7f03007c;
    public static final int btn_settopbox_right_pushed = 0x7f03007d;
    public static final int btn_settopbox_up = 0x7f03007e;
    public static final int btn_settopbox_up_pushed = 0x7f03007f;
    public static final int btn_slide_to_power_off = 0x7f030080;
    public static final int btn_slide_to_power_on = 0x7f030081;
    public static final int btn_txtbtn_txt_normal = 0x7f030082;
    public static final int btn_txtbtn_txt_pushed = 0x7f030083;
    public static final int btn_volume_add = 0x7f030084;
    public static final int btn_volume_subtract = 0x7f030085;
    public static final int building_intercom = 0x7f030086;
    /**
     * buttom_shadow_up (0x7f030087) is apart from shadow_down and shadow_up, which sit together at
     * 0x7f030162 and 0x7f030163.
     */
    public static final int buttom_shadow_up = 0x7f030087;
    public static final int camera_avatar = 0x7f030088;
    /**
     * clear_icon_pushed is clear_icon + 1 by the prefix rule. The abs__ic_clear names at the top
     * have their own values.
     */
    public static final int clear_icon = 0x7f030089;
    public static final int clear_icon_pushed = 0x7f03008a;
    public static final int cm_his_icon = 0x7f03008b;
    public static final int cm_icon_vlink_logo = 0x7f03008c;
    /**
     * The cm_shop_gold_ names have values of their own: cm_shop_gold_address is 0x7f03008d but
     * shop_gold_address is 0x7f030164. Only address and minus exist under cm_, while shop_gold_
     * also has cart and plus.
     */
    public static final int cm_shop_gold_address = 0x7f03008d;
    public static final int cm_shop_gold_minus = 0x7f03008e;
    public static final int dinuan_bg_screen_05 = 0x7f03008f;
    public static final int divider_blue = 0x7f030090;
    public static final int family_btn_message = 0x7f030091;
    public static final int family_icon_downgrade = 0x7f030092;
    /**
     * family_icon_mod_userman_nobg sorts before family_icon_modify because after "mod" the "_" is
     * below "i".
     */
    public static final int family_icon_mod_userman_nobg = 0x7f030093;
    public static final int family_icon_modify = 0x7f030094;
    public static final int family_icon_upgr = 0x7f030095;
    /**
     * family_management_ follows every family_icon_ name because "i" sorts before "m".
     */
    public static final int family_management_icon_trash = 0x7f030096;
    public static final int goods_type_all = 0x7f030097;
    public static final int head_picture_lifemap = 0x7f030098;
    public static final int hs_back___icon = 0x7f030099;
    public static final int hs_playback = 0x7f03009a;
    /**
     * hs_yuntai0 to hs_yuntai8 are single digits, so hs_yuntai0 + k is hs_yuntaik for k from 0 to
     * 8 (0x7f03009b to 0x7f0300a3). "_" sorts after digits, so the circle names come next.
     */
    public static final int hs_yuntai0 = 0x7f03009b;
    public static final int hs_yuntai1 = 0x7f03009c;
    public static final int hs_yuntai2 = 0x7f03009d;
    public static final int hs_yuntai3 = 0x7f03009e;
    public static final int hs_yuntai4 = 0x7f03009f;
    public static final int hs_yuntai5 = 0x7f0300a0;
    public static final int hs_yuntai6 = 0x7f0300a1;
    public static final int hs_yuntai7 = 0x7f0300a2;
    public static final int hs_yuntai8 = 0x7f0300a3;
    /**
     * The circle states run disable, normal, pushed (0x7f0300a4 to 0x7f0300a6) directly after
     * hs_yuntai8, so hs_yuntai0 + 9 is hs_yuntai_circle_disable.
     */
    public static final int hs_yuntai_circle_disable = 0x7f0300a4;
    public static final int hs_yuntai_circle_normal = 0x7f0300a5;
    public static final int hs_yuntai_circle_pushed = 0x7f0300a6;
    /**
     * ic_launcher comes before every icon_ name because "_" sorts below "o" in the third
     * character.
     */
    public static final int ic_launcher = 0x7f0300a7;
    public static final int icon_cam = 0x7f0300a8;
    /**
     * icon_cancel_inactive, icon_mobile_login, icon_password_login and icon_playing_inactive each
     * sit at their base name + 1 by the prefix rule.
     */
    public static final int icon_cancel = 0x7f0300a9;
    public static final int icon_cancel_inactive = 0x7f0300aa;
    public static final int icon_clock = 0x7f0300ab;
    /**
     * icon_cloud_sync_off is 0x7f0300ac and _on is 0x7f0300ad, the same off-before-on order as the
     * power and switch names.
     */
    public static final int icon_cloud_sync_off = 0x7f0300ac;
    public static final int icon_cloud_sync_on = 0x7f0300ad;
    /**
     * The ten icon_control_ names are alphabetical from ac to settopbox (0x7f0300ae to
     * 0x7f0300b7). png_icon_control_tv is not in this run; it sorts under png_ at 0x7f03014b.
     */
    public static final int icon_control_ac = 0x7f0300ae;
    public static final int icon_control_curtain = 0x7f0300af;
    public static final int icon_control_elevator = 0x7f0300b0;
    public static final int icon_control_fireplace = 0x7f0300b1;
    public static final int icon_control_light = 0x7f0300b2;
    public static final int icon_control_lock = 0x7f0300b3;
    public static final int icon_control_music = 0x7f0300b4;
    public static final int icon_control_nest = 0x7f0300b5;
    public static final int icon_control_scene = 0x7f0300b6;
    public static final int icon_control_settopbox = 0x7f0300b7;
    public static final int icon_delete_all = 0x7f0300b8;
    public static final int icon_downloadx = 0x7f0300b9;
    public static final int icon_fire_alarm = 0x7f0300ba;
    public static final int icon_identify = 0x7f0300bb;
    public static final int icon_illegal_enter = 0x7f0300bc;
    public static final int icon_mobile = 0x7f0300bd;
    public static final int icon_mobile_login = 0x7f0300be;
    /**
     * The eight icon_mod_ names run alert to userman (0x7f0300bf to 0x7f0300c6). icon_mod_fan and
     * icon_mod_global lack the _withbg suffix but sit in the same run.
     */
    public static final int icon_mod_alert_withbg = 0x7f0300bf;
    public static final int icon_mod_call911_withbg = 0x7f0300c0;
    public static final int icon_mod_camera_withbg = 0x7f0300c1;
    public static final int icon_mod_env_withbg = 0x7f0300c2;
    public static final int icon_mod_exit_withbg = 0x7f0300c3;
    public static final int icon_mod_fan = 0x7f0300c4;
    public static final int icon_mod_global = 0x7f0300c5;
    public static final int icon_mod_userman_withbg = 0x7f0300c6;
    /**
     * The four icon_more_ names are house, logout, setting, user at 0x7f0300c7 to 0x7f0300ca.
     */
    public static final int icon_more_house = 0x7f0300c7;
    public static final int icon_more_logout = 0x7f0300c8;
    public static final int icon_more_setting = 0x7f0300c9;
    public static final int icon_more_user = 0x7f0300ca;
    public static final int icon_nickname = 0x7f0300cb;
    public static final int icon_password = 0x7f0300cc;
    public static final int icon_password_login = 0x7f0300cd;
    public static final int icon_playing = 0x7f0300ce;
    public static final int icon_playing_inactive = 0x7f0300cf;
    public static final int icon_position_gre = 0x7f0300d0;
    /**
     * The five icon_scene_add_ names run 0x7f0300d1 to 0x7f0300d5. collectivecontrol comes before
     * conditions because "l" sorts below "n".
     */
    public static final int icon_scene_add_addscene = 0x7f0300d1;
    public static final int icon_scene_add_collectivecontrol = 0x7f0300d2;
    public static final int icon_scene_add_conditions = 0x7f0300d3;
    public static final int icon_scene_add_test = 0x7f0300d4;
    public static final int icon_scene_add_timing = 0x7f0300d5;
    public static final int icon_scene_mode_morenormal = 0x7f0300d6;
    public static final int icon_screenshotx = 0x7f0300d7;
    public static final int icon_shop_chat = 0x7f0300d8;
    public static final int icon_sms = 0x7f0300d9;
    public static final int icon_switch = 0x7f0300da;
    public static final int icon_test = 0x7f0300db;
    public static final int icon_tip = 0x7f0300dc;
    public static final int icon_username = 0x7f0300dd;
    public static final int icon_verified = 0x7f0300de;
    /**
     * icon_yuntai_cant_use is icon_yuntai + 1. Both are distinct from the hs_yuntai run at
     * 0x7f03009b.
     */
    public static final int icon_yuntai = 0x7f0300df;
    public static final int icon_yuntai_cant_use = 0x7f0300e0;
    public static final int ill_stop_sync_1 = 0x7f0300e1;
    /**
     * light_icon_clour_1 and _2 are adjacent, so _1 + 1 is _2.
     */
    public static final int light_icon_clour_1 = 0x7f0300e2;
    public static final int light_icon_clour_2 = 0x7f0300e3;
    public static final int light_slider_blue = 0x7f0300e4;
    public static final int list_arrow_right_gray = 0x7f0300e5;
    public static final int loading_house_bg_02 = 0x7f0300e6;
    /**
     * Digit suffixes sort as text, not as numbers. loading_img_icon0 + 2 is 0x7f0300e9, which is
     * loading_img_icon10. loading_img_icon2 is 0x7f0300f3. Step through the frames by name, not by
     * offset from icon0.
     */
    public static final int loading_img_icon0 = 0x7f0300e7;
    public static final int loading_img_icon1 = 0x7f0300e8;
    public static final int loading_img_icon10 = 0x7f0300e9;
    public static final int loading_img_icon11 = 0x7f0300ea;
    public static final int loading_img_icon12 = 0x7f0300eb;
    public static final int loading_img_icon13 = 0x7f0300ec;
    public static final int loading_img_icon14 = 0x7f0300ed;
    public static final int loading_img_icon15 = 0x7f0300ee;
    public static final int loading_img_icon16 = 0x7f0300ef;
    public static final int loading_img_icon17 = 0x7f0300f0;
    public static final int loading_img_icon18 = 0x7f0300f1;
    public static final int loading_img_icon19 = 0x7f0300f2;
    /**
     * loading_img_icon2 comes after icon19 and before icon20. The 36 frames are icon0 to icon35.
     */
    public static final int loading_img_icon2 = 0x7f0300f3;
    public static final int loading_img_icon20 = 0x7f0300f4;
    public static final int loading_img_icon21 = 0x7f0300f5;
    public static final int loading_img_icon22 = 0x7f0300f6;
    public static final int loading_img_icon23 = 0x7f0300f7;
    public static final int loading_img_icon24 = 0x7f0300f8;
    public static final int loading_img_icon25 = 0x7f0300f9;
    public static final int loading_img_icon26 = 0x7f0300fa;
    public static final int loading_img_icon27 = 0x7f0300fb;
    public static final int loading_img_icon28 = 0x7f0300fc;
    public static final int loading_img_icon29 = 0x7f0300fd;
    /**
     * Frames 20 to 29 are contiguous: loading_img_icon20 + (n - 20) for n from 20 to 29. Frame 3
     * then takes 0x7f0300fe, and frames 30 to 35 follow at 0x7f0300ff to 0x7f030104.
     */
    public static final int loading_img_icon3 = 0x7f0300fe;
    public static final int loading_img_icon30 = 0x7f0300ff;
    public static final int loading_img_icon31 = 0x7f030100;
    public static final int loading_img_icon32 = 0x7f030101;
    public static final int loading_img_icon33 = 0x7f030102;
    public static final int loading_img_icon34 = 0x7f030103;
    public static final int loading_img_icon35 = 0x7f030104;
    /**
     * Frames 4 to 9 form the last run, loading_img_icon4 + (n - 4) for n from 4 to 9.
     * loading_img_icon9 at 0x7f03010a is the highest loading value, not icon35.
     */
    public static final int loading_img_icon4 = 0x7f030105;
    public static final int loading_img_icon5 = 0x7f030106;
    public static final int loading_img_icon6 = 0x7f030107;
    public static final int loading_img_icon7 = 0x7f030108;
    public static final int loading_img_icon8 = 0x7f030109;
    public static final int loading_img_icon9 = 0x7f03010a;
    public static final int login_logo_vlin = 0x7f03010b;
    public static final int logo_vlin_logo_small = 0x7f03010c;
    public static final int main_title_btn_qr = 0x7f03010d;
    public static final int manage_btn_more_normal = 0x7f03010e;
    public static final int manage_btn_more_pushed = 0x7f03010f;
    public static final int map_bg_linlong_blur = 0x7f030110;
    public static final int map_detail_nav = 0x7f030111;
    public static final int map_detail_txt = 0x7f030112;
    public static final int map_flag_blue = 0x7f030113;
    public static final int map_flag_red = 0x7f030114;
    /**
     * more_icon_prompt_bg is 0x7f030115. png_more_icon_prompt is a separate name at 0x7f03014c.
     */
    public static final int more_icon_prompt_bg = 0x7f030115;
    public static final int nest_control_bg = 0x7f030116;
    /**
     * nest_control_icon_ has six states: athome, auto, close, cold, hot_, leave (0x7f030117 to
     * 0x7f03011c). Each nest_inside_icon_ state with the same word is 19 higher; for example
     * athome goes from 0x7f030117 to 0x7f03012a, and hot_ at 0x7f03011b pairs with hot at
     * 0x7f03012e.
     */
    public static final int nest_control_icon_athome = 0x7f030117;
    public static final int nest_control_icon_auto = 0x7f030118;
    public static final int nest_control_icon_close = 0x7f030119;
    public static final int nest_control_icon_cold = 0x7f03011a;
    public static final int nest_control_icon_hot_ = 0x7f03011b;
    public static final int nest_control_icon_leave = 0x7f03011c;
    public static final int nest_control_inside_mask = 0x7f03011d;
    /**
     * nest_control_inside_scale1 to 3 come before nest_control_scale1 to 3 because "i" sorts
     * before "s". The same digit is 3 apart, for example 0x7f03011e and 0x7f030121 for scale1.
     */
    public static final int nest_control_inside_scale1 = 0x7f03011e;
    public static final int nest_control_inside_scale2 = 0x7f03011f;
    public static final int nest_control_inside_scale3 = 0x7f030120;
    public static final int nest_control_scale1 = 0x7f030121;
    public static final int nest_control_scale2 = 0x7f030122;
    public static final int nest_control_scale3 = 0x7f030123;
    /**
     * nest_control_state_ and nest_inside_bg_ share the order close, cold, hot, so each
     * nest_inside_bg_ value is its nest_control_state_ counterpart + 3.
     */
    public static final int nest_control_state_closebg = 0x7f030124;
    public static final int nest_control_state_coldbg = 0x7f030125;
    public static final int nest_control_state_hotbg = 0x7f030126;
    public static final int nest_inside_bg_close = 0x7f030127;
    public static final int nest_inside_bg_cold = 0x7f030128;
    public static final int nest_inside_bg_hot = 0x7f030129;
    public static final int nest_inside_icon_athome = 0x7f03012a;
    public static final int nest_inside_icon_auto = 0x7f03012b;
    public static final int nest_inside_icon_close = 0x7f03012c;
    public static final int nest_inside_icon_cold = 0x7f03012d;
    public static final int nest_inside_icon_hot = 0x7f03012e;
    public static final int nest_inside_icon_leave = 0x7f03012f;
    /**
     * nest_inside_icon_temperature has no nest_control_icon_ counterpart and ends the inside icon
     * run at 0x7f030130.
     */
    public static final int nest_inside_icon_temperature = 0x7f030130;
    /**
     * nest_more_athome, _leave and _off are 0x7f030131 to 0x7f030133. png_nest_more_smart is not
     * among them and sits at 0x7f03014d.
     */
    public static final int nest_more_athome = 0x7f030131;
    public static final int nest_more_leave = 0x7f030132;
    public static final int nest_more_off = 0x7f030133;
    /**
     * Same text ordering as the loading frames. phone_shake_0 + 2 is 0x7f030136, which is
     * phone_shake_10, while phone_shake_2 is 0x7f030140. There are 23 frames, phone_shake_0 to
     * _22.
     */
    public static final int phone_shake_0 = 0x7f030134;
    public static final int phone_shake_1 = 0x7f030135;
    public static final int phone_shake_10 = 0x7f030136;
    public static final int phone_shake_11 = 0x7f030137;
    public static final int phone_shake_12 = 0x7f030138;
    public static final int phone_shake_13 = 0x7f030139;
    public static final int phone_shake_14 = 0x7f03013a;
    public static final int phone_shake_15 = 0x7f03013b;
    public static final int phone_shake_16 = 0x7f03013c;
    public static final int phone_shake_17 = 0x7f03013d;
    public static final int phone_shake_18 = 0x7f03013e;
    public static final int phone_shake_19 = 0x7f03013f;
    public static final int phone_shake_2 = 0x7f030140;
    /**
     * Frames 20 to 22 follow phone_shake_2 at once, at phone_shake_2 + 1 to + 3.
     */
    public static final int phone_shake_20 = 0x7f030141;
    public static final int phone_shake_21 = 0x7f030142;
    public static final int phone_shake_22 = 0x7f030143;
    /**
     * phone_shake_3 follows _22, and _3 to _9 are contiguous: phone_shake_3 + (n - 3) for n from 3
     * to 9. phone_shake_9 at 0x7f03014a is the highest frame value.
     */
    public static final int phone_shake_3 = 0x7f030144;
    public static final int phone_shake_4 = 0x7f030145;
    public static final int phone_shake_5 = 0x7f030146;
    public static final int phone_shake_6 = 0x7f030147;
    public static final int phone_shake_7 = 0x7f030148;
    public static final int phone_shake_8 = 0x7f030149;
    public static final int phone_shake_9 = 0x7f03014a;
    /**
     * png_ names follow phone_ because "h" sorts below "n" in the second character.
     */
    public static final int png_icon_control_tv = 0x7f03014b;
    public static final int png_more_icon_prompt = 0x7f03014c;
    public static final int png_nest_more_smart = 0x7f03014d;
    public static final int qq_icon = 0x7f03014e;
    public static final int quickset_inner_normal = 0x7f03014f;
    public static final int quickset_inner_pushed = 0x7f030150;
    /**
     * radio_selected and radio_unselected are not neighbours. The sidebar pair sorts between them,
     * so radio_unselected is radio_selected + 3.
     */
    public static final int radio_selected = 0x7f030151;
    public static final int radio_sidebar_off = 0x7f030152;
    public static final int radio_sidebar_on = 0x7f030153;
    public static final int radio_unselected = 0x7f030154;
    /**
     * Order is bottom_left, bottom_right, top_left, top_right: alphabetical, not clockwise.
     */
    public static final int scan_corner_bottom_left = 0x7f030155;
    public static final int scan_corner_bottom_right = 0x7f030156;
    public static final int scan_corner_top_left = 0x7f030157;
    public static final int scan_corner_top_right = 0x7f030158;
    public static final int scan_fail = 0x7f030159;
    /**
     * The scan_ pairs use _pressed rather than _pushed, and each _pressed is its _normal + 1:
     * flashlight at 0x7f03015a, history at 0x7f03015c, photo at 0x7f03015f. scan_laser sits
     * between history and photo.
     */
    public static final int scan_flashlight_normal = 0x7f03015a;
    public static final int scan_flashlight_pressed = 0x7f03015b;
    public static final int scan_history_normal = 0x7f03015c;
    public static final int scan_history_pressed = 0x7f03015d;
    public static final int scan_laser = 0x7f03015e;
    public static final int scan_photo_normal = 0x7f03015f;
    public static final int scan_photo_pressed = 0x7f030160;
    public static final int setting_menu_bg_more = 0x7f030161;
    public static final int shadow_down = 0x7f030162;
    public static final int shadow_up = 0x7f030163;
    public static final int shop_gold_address = 0x7f030164;
    public static final int shop_gold_cart = 0x7f030165;
    public static final int shop_gold_minus = 0x7f030166;
    public static final int shop_gold_plus = 0x7f030167;
    public static final int shop_phone_icon1 = 0x7f030168;
    /**
     * statistic_ill_01 to _04 are contiguous (0x7f030169 to 0x7f03016c).
     */
    public static final int statistic_ill_01 = 0x7f030169;
    public static final int statistic_ill_02 = 0x7f03016a;
    public static final int statistic_ill_03 = 0x7f03016b;
    public static final int statistic_ill_04 = 0x7f03016c;
    public static final int survei_stop = 0x7f03016d;
    /**
     * switch_off is 0x7f03016e and switch_on is 0x7f03016f, one apart.
     */
    public static final int switch_off = 0x7f03016e;
    public static final int switch_on = 0x7f03016f;
    /**
     * For chat, com and home, _active sorts before _inact. So tab_icon_chat_active + 2k gives the
     * _active name for k from 0 to 2, but k = 3 gives 0x7f030176, which is tab_icon_more_inact.
     */
    public static final int tab_icon_chat_active = 0x7f030170;
    public static final int tab_icon_chat_inact = 0x7f030171;
    public static final int tab_icon_com_active = 0x7f030172;
    public static final int tab_icon_com_inact = 0x7f030173;
    public static final int tab_icon_home_active = 0x7f030174;
    public static final int tab_icon_home_inact = 0x7f030175;
    /**
     * Unlike chat, com and home, the more pair has _inact first (0x7f030176).
     * "tab_icon_moreactive" has no underscore before "active", so it sorts after "_inact".
     */
    public static final int tab_icon_more_inact = 0x7f030176;
    public static final int tab_icon_moreactive = 0x7f030177;
    public static final int tab_icon_unread = 0x7f030178;
    public static final int textarea_login_active = 0x7f030179;
    public static final int top_pic_overlay = 0x7f03017a;
    public static final int vlin_icon = 0x7f03017b;
    /**
     * The three vlink_status_ names run failed, muted, sending at 0x7f03017c to 0x7f03017e.
     */
    public static final int vlink_status_failed = 0x7f03017c;
    public static final int vlink_status_muted = 0x7f03017d;
    public static final int vlink_status_sending = 0x7f03017e;
    /**
     * vlink_voice_shengying_close is 0x7f03017f, one below voice_shenying_1, so voice_shenying_1 -
     * 1 reaches this name and not a level 0.
     */
    public static final int vlink_voice_shengying_close = 0x7f03017f;
    /**
     * voice_shenying_1 to _5 are contiguous, so voice_shenying_1 + (n - 1) gives level n for n
     * from 1 to 5 (0x7f030180 to 0x7f030184).
     */
    public static final int voice_shenying_1 = 0x7f030180;
    public static final int voice_shenying_2 = 0x7f030181;
    public static final int voice_shenying_3 = 0x7f030182;
    public static final int voice_shenying_4 = 0x7f030183;
    public static final int voice_shenying_5 = 0x7f030184;
    /**
     * Three weather sets of seven names share the suffix order cloudy1, cloudy4, fair, na,
     * shower1_night, snow1_night, tstorm2_night. The same suffix in neighbouring sets differs by
     * 7. For example, weather_icons_smallfair is 0x7f030187, weather_iconsfair is 0x7f03018e and
     * weather_small_iconsfair is 0x7f030195.
     */
    public static final int weather_icons_smallcloudy1 = 0x7f030185;
    public static final int weather_icons_smallcloudy4 = 0x7f030186;
    public static final int weather_icons_smallfair = 0x7f030187;
    public static final int weather_icons_smallna = 0x7f030188;
    public static final int weather_icons_smallshower1_night = 0x7f030189;
    public static final int weather_icons_smallsnow1_night = 0x7f03018a;
    public static final int weather_icons_smalltstorm2_night = 0x7f03018b;
    /**
     * "weather_icons_small" sorts before "weather_iconscloudy1" because "_" is below "c", so this
     * set starts at 0x7f03018c.
     */
    public static final int weather_iconscloudy1 = 0x7f03018c;
    public static final int weather_iconscloudy4 = 0x7f03018d;
    public static final int weather_iconsfair = 0x7f03018e;
    public static final int weather_iconsna = 0x7f03018f;
    public static final int weather_iconsshower1_night = 0x7f030190;
    public static final int weather_iconssnow1_night = 0x7f030191;
    public static final int weather_iconststorm2_night = 0x7f030192;
    /**
     * weather_small_icons follows both weather_icons sets because "i" sorts before "s".
     */
    public static final int weather_small_iconscloudy1 = 0x7f030193;
    public static final int weather_small_iconscloudy4 = 0x7f030194;
    public static final int weather_small_iconsfair = 0x7f030195;
    public static final int weather_small_iconsna = 0x7f030196;
    public static final int weather_small_iconsshower1_night = 0x7f030197;
    public static final int weather_small_iconssnow1_night = 0x7f030198;
    public static final int weather_small_iconststorm2_night = 0x7f030199;
    /**
     * The web_view_btn_ names back, forward, refresh are alphabetical at 0x7f03019a to 0x7f03019c.
     */
    public static final int web_view_btn_back = 0x7f03019a;
    public static final int web_view_btn_forward = 0x7f03019b;
    public static final int web_view_btn_refresh = 0x7f03019c;
    public static final int xlistview_arrow = 0x7f03019d;
    /**
     * youle_96 holds the highest value. A new name sorting after it would take 0x7f03019f and move
     * nothing else, unlike an insertion earlier in the list.
     */
    public static final int youle_96 = 0x7f03019e;
}
