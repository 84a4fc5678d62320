/*
 * Lists dimension resource identifiers; code passes one to a resources lookup to get the size that
 * resource defines instead of hard-coding margins, paddings and view heights.
 */
package com.dramevan.voicedirector;

public final class R$dimen {
    public static final int activity_half_margin = 2131099730;
    public static final int activity_horizontal_margin = 2131099731;
    public static final int activity_vertical_margin = 2131099732;
    public static final int appbar_padding = 2131099733;
    public static final int appbar_padding_top = 2131099734;
    public static final int common_navigator_height = 2131099740;
    public static final int corner_padding = 2131099748;
    public static final int fab_margin = 2131099804;
    public static final int login_min_height_compat = 2131099818;
    public static final int popup_center_margin = 2131100222;
    public static final int scheme_divide = 2131100223;
    /**
     * A unit in the name, such as 10dp, is only part of the identifier's name; the int value is an
     * id, and the actual size comes from the resource it points at.
     */
    public static final int top_margin_10dp = 2131100245;
    public static final int view_height_180dp = 2131100246;
    public static final int view_height_60dp = 2131100247;
    public static final int view_height_80dp = 2131100248;
    /**
     * No instances are needed, since every member is a static constant.
     */
    private R$dimen() {
    }
}
