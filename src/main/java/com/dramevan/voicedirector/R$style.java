/*
 * Holds style and theme resource identifiers, used to apply a theme or to give pop-up windows and
 * dialogs their animation and look.
 */
package com.dramevan.voicedirector;

public final class R$style {
    public static final int BottomPopWindowAnimationStyle = 2131689745;
    public static final int CenterPopWindowAnimationStyle = 2131689749;
    public static final int Fragemnt_AlertDialog = 2131689751;
    public static final int MyEditText = 2131689771;
    /**
     * Theme_VoiceDirector (2131690049) and its three variants take the next three ids; each is its
     * own theme id, not an offset of the base.
     */
    public static final int Theme_VoiceDirector = 2131690049;
    public static final int Theme_VoiceDirector_AppBarOverlay = 2131690050;
    public static final int Theme_VoiceDirector_NoActionBar = 2131690051;
    public static final int Theme_VoiceDirector_PopupOverlay = 2131690052;
    public static final int privacy_service = 2131690498;
    private R$style() {
    }
}
