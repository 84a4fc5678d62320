/*
 * Holds Android resource identifiers for animation resources as static int constants, which
 * callers pass to animation or transition calls in place of a resource name.
 */
package com.dramevan.voicedirector;

public final class R$anim {
    public static final int anim_bottom_pop_hide = 2130771980;
    public static final int anim_bottom_pop_show = 2130771981;
    public static final int anim_center_pop_hide = 2130771982;
    public static final int anim_center_pop_show = 2130771983;
    public static final int fragment_enter_slide = 2130772000;
    public static final int fragment_exit_slide = 2130772001;
    /**
     * Private so the class serves only as a holder for its constants and is never instantiated.
     */
    private R$anim() {
    }
}
