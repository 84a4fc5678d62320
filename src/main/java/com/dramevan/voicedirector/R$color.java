/*
 * Maps each color resource name to its int identifier, for calls that resolve a color or color
 * state list from resources. Values ascend in declaration order, from app_black at 2131034141 up
 * to white at 2131034740.
 */
package com.dramevan.voicedirector;

public final class R$color {
    public static final int app_black = 2131034141;
    public static final int app_gray = 2131034142;
    public static final int app_half_black = 2131034143;
    public static final int app_light_pink = 2131034144;
    public static final int app_red = 2131034145;
    public static final int app_red_disable = 2131034146;
    public static final int app_red_press = 2131034147;
    public static final int black = 2131034152;
    public static final int black_text_selector = 2131034153;
    public static final int bsb_section_text_color = 2131034163;
    public static final int bsb_thumb_color = 2131034164;
    public static final int bsb_track_color = 2131034165;
    public static final int fragment_mine_vip_text_selector = 2131034222;
    public static final int icon_radiobutton_selector = 2131034225;
    public static final int icon_radiobutton_text_selector = 2131034226;
    public static final int icon_submit_selector = 2131034227;
    public static final int invitation_txt_color = 2131034228;
    public static final int login_text_selector = 2131034229;
    public static final int popup_btn_gray = 2131034698;
    public static final int popup_input_cancel_selector = 2131034699;
    public static final int press_color_1 = 2131034700;
    public static final int purple_200 = 2131034709;
    public static final int purple_500 = 2131034710;
    public static final int purple_700 = 2131034711;
    public static final int red_text_selector = 2131034713;
    public static final int reply_name_text_selector = 2131034714;
    public static final int scheme_edit_txt_selector = 2131034717;
    /**
     * The same name exists in R$drawable with value 2131165489; the class named in the reference
     * decides which resource is loaded, so swapping the qualifier fetches a different resource
     * without any error.
     */
    public static final int scheme_step_selector = 2131034718;
    public static final int skip_text_selector = 2131034723;
    /**
     * Also declared in R$drawable, as 2131165498; this color id, 2131034724, differs from it, so
     * each must go to the matching color or drawable lookup.
     */
    public static final int slide_item_bg = 2131034724;
    public static final int teal_200 = 2131034731;
    public static final int teal_700 = 2131034732;
    public static final int tts_status_text_selector = 2131034738;
    public static final int ttsvoice_status_text_selector = 2131034739;
    public static final int white = 2131034740;
    /**
     * Private so the class acts only as a namespace for constants.
     */
    private R$color() {
    }
}
