/*
 * Tracks the TTS speed bar. Every change stores the speed on the activity and in per-tone
 * preferences and refreshes the save button, and releasing the bar previews the tone when the
 * index and speed key changed.
 */
package app.listener;

import com.dramevan.voicedirector.TTSActivity;
import com.xw.repo.BubbleSeekBar;

public final class TtsSeekBarListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    public final TTSActivity activity;

    public TtsSeekBarListener(TTSActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(int progress) {
        activity.speed = progress;
        AppPrefs.saveToneSpeed(activity.toneId, progress);
        TTSActivity.updateSaveButton(activity);
    }

    @Override
    public void onProgressFinished(int progress) {
        // With no selection (-1) the first tone is chosen, so releasing the bar always has a tone
        // to play.
        if (activity.selectedIndex == -1) {
            activity.selectedIndex = 0;
        }
        // For example, tone 0 at speed 50 gives "0:50"; if that equals selectedKey, the tone is
        // not replayed.
        String currentKey = activity.selectedIndex + ":" + progress;
        if (!currentKey.equals(activity.selectedKey)) {
            TTSActivity.playTone(activity, activity.selectedIndex);
        }
    }
}
