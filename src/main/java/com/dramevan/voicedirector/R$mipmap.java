/*
 * Holds identifiers for mipmap resources, images that Android supplies in per-density variants;
 * code passes these ints to image loading the same way as drawable ids, and the resource lookup
 * returns the variant that matches the device's screen density.
 */
package com.dramevan.voicedirector;

public final class R$mipmap {
    /**
     * Values ascend with declaration order, and the 74 entries occupy every value from 2131492864
     * here to voice_play_3 at 2131492937.
     */
    public static final int banner_placeholder = 2131492864;
    public static final int banner_placeholder_dt = 2131492865;
    public static final int banner_placeholder_shixi = 2131492866;
    public static final int bg_accessibility_1 = 2131492867;
    public static final int bg_accessibility_2 = 2131492868;
    public static final int bg_accessibility_3 = 2131492869;
    /**
     * Shares its name with R$layout.dialog_update (2131427396); this mipmap id, 2131492870, names
     * a different resource.
     */
    public static final int dialog_update = 2131492870;
    public static final int ic_diy_bg = 2131492871;
    public static final int ic_diy_human = 2131492872;
    public static final int ic_diy_text = 2131492873;
    public static final int ic_launcher = 2131492874;
    /**
     * R$drawable.ic_launcher_background is 2131165335 while this mipmap one is 2131492875, so the
     * class qualifier picks between two separate images.
     */
    public static final int ic_launcher_background = 2131492875;
    public static final int ic_launcher_foreground = 2131492876;
    public static final int ic_launcher_round = 2131492877;
    public static final int ic_launcher_round_splash = 2131492878;
    public static final int ic_scheme_bg = 2131492879;
    public static final int ic_template_bg = 2131492880;
    public static final int icon_alipay = 2131492881;
    public static final int icon_audio = 2131492882;
    public static final int icon_customer_wechat = 2131492883;
    public static final int icon_delete_user_title = 2131492884;
    public static final int icon_dy = 2131492885;
    public static final int icon_empty = 2131492886;
    public static final int icon_headaddr = 2131492887;
    public static final int icon_laba = 2131492888;
    public static final int icon_mt = 2131492889;
    public static final int icon_other = 2131492890;
    public static final int icon_placeholder = 2131492891;
    public static final int icon_playback_device = 2131492892;
    public static final int icon_scheme_play = 2131492893;
    public static final int icon_scheme_reset = 2131492894;
    public static final int icon_scheme_stop = 2131492895;
    public static final int icon_splash_app = 2131492896;
    public static final int icon_trypause = 2131492897;
    public static final int icon_tryplay = 2131492898;
    public static final int icon_vip_bg = 2131492899;
    public static final int icon_vip_des_ai = 2131492900;
    public static final int icon_vip_des_lib = 2131492901;
    public static final int icon_vip_des_play = 2131492902;
    public static final int icon_vip_des_record = 2131492903;
    public static final int icon_vip_excced = 2131492904;
    /**
     * The icon_vip_excced_ and icon_vip_free_ names pair up by suffix, but not at a fixed
     * distance: minute is 2131492905 against 2131492911, a gap of 6, while second is 2131492907
     * against 2131492915, a gap of 8, so code choosing between a pair needs both constants, not
     * arithmetic.
     */
    public static final int icon_vip_excced_minute = 2131492905;
    public static final int icon_vip_excced_number = 2131492906;
    public static final int icon_vip_excced_second = 2131492907;
    public static final int icon_vip_free_excced_remote = 2131492908;
    public static final int icon_vip_free_excced_reply = 2131492909;
    public static final int icon_vip_free_excced_tts = 2131492910;
    public static final int icon_vip_free_minute = 2131492911;
    public static final int icon_vip_free_number = 2131492912;
    public static final int icon_vip_free_remote = 2131492913;
    public static final int icon_vip_free_reply = 2131492914;
    public static final int icon_vip_free_second = 2131492915;
    public static final int icon_vip_free_tts = 2131492916;
    public static final int icon_vip_free_user = 2131492917;
    public static final int icon_vip_gray = 2131492918;
    public static final int icon_vip_no_excced_support = 2131492919;
    public static final int icon_vip_no_support = 2131492920;
    /**
     * icon_vip_nolimit, icon_vip_nolimit2 and icon_vip_nolimit3 are three separate ids, 2131492921
     * to 2131492923.
     */
    public static final int icon_vip_nolimit = 2131492921;
    public static final int icon_vip_nolimit2 = 2131492922;
    public static final int icon_vip_nolimit3 = 2131492923;
    public static final int icon_vip_special = 2131492924;
    public static final int icon_vip_user = 2131492925;
    public static final int icon_vip_yellow = 2131492926;
    public static final int icon_warning = 2131492927;
    public static final int icon_wxpay = 2131492928;
    public static final int icon_wxvideo = 2131492929;
    public static final int play_controller_bg = 2131492930;
    /**
     * As with the drawable families, each _pressed entry comes one above its base here:
     * scheme_play 2131492931 and scheme_play_pressed 2131492932, scheme_stop 2131492933 and
     * scheme_stop_pressed 2131492934.
     */
    public static final int scheme_play = 2131492931;
    public static final int scheme_play_pressed = 2131492932;
    public static final int scheme_stop = 2131492933;
    public static final int scheme_stop_pressed = 2131492934;
    /**
     * voice_play_1 to voice_play_3 are separate constants, 2131492935 to 2131492937, so any
     * sequence over them has to name each one.
     */
    public static final int voice_play_1 = 2131492935;
    public static final int voice_play_2 = 2131492936;
    public static final int voice_play_3 = 2131492937;
    /**
     * Private so the holder is never instantiated.
     */
    private R$mipmap() {
    }
}
