/*
 * Holds the identifiers of layout resources. Each int is meant for a layout-inflation call, such
 * as setContentView or LayoutInflater.inflate, which builds a view tree from that resource. Names
 * group by prefix, activity_, dialog_, fragment_, item_ and popup_, which makes the list easy to
 * scan, but only the int value is used at runtime.
 */
package com.dramevan.voicedirector;

public final class R$layout {
    /**
     * Values ascend in declaration order, from 2131427356 here to sxs_center_toash at 2131427506.
     */
    public static final int activity_feedback = 2131427356;
    public static final int activity_help = 2131427357;
    public static final int activity_import_audio = 2131427358;
    public static final int activity_login = 2131427359;
    public static final int activity_main = 2131427360;
    public static final int activity_new_commodity = 2131427361;
    public static final int activity_new_qreply = 2131427362;
    public static final int activity_new_scheme = 2131427363;
    public static final int activity_new_txtpush = 2131427364;
    public static final int activity_open_vip = 2131427365;
    public static final int activity_setting = 2131427366;
    public static final int activity_splash = 2131427367;
    public static final int activity_template = 2131427368;
    public static final int activity_try_mode = 2131427369;
    public static final int activity_tts = 2131427370;
    public static final int activity_tts_diy = 2131427371;
    public static final int activity_vip_result = 2131427372;
    public static final int activity_web_live = 2131427373;
    public static final int activity_web_view = 2131427374;
    public static final int dialog_privacy = 2131427393;
    public static final int dialog_time_voice = 2131427394;
    public static final int dialog_tts = 2131427395;
    /**
     * R$mipmap also declares dialog_update, as 2131492870; this layout id, 2131427396, is a
     * different resource, so the class prefix decides what gets loaded.
     */
    public static final int dialog_update = 2131427396;
    public static final int floating_scheme = 2131427397;
    public static final int floating_web = 2131427398;
    /**
     * The eight fragment_ entries fill 2131427399 through 2131427406 without a gap, ending with
     * fragment_slide_recyclerview_list.
     */
    public static final int fragment_main = 2131427399;
    public static final int fragment_manage = 2131427400;
    public static final int fragment_mine = 2131427401;
    public static final int fragment_new_bgm = 2131427402;
    public static final int fragment_new_platform = 2131427403;
    public static final int fragment_new_q_reply = 2131427404;
    public static final int fragment_new_voice = 2131427405;
    public static final int fragment_slide_recyclerview_list = 2131427406;
    /**
     * Unlike the item_ entries, this name ends in _item, so a search on the item_ prefix alone
     * will not find it.
     */
    public static final int import_audio_item = 2131427407;
    public static final int item_btn = 2131427408;
    public static final int item_name_qreply_voice = 2131427409;
    public static final int item_pay_type = 2131427410;
    public static final int item_qreply_comment = 2131427411;
    public static final int item_qreply_description = 2131427412;
    public static final int item_qreply_voice = 2131427413;
    public static final int item_scheme = 2131427414;
    public static final int item_scheme_platform = 2131427415;
    public static final int item_select_qreply = 2131427416;
    public static final int item_select_tts_voice = 2131427417;
    public static final int item_select_voice = 2131427418;
    public static final int item_spinner = 2131427419;
    public static final int item_tone_id = 2131427420;
    public static final int item_vip_product = 2131427421;
    public static final int item_voice_description = 2131427422;
    public static final int item_word = 2131427423;
    public static final int layout_empty_view = 2131427424;
    public static final int main_playcontroller = 2131427428;
    /**
     * The popup_ run fills every value from 2131427480 through 2131427499, twenty entries ending
     * with popup_tts.
     */
    public static final int popup_accessbility = 2131427480;
    public static final int popup_customer_wechat = 2131427481;
    public static final int popup_delete_user = 2131427482;
    public static final int popup_input_code = 2131427483;
    public static final int popup_input_key = 2131427484;
    public static final int popup_input_text = 2131427485;
    public static final int popup_low_battery = 2131427486;
    public static final int popup_modify_tts = 2131427487;
    public static final int popup_new_voice = 2131427488;
    public static final int popup_permission_reason = 2131427489;
    public static final int popup_playback_device = 2131427490;
    public static final int popup_qrcode = 2131427491;
    public static final int popup_record = 2131427492;
    public static final int popup_remote_notice_web = 2131427493;
    public static final int popup_select_qreply = 2131427494;
    public static final int popup_select_voice = 2131427495;
    public static final int popup_setting_get_permission = 2131427496;
    public static final int popup_sp_index = 2131427497;
    public static final int popup_top_bar = 2131427498;
    public static final int popup_tts = 2131427499;
    public static final int recycler_slide_item_view = 2131427500;
    public static final int recycler_slide_view = 2131427501;
    public static final int sxs_center_toash = 2131427506;
    /**
     * Private so the layout ids are reached only as static constants.
     */
    private R$layout() {
    }
}
