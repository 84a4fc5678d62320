/*
 * Starts or resets a voice preview in the select-voice popup. Tapping a voice already marked
 * selected passes it to resetSelectedVoice. Otherwise, unless another playback is active, the
 * popup's previous selectedVoice is reset, the voice at this position is marked, its row is
 * refreshed, and a new SxsPlayerController plays its file with a SelectVoiceCallback.
 */
package app.tts.ui;

import android.net.Uri;
import android.view.View;

import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.popup.SelectVoicePopup;

import app.director.TtsVoice;
import app.director2.SxsPlayerController;
import app.ui.util.AppUtils;

public final class VoicePlayClickListener implements View.OnClickListener {

    public final VoiceListAdapter adapter;

    public final TtsVoice item;

    public final int position;

    public VoicePlayClickListener(VoiceListAdapter adapter, TtsVoice ttsVoice, int i) {
        this.adapter = adapter;
        this.item = ttsVoice;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        VoiceListAdapter adapter = this.adapter;
        TtsVoice item = this.item;
        int position = this.position;
        if(item.selected) {
            SelectVoicePopup popup = adapter.popup;
            int defaultUserId = SelectVoicePopup.DEFAULT_POSITION;
            popup.resetSelectedVoice(item);
        }else {
            SelectVoicePopup popup2 = adapter.popup;
            int defaultUserId2 = SelectVoicePopup.DEFAULT_POSITION;
            // Locking the popup keeps the playback check and the player swap together for any code
            // that synchronizes on the same popup.
            synchronized(popup2) {
                if(SxsPlayerController.isPlaybackActive()) {
                    AppUtils.showToastResource(popup2.getContext(), R.string.other_track_preview);
                }else {
                    popup2.resetSelectedVoice(popup2.selectedVoice);
                    // The voice is fetched again by the bound position, so that position must
                    // still index the same entry in voiceItems.
                    TtsVoice voice = (TtsVoice) popup2.voiceItems.get(position);
                    voice.selected = true;
                    popup2.voiceAdapter.notifyItemChanged(position);
                    // The player and selectedVoice are replaced together, so a later reset sees
                    // the voice now playing.
                    popup2.currentPlayer = new SxsPlayerController(popup2.getContext(), Uri.parse(voice.filePath), new SelectVoiceCallback(popup2, voice));
                    popup2.selectedVoice = voice;
                }
            }
        }
    }
}
