/*
 * Handles a player state code on the main thread. Only code 5 shows a toast and resets the popup's
 * selected voice to voiceItem; every other code is ignored.
 */
package app.tts.ui;

import android.content.Context;

import app.director.TtsVoice;
import app.ui.util.AppUtils;

/**
 * SelectVoiceCallback 播放器状态回调：状态为 5 时提示用户并重置所选音色
 */
public final class SelectVoiceResultConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final SelectVoiceCallback holder;
    /**
     * Holds the player state code, not a list position.
     */
    public final int index;
    public final TtsVoice voiceItem;

    public SelectVoiceResultConsumer(SelectVoiceCallback callback, int i, TtsVoice ttsVoice) {
        holder = callback;
        index = i;
        voiceItem = ttsVoice;
    }

    @Override
    public final void accept(Object obj) {
        if (index == 5) {
            Context context = holder.popup.getContext();
            AppUtils.showToastResource(context, 2131624531);
            holder.popup.resetSelectedVoice(voiceItem);
        }
    }
}
