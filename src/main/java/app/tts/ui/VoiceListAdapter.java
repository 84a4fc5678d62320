/*
 * Feeds the select-voice popup's voiceItems to a FilterableListAdapter, binding each row with a
 * title, a duration and two icons. The first icon mirrors membership in popup.voices and is
 * toggled by tapping the row. The second mirrors the voice's selected flag and starts or resets a
 * preview through VoicePlayClickListener, which looks the voice up again by position in the same
 * list.
 */
package app.tts.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.popup.SelectVoicePopup;

import java.util.List;

import app.binding.LinearTwoImageTextBinding;
import app.director.Describable;
import app.director.TtsVoice;
import ui.controls.FilterableListAdapter;
import app.ui.util.DateFormats;

public final class VoiceListAdapter extends FilterableListAdapter {

    public final Context context;

    public final SelectVoicePopup popup;

    public VoiceListAdapter(SelectVoicePopup popup, Context context) {
        this.popup = popup;
        this.context = context;
    }

    @Override // ui.controls.FilterableListAdapter
    public final void bindItem(View view, Describable describable, int i) {
        TtsVoice ttsVoice2 = (TtsVoice) describable;
        LinearTwoImageTextBinding binding = LinearTwoImageTextBinding.bind(view);
        binding.tvInfo2.setText(ttsVoice2.title);
        // The duration in milliseconds is boxed and formatted with the HH:mm:ss pattern.
        binding.tvInfo1.setText(DateFormats.getDateFormat("HH:mm:ss", false).format(Long.valueOf(ttsVoice2.getDurationMs())));
        binding.ivIcon1.setSelected(this.popup.voices.contains(ttsVoice2));
        // Listeners are made anew on every bind, so each captures the current item, binding and
        // position rather than those of an earlier bind of a reused row.
        binding.rootView.setOnClickListener(new VoiceItemSelectListener(this, ttsVoice2, binding));
        binding.ivIcon2.setSelected(ttsVoice2.selected);
        // The play icon is enabled only when the voice's status equals 2.
        binding.ivIcon2.setEnabled(ttsVoice2.status == 2);
        binding.ivIcon2.setOnClickListener(new VoicePlayClickListener(this, ttsVoice2, i));
    }

    @Override // ui.controls.FilterableListAdapter
    public final View createItemView(LinearLayout parent, int itemType) {
        // Rows inflate tts_voice_filter_item with the parent passed but not attached, so the
        // parent's layout params apply.
        return LinearTwoImageTextBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.tts_voice_filter_item, parent, false)).rootView;
    }

    @Override // ui.controls.FilterableListAdapter
    public final Context provideContext() {
        return this.context;
    }

    @Override // ui.controls.FilterableListAdapter
    public final List<TtsVoice> provideItems() {
        // Items come straight from popup.voiceItems, the same list VoicePlayClickListener indexes
        // by position.
        return this.popup.voiceItems;
    }
}
