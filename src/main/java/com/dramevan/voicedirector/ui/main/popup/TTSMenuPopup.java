/*
 * Popup created with no context and no dismiss listener; setCallback supplies the listener
 * afterwards by overwriting BasePopup's dismissListener.
 */
package com.dramevan.voicedirector.ui.main.popup;

/**
 * TTS菜单布局
 */
public class TTSMenuPopup extends BasePopup {

    protected TTSMenuPopup() {
        super(null, null);
    }

    public void setCallback(BasePopup.DismissListener listener) {
        this.dismissListener = listener;
    }
}
