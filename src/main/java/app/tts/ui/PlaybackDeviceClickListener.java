/*
 * Dismisses a PlaybackDevicePopup when one of its options is clicked. It then posts a
 * SetResultEvent on the default EventBus with code 769 and the option's type and data, so that
 * subscribers to that event receive the choice.
 */
package app.tts.ui;

import android.view.View;

import com.dramevan.voicedirector.ui.main.popup.PlaybackDevicePopup;

import app.event.SetResultEvent;

/**
 * PlaybackDevicePopup 中选项的点击监听器
 * 点击后关闭弹窗并发送 SetResultEvent(769, type, data)
 */
public final class PlaybackDeviceClickListener implements View.OnClickListener {
    public final PlaybackDevicePopup popup;
    public final int type;
    public final Object data;

    public PlaybackDeviceClickListener(PlaybackDevicePopup popup, int type, Object data) {
        this.popup = popup;
        this.type = type;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        // The popup is closed before the event is posted, so subscribers handle the choice after
        // the popup is gone.
        popup.dismiss();
        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
        SetResultEvent event = new SetResultEvent(769, type, data);
        eventBus.post(event);
    }
}
