/*
 * Gives each drawable resource a fixed int identifier that code passes to image views, background
 * setters and drawable lookups. The fields are static final ints set from literals, so Java treats
 * them as constant expressions that can serve as switch labels. Many names fall into families of a
 * base image, a _pressed variant and a _selector entry, each with its own id, so code that handles
 * one visual state has to name every member it needs.
 */
package com.dramevan.voicedirector;

public final class R$drawable {
    /**
     * Values ascend in declaration order, from this first entry at 2131165270 to
     * voice_try_playing_bg at 2131165524, so the order of the fields mirrors the order of the ids.
     */
    public static final int activity_help_icon_mute_selector = 2131165270;
    public static final int activity_help_icon_play_selector = 2131165271;
    public static final int activity_new_btn_bg = 2131165272;
    public static final int activity_open_vip_bg = 2131165273;
    public static final int activity_open_vip_des_bg = 2131165274;
    public static final int activity_open_vip_icon_selector = 2131165275;
    public static final int activity_setting_logout_bg = 2131165276;
    public static final int bg_privacy_agree = 2131165281;
    public static final int bg_progressbar = 2131165282;
    /**
     * Although its name ends in color, this constant is declared as a drawable id, 2131165296, so
     * it belongs in drawable lookups; a color lookup with it would be asking for a different
     * resource type.
     */
    public static final int edit_cursor_color = 2131165296;
    public static final int float_player_bg = 2131165297;
    public static final int float_player_right_bg = 2131165298;
    public static final int float_webview_bg = 2131165299;
    public static final int floating_play_n_selector = 2131165300;
    public static final int floating_play_selector = 2131165301;
    public static final int floating_playmode_selector = 2131165302;
    public static final int fragment_btn_selector = 2131165303;
    public static final int fragment_main_add_scheme_bg = 2131165304;
    public static final int fragment_main_duration_bg = 2131165305;
    public static final int fragment_main_platform_bg = 2131165306;
    public static final int fragment_main_template_bg = 2131165307;
    public static final int fragment_main_vip_bg = 2131165308;
    public static final int fragment_mine_vip_bg = 2131165309;
    public static final int fragment_mine_vip_btn_bg = 2131165310;
    public static final int fragment_mine_vip_commodity_selector = 2131165311;
    public static final int fragment_mine_vip_duration_selector = 2131165312;
    public static final int fragment_mine_vip_lib_selector = 2131165313;
    public static final int fragment_mine_vip_record_selector = 2131165314;
    public static final int fragment_mine_vip_remote_selector = 2131165315;
    public static final int fragment_mine_vip_reply_selector = 2131165316;
    public static final int fragment_mine_vip_tts_selector = 2131165317;
    public static final int fragment_mine_vip_user_selector = 2131165318;
    public static final int fragment_new_index_bg = 2131165319;
    public static final int fragment_new_indicator_bg = 2131165320;
    public static final int fragment_new_interval_bg = 2131165321;
    public static final int fragment_save_btn_bg = 2131165322;
    public static final int ic_circle_connect = 2131165323;
    public static final int ic_circle_disconnect = 2131165324;
    public static final int ic_device_connect_selector = 2131165326;
    public static final int ic_float_ex_down = 2131165327;
    public static final int ic_float_ex_up = 2131165328;
    public static final int ic_float_expand_selector = 2131165329;
    /**
     * Each _pressed entry here sits one above its base, for example ic_float_n_pause 2131165330
     * and ic_float_n_pause_pressed 2131165331; that is a property of these particular values, so
     * code should still name the _pressed constant rather than add one to the base.
     */
    public static final int ic_float_n_pause = 2131165330;
    public static final int ic_float_n_pause_pressed = 2131165331;
    public static final int ic_float_n_play = 2131165332;
    public static final int ic_float_n_play_pressed = 2131165333;
    /**
     * R$mipmap also has ic_launcher_background, as 2131492875; this drawable id, 2131165335,
     * refers to a separate resource, and the class qualifier is what selects between the two.
     */
    public static final int ic_launcher_background = 2131165335;
    public static final int ic_main_pause = 2131165339;
    public static final int ic_main_pause_pressed = 2131165340;
    public static final int ic_main_play = 2131165341;
    public static final int ic_main_play_pressed = 2131165342;
    public static final int ic_random = 2131165347;
    public static final int ic_random_pressed = 2131165348;
    /**
     * seekbar_drawble further down is its own id, 2131165491, distinct from this one, 2131165349,
     * so replacing one in a layout or call leaves the other untouched.
     */
    public static final int ic_seekbar_drawble = 2131165349;
    public static final int ic_seekbar_thumb = 2131165350;
    public static final int ic_sequential = 2131165351;
    public static final int ic_sequential_pressed = 2131165352;
    /**
     * The ic_ and icon_ prefixes name separate entries: ic_voice_edit_selector is 2131165353 while
     * icon_voice_edit is 2131165399, so a search covering only one prefix misses half of the
     * voice-edit images.
     */
    public static final int ic_voice_edit_selector = 2131165353;
    public static final int ic_voice_play = 2131165354;
    public static final int icon_add = 2131165355;
    public static final int icon_add_ic_float = 2131165356;
    public static final int icon_add_to_lib = 2131165357;
    public static final int icon_arrow_down = 2131165358;
    public static final int icon_arrow_up = 2131165359;
    public static final int icon_close = 2131165360;
    public static final int icon_floating_pause = 2131165363;
    public static final int icon_floating_play = 2131165364;
    /**
     * icon_floating_stop, its _pressed form and its _selector take the consecutive ids 2131165365,
     * 2131165366 and 2131165367; the selector is an id like any other, and nothing in this class
     * links it to the two before it.
     */
    public static final int icon_floating_stop = 2131165365;
    public static final int icon_floating_stop_pressed = 2131165366;
    public static final int icon_floating_stop_selector = 2131165367;
    public static final int icon_get_assistant = 2131165368;
    public static final int icon_get_permission = 2131165369;
    public static final int icon_help_center = 2131165370;
    public static final int icon_import = 2131165371;
    public static final int icon_lib = 2131165372;
    public static final int icon_lib_select = 2131165373;
    public static final int icon_main = 2131165374;
    public static final int icon_main_select = 2131165375;
    public static final int icon_menu = 2131165376;
    public static final int icon_menu_selected = 2131165377;
    /**
     * icon_menu (2131165376) and icon_menu_selected (2131165377) come just before this entry; all
     * three are distinct ids, so code must pass the exact constant for the image it wants.
     */
    public static final int icon_menu_selector = 2131165378;
    public static final int icon_mine = 2131165379;
    public static final int icon_mine_select = 2131165380;
    public static final int icon_mute_off = 2131165381;
    public static final int icon_mute_on = 2131165382;
    public static final int icon_new = 2131165383;
    public static final int icon_play_status = 2131165384;
    public static final int icon_record_complete = 2131165385;
    public static final int icon_record_pause = 2131165386;
    public static final int icon_record_reset = 2131165387;
    public static final int icon_record_start = 2131165388;
    public static final int icon_remote_notice = 2131165389;
    public static final int icon_scan = 2131165390;
    public static final int icon_scheme_try = 2131165391;
    public static final int icon_search = 2131165392;
    public static final int icon_setting = 2131165393;
    public static final int icon_submit = 2131165394;
    public static final int icon_video_pause = 2131165395;
    public static final int icon_video_play = 2131165396;
    public static final int icon_voice = 2131165397;
    public static final int icon_voice_delete = 2131165398;
    public static final int icon_voice_edit = 2131165399;
    /**
     * The edit and play icons each have a _disable entry, icon_voice_edit_disable 2131165400 and
     * icon_voice_play_disable 2131165403, kept apart from icon_voice_edit 2131165399 and
     * icon_voice_play 2131165402.
     */
    public static final int icon_voice_edit_disable = 2131165400;
    public static final int icon_voice_pause = 2131165401;
    public static final int icon_voice_play = 2131165402;
    public static final int icon_voice_play_disable = 2131165403;
    public static final int ignore_btn_bg = 2131165404;
    public static final int import_audio_btn_bg = 2131165405;
    public static final int import_audio_list_bg = 2131165406;
    public static final int item_help_play_bg = 2131165407;
    public static final int item_product_bg = 2131165408;
    public static final int item_product_preferential_bg = 2131165409;
    public static final int item_scheme_icon_selector = 2131165410;
    public static final int item_scheme_start_bg = 2131165411;
    public static final int item_voice_play_selector = 2131165412;
    public static final int list_item_bg = 2131165413;
    public static final int list_item_bottom_bg = 2131165414;
    public static final int login_color_bg = 2131165415;
    public static final int login_input_bg_selector = 2131165416;
    public static final int main_play_bar_bg = 2131165425;
    public static final int main_play_bg = 2131165426;
    public static final int main_play_selector = 2131165427;
    public static final int popup_bottom_bg = 2131165461;
    public static final int popup_buydevice_bg = 2131165462;
    public static final int popup_center_bg = 2131165463;
    public static final int popup_customer_text_bg = 2131165464;
    public static final int popup_freq_btn_bg = 2131165465;
    public static final int popup_input_bg_selector = 2131165466;
    public static final int popup_input_cancel_bg = 2131165467;
    public static final int popup_input_sure_bg = 2131165468;
    public static final int popup_permission_reason_bg = 2131165469;
    public static final int popup_ratio_select_selector = 2131165470;
    public static final int popup_record_start_selector = 2131165471;
    public static final int popup_record_time_bg = 2131165472;
    public static final int popup_record_try_bg = 2131165473;
    public static final int popup_voice_btn_bg = 2131165474;
    public static final int popup_word_bg = 2131165475;
    public static final int privacy_service_dialog = 2131165476;
    public static final int ratio_select = 2131165477;
    public static final int record_voice = 2131165478;
    /**
     * record_voice_1 to record_voice_4 take the consecutive ids 2131165479 to 2131165482 after
     * record_voice at 2131165478; code that cycles through them can hold the four constants in an
     * array, which keeps working if the values change.
     */
    public static final int record_voice_1 = 2131165479;
    public static final int record_voice_2 = 2131165480;
    public static final int record_voice_3 = 2131165481;
    public static final int record_voice_4 = 2131165482;
    public static final int recycler_item_gray_bg = 2131165483;
    public static final int recycler_item_white_bg = 2131165484;
    public static final int refresh = 2131165485;
    public static final int scheme_bg_selector = 2131165486;
    public static final int scheme_play_selector = 2131165487;
    public static final int scheme_start_play_bg = 2131165488;
    /**
     * R$color declares scheme_step_selector too, as 2131034718; this drawable id, 2131165489, is a
     * different resource, so changing the class qualifier changes what loads.
     */
    public static final int scheme_step_selector = 2131165489;
    public static final int scheme_tryplay_selector = 2131165490;
    public static final int seekbar_drawble = 2131165491;
    public static final int setting_arrow = 2131165492;
    public static final int setting_arrow_half = 2131165493;
    public static final int setting_ic_star = 2131165494;
    public static final int setting_item_bg = 2131165495;
    public static final int shape_progressbar_bg = 2131165496;
    public static final int shape_round_corner_dialog = 2131165497;
    /**
     * Matches R$color.slide_item_bg by name only; the color id is 2131034724 and this drawable id
     * is 2131165498.
     */
    public static final int slide_item_bg = 2131165498;
    /**
     * From here to sxs_vip_progress_bar, fourteen entries share the sxs_ prefix and fill every
     * value from 2131165499 to 2131165512.
     */
    public static final int sxs_center_toast_bg = 2131165499;
    public static final int sxs_float_progress_bar = 2131165500;
    public static final int sxs_ic_back = 2131165501;
    public static final int sxs_ic_back_drawable = 2131165502;
    public static final int sxs_ic_back_pressed = 2131165503;
    public static final int sxs_ic_white_back = 2131165504;
    public static final int sxs_ic_white_back_pressed = 2131165505;
    public static final int sxs_ic_white_back_selector = 2131165506;
    public static final int sxs_progress_bar = 2131165507;
    public static final int sxs_switch_thumb = 2131165508;
    /**
     * The checked and unchecked track ids, 2131165509 and 2131165511, sit on either side of
     * sxs_switch_track_selector at 2131165510; their order by value says nothing about which state
     * is drawn.
     */
    public static final int sxs_switch_track_checked = 2131165509;
    public static final int sxs_switch_track_selector = 2131165510;
    public static final int sxs_switch_track_unchecked = 2131165511;
    public static final int sxs_vip_progress_bar = 2131165512;
    public static final int tone_bg_selector = 2131165515;
    public static final int vip_item_role_bg = 2131165518;
    public static final int vip_item_role_cover = 2131165519;
    public static final int vip_item_role_discription_bg = 2131165520;
    public static final int vip_result_bg = 2131165521;
    public static final int vip_result_customer_bg = 2131165522;
    public static final int vip_result_ok = 2131165523;
    public static final int voice_try_playing_bg = 2131165524;
    /**
     * Private constructor: the class is only a namespace for its constants and is not meant to be
     * instantiated.
     */
    private R$drawable() {
    }
}
