/*
 * Toggles one voice in the popup's chosen set when its row is tapped. It updates the row's first
 * icon and shows the popup title only while at least one voice is chosen.
 */
package app.tts.ui;

import android.view.View;

import com.dramevan.voicedirector.ui.main.popup.SelectVoicePopup;

import app.binding.LinearTwoImageTextBinding;
import app.director.TtsVoice;

public final class VoiceItemSelectListener implements View.OnClickListener {

    public final TtsVoice item;
    public final VoiceListAdapter adapter;
    public final LinearTwoImageTextBinding holder;

    public VoiceItemSelectListener(VoiceListAdapter adapter, TtsVoice item, LinearTwoImageTextBinding binding) {
        this.adapter = adapter;
        this.item = item;
        this.holder = binding;
    }
    @Override
    public final void onClick(View view) {

        VoiceListAdapter adapter = this.adapter;
        TtsVoice item = this.item;
        LinearTwoImageTextBinding holder = this.holder;
        // The new state is the inverse of membership: a voice not yet in voices becomes selected
        // and is added, and one already there is removed.
        boolean selected = !adapter.popup.voices.contains(item);
        holder.ivIcon1.setSelected(selected);
        SelectVoicePopup popup = adapter.popup;
        if(selected) {
            popup.voices.add(item);
        }else {
            popup.voices.remove(item);
        }
        SelectVoicePopup popup2 = adapter.popup;
        // Visibility 8 is GONE and 0 is VISIBLE, so the title disappears once the set is empty.
        popup2.contentBinding.tvTitle.setVisibility(popup2.voices.isEmpty() ? 8 : 0);
    }
}
