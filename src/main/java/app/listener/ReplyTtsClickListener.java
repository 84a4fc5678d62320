/*
 * Toggles playback of one voice row in a NewQReplyAdapter list. A row that is already checked is
 * cleared through the activity. Otherwise, while holding the activity's monitor, the voice at the
 * same position is read again and checked for being playable. If it is, the previous selection is
 * cleared, the row is checked and redrawn, and a new SxsPlayerController is created for it with a
 * ReplyPlayerListener.
 */
package app.listener;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.dramevan.voicedirector.NewQReplyAdapter;

import app.director.Voice;
import app.director2.SxsPlayerController;
import app.ui.util.AppUtils;

public final class ReplyTtsClickListener implements View.OnClickListener {
    public final NewQReplyAdapter host;
    public final Voice item;
    public final int position;

    public ReplyTtsClickListener(NewQReplyAdapter newQReplyAdapter, Voice voice, int i) {
        this.host = newQReplyAdapter;
        this.item = voice;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        NewQReplyAdapter newQReplyAdapter = this.host;
        Voice voice = this.item;
        int i = this.position;
        newQReplyAdapter.getClass();
        if (voice.checked) {
            newQReplyAdapter.activity.clearSelectedVoice(i);
            return;
        }
        synchronized (newQReplyAdapter.activity) {
            // The voice is read again from the list at position, so the checks use the list's
            // current entry rather than the one captured at bind time.
            voice = (Voice) newQReplyAdapter.activity.qreply.getVoices().get(i);
            // A TTS voice can only be played once its generation has finished
            if (!voice.hasTtsId() || voice.loadTtsVoice().status == 2) {
                // While any playback is active, only a toast is shown and the selection is left
                // unchanged.
                if (SxsPlayerController.isPlaybackActive()) {
                    AppUtils.showToast(newQReplyAdapter.activity, 0, newQReplyAdapter.activity.getString(2131624391));
                } else {
                    // The previous selectedIndex is cleared before it is replaced with i.
                    newQReplyAdapter.activity.clearSelectedVoice(newQReplyAdapter.activity.selectedIndex);
                    voice.checked = true;
                    newQReplyAdapter.activity.replyAdapter.notifyItemChanged(i);
                    newQReplyAdapter.activity.selectedIndex = i;
                    String path = voice.getPath();
                    // A TTS voice plays from its generated file instead of the local path.
                    if (voice.hasTtsId()) {
                        path = voice.loadTtsVoice().filePath;
                    }
                    newQReplyAdapter.activity.currentPlayer = new SxsPlayerController(newQReplyAdapter.activity, Uri.parse(path), new ReplyPlayerListener(newQReplyAdapter.activity));
                }
            } else {
                // A TTS voice that is still generating is only logged; nothing is selected.
                Log.d("NewQReplyActivity", "tts generating " + i);
            }
        }
    }
}
