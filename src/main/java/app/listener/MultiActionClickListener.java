/*
 * Click handler whose kind picks one of three actions. Kind 0 clears the commodity screen's
 * selection and posts an ActivityEvent. Kind 1 turns the TTS screen's input into a TtsVoice, posts
 * it on the default EventBus, logs analytics and closes the screen. Any other kind dismisses a
 * RemoteNoticeAccountPopup.
 */
package app.listener;

import android.view.KeyEvent;
import android.view.View;

import com.dramevan.voicedirector.NewCommodityActivity;
import com.dramevan.voicedirector.TTSActivity;
import com.dramevan.voicedirector.ui.main.popup.BasePopup;
import com.dramevan.voicedirector.ui.main.popup.RemoteNoticeAccountPopup;

import app.analytics.Analytics;
import app.director.TtsVoice;
import event.ActivityEvent;
import app.event.ServiceEvent;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public MultiActionClickListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        if (kind == 0) {
            NewCommodityActivity commodityActivity = (NewCommodityActivity) target;
            // The current selection and its playback are cleared before the event is posted.
            commodityActivity.clearSelection(commodityActivity.selectedIndex);
            EventBus.getDefault().post(new ActivityEvent(34));
            return;
        }

        if (kind == 1) {
            TTSActivity ttsActivity = (TTSActivity) target;
            String title = ttsActivity.binding.titleInput.getText().toString();
            String text = ttsActivity.binding.textInput.getText().toString();
            long currentTimeMillis = System.currentTimeMillis();
            // The voice is built from the title and text fields plus the activity's toneId, its
            // speed and the current time in milliseconds.
            TtsVoice voice = new TtsVoice(title, text, ttsActivity.toneId, ttsActivity.speed, currentTimeMillis);
            TtsVoice editingVoice = ttsActivity.ttsParams;
            // Keep the id so that an edited voice replaces the original entry
            if (editingVoice != null) {
                voice.id = editingVoice.id;
            }
            EventBus bus = EventBus.getDefault();
            // The voice travels to subscribers as the data of a ServiceEvent built with 33 and 0.
            ServiceEvent event = new ServiceEvent(33, 0);
            event.data = voice;
            bus.post(event);
            HashMap<String, String> map = new HashMap<>();
            map.put("title", title);
            // The text length is sent as a decimal string, so a 42-character text gives "42".
            map.put("length", new StringBuilder("").append(text.length()).toString());
            Analytics.onEvent("newaivoice_save_click", map);
            // Finishing comes last, after the event has been posted and the analytics have been
            // logged.
            ttsActivity.finish();
            return;
        }

        // Every kind other than 0 or 1 lands here.
        BasePopup popup = (RemoteNoticeAccountPopup) target;
        popup.dismiss();
    }
}
