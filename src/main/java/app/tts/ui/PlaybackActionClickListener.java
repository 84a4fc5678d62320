/*
 * Closes the playback-device popup, then posts a SetResultEvent with code 768 on the default
 * EventBus. The event code and data given at construction are passed through unchanged, so one
 * class serves every action in that popup.
 */
package app.tts.ui;

import android.view.View;

import com.dramevan.voicedirector.ui.main.popup.PlaybackDevicePopup;

import app.event.SetResultEvent;

public final class PlaybackActionClickListener implements View.OnClickListener {

    public final Object data;

    public final PlaybackDevicePopup popup;

    public final int eventCode;

    public PlaybackActionClickListener(PlaybackDevicePopup popup, int eventCode, Object data) {
        this.popup = popup;
        this.eventCode = eventCode;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        PlaybackDevicePopup popup = this.popup;
        int eventCode = this.eventCode;
        Object obj = this.data;
        int defaultInt = PlaybackDevicePopup.DEFAULT_TYPE;
        popup.dismiss();
        org.greenrobot.eventbus.EventBus.getDefault().post(new SetResultEvent(768, eventCode, obj));
    }
}
