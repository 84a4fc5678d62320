/*
 * Click handler with two behaviors chosen by kind, with target and data cast to different types in
 * each. Kind 0 forwards an ActivityEvent's data as event 33 unless playback is active. Every other
 * kind selects a tone row in the adapter's TTSActivity, restores that tone's saved speed, previews
 * it if the selection key changed, persists the tone id and refreshes the list and save button.
 */
package app.listener;

import android.view.View;

import com.dramevan.voicedirector.NewCommodityActivity;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.TTSActivity;
import com.dramevan.voicedirector.TTSToneAdapter;
import com.dramevan.voicedirector.update.bean.TTSToneBean;

import app.director2.SxsPlayerController;
import app.ui.util.AppUtils;
import event.ActivityEvent;
import org.greenrobot.eventbus.EventBus;

public final class MultiActionClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object data;

    public MultiActionClickListener2(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                NewCommodityActivity activity0 = (NewCommodityActivity) target;
                ActivityEvent event0 = (ActivityEvent) data;
                // While playback is active the request is refused with a toast and no event is
                // posted.
                if (SxsPlayerController.isPlaybackActive()) {
                    AppUtils.showToast(activity0, 0, activity0.getString(2131624392));
                    return;
                }
                EventBus.getDefault().post(new ActivityEvent(33, event0.data));
                return;
            default:
                TTSToneAdapter adapter = (TTSToneAdapter) target;
                TTSToneBean tones = (TTSToneBean) data;
                // The row index comes from the view tag under R.id.id_data; the tag must hold an
                // Integer or the unboxing cast fails.
                int newIndex = (int) v.getTag(R.id.id_data);
                adapter.activity.selectedIndex = newIndex;
                TTSActivity host = adapter.activity;
                host.toneId = tones.get(newIndex).id;
                // The saved per-tone speed is used, falling back to the tone's initial speed from
                // the bean; toneId must be set first because both lookups key on it.
                adapter.activity.binding.seekBar
                        .setProgress(AppPrefs.getToneSpeed(adapter.activity.toneId, TTSToneBean.getInitSpeed(adapter.activity.toneId, tones)));
                // The key joins index and speed, for example "2:50"; reselecting the same tone at
                // the same speed matches selectedKey and plays nothing.
                String key = newIndex + ":" + adapter.activity.binding.seekBar.getProgress();
                if (!key.equals(adapter.activity.selectedKey)) {
                    TTSActivity.playTone(adapter.activity, newIndex);
                }
                // apply() writes the tone id to preferences asynchronously.
                AppPrefs.prefs.edit().putInt("tts_tone_id", adapter.activity.toneId).apply();
                adapter.activity.toneAdapter.notifyDataSetChanged();
                TTSActivity.updateSaveButton(adapter.activity);
                return;
        }
    }
}
