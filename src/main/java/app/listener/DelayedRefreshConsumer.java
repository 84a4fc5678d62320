/*
 * Runs on the main thread for a player state passed on by ReplyPlayerListener. The emitted value
 * is ignored; only the stored action decides what happens.
 */
package app.listener;

import app.ui.util.AppUtils;
import com.dramevan.voicedirector.R;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class DelayedRefreshConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final ReplyPlayerListener owner;
    public final int action;


    @Override
    public void accept(Object value) {
        // Only action 5 has an effect. It shows the failure toast and clears the voice currently
        // selected in the reply screen. Every other state does nothing.
        if (action == 5) {
            AppUtils.showToastResource(owner.activity.getApplicationContext(), R.string.reply_audio_update_failed);
            owner.activity.clearSelectedVoice(owner.activity.selectedIndex);
        }
    }
}
