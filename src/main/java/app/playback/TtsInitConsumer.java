package app.playback;

import com.dramevan.voicedirector.TTSActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Runs once, 300 ms after TTSActivity is created, when the tone list is laid out: scrolls it to
 * the selected tone.
 */
public final class TtsInitConsumer implements Consumer {
    public final TTSActivity activity;

    public TtsInitConsumer(TTSActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        // Scrolls only when the current tone is in the list.
        if (activity.selectedIndex >= 0) {
            activity.binding.rvTone.smoothScrollToPosition(activity.selectedIndex);
        }
    }
}
