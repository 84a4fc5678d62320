/*
 * Feeds the voices of the activity's current commodity into a FilterableListAdapter and binds each
 * row with a 1-based number, a duration, a status label and an optional description. Rows backed
 * by a TTS id take their label and duration from the loaded TtsVoice status. Plain recorded voices
 * show their own duration, and show their description unless their path lies in app-specific audio
 * storage. Each bind also starts or stops the row's animation from voice.checked. It then attaches
 * fresh click listeners that capture this adapter, the voice and the position.
 */
package app.listener;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.binding.RelativeMultiViewBinding;
import app.director.Describable;
import app.director.TtsVoice;
import app.director.Voice;
import app.ui.util.DateFormats;
import com.dramevan.voicedirector.NewCommodityActivity;
import com.dramevan.voicedirector.R;
import ui.controls.FilterableListAdapter;

import java.util.List;

public final class CommodityListAdapter extends FilterableListAdapter {

    public final NewCommodityActivity activity;
    public final Context context;

    public CommodityListAdapter(NewCommodityActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final Context provideContext() {
        return context;
    }

    @Override
    public final List<Voice> provideItems() {
        // Read on every call, so rows follow the commodity's voice list as it stands when the base
        // adapter asks.
        return activity.commodity.getVoices();
    }

    @Override
    public final View createItemView(LinearLayout parent, int viewType) {
        return RelativeMultiViewBinding.bind(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.button_primary_selectable, parent, false))
                .rootView;
    }

    @Override
    public final void bindItem(View convertView, Describable itemData, int position) {
        Voice voice = (Voice) itemData;
        RelativeMultiViewBinding relativeViewHolder = RelativeMultiViewBinding.bind(convertView);
        // Numbering is 1-based: position 0 shows "1".
        relativeViewHolder.tvInfo2.setText(String.valueOf(position + 1));
        long duration = 0;
        if (voice.hasTtsId()) {
            TtsVoice ttsVoice = voice.loadTtsVoice();
            long ttsDuration = ttsVoice.getDurationMs();
            // Status 0 and 1 show the synthesis label, mark it selected and disable the detail
            // button, with zero duration. Status 3 shows the failure label, and its duration stays
            // at the initial 0. Any other status shows the play label with the real TTS duration.
            if (ttsVoice.status == 1
                    || ttsVoice.status == 0) {
                relativeViewHolder.tvInfo4.setSelected(true);
                relativeViewHolder.tvInfo4.setEnabled(true);
                relativeViewHolder.tvInfo4.setText(R.string.speechsynthesis_msg5);
                relativeViewHolder.imageView2.setEnabled(false);
                duration = 0;
            } else if (ttsVoice.status == 3) {
                relativeViewHolder.tvInfo4.setSelected(false);
                relativeViewHolder.tvInfo4.setEnabled(false);
                relativeViewHolder.tvInfo4.setText(R.string.common_failed);
                relativeViewHolder.imageView2.setEnabled(true);
            } else {
                relativeViewHolder.tvInfo4.setEnabled(true);
                relativeViewHolder.tvInfo4.setSelected(false);
                relativeViewHolder.tvInfo4.setText(R.string.common_play);
                relativeViewHolder.imageView2.setEnabled(true);
                duration = ttsDuration;
            }
            relativeViewHolder.tvInfo3.setText(DateFormats.formatDuration(duration));
            // TTS rows always show the detail button and hide the description.
            relativeViewHolder.imageView2.setVisibility(View.VISIBLE);
            relativeViewHolder.tvInfo1.setVisibility(View.GONE);
        } else {
            boolean timePlaceholder;
            relativeViewHolder.tvInfo3.setText(DateFormats.formatDuration(voice.getDuration()));
            relativeViewHolder.imageView2.setVisibility(View.GONE);
            // A path that contains both "Android/data" and "files/Audio" is treated as
            // app-specific audio storage; such rows hide the description and use the synthesis
            // info label. A null path counts as not matching.
            timePlaceholder = voice.path != null && voice.path.contains("Android/data") && voice.path.contains("files/Audio");
            if (timePlaceholder) {
                relativeViewHolder.tvInfo1.setVisibility(View.GONE);
                relativeViewHolder.tvInfo4.setText(R.string.speechsynthesis_info);
            } else {
                relativeViewHolder.tvInfo1.setVisibility(View.VISIBLE);
                relativeViewHolder.tvInfo1.setText(voice.description);
                relativeViewHolder.tvInfo4.setText(2131624552);
            }
            // Both branches reset enabled and selected because row views are reused. Without this,
            // a view last bound to a pending TTS row would keep its selected label.
            relativeViewHolder.tvInfo4.setEnabled(true);
            relativeViewHolder.tvInfo4.setSelected(false);
        }
        // The status icon's drawable must be an AnimationDrawable or the cast throws. It animates only
        // while the voice is checked.
        AnimationDrawable animationDrawable = (AnimationDrawable) relativeViewHolder.imageView3.getDrawable();
        if (voice.checked) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }
        // Listeners are created on each bind so that each captures the current voice and position.
        // The delete listener keeps only the position, so it refers to the index as of this bind.
        relativeViewHolder.rootView.setOnClickListener(new ToneItemClickListener(this, voice, position));
        relativeViewHolder.imageView2.setOnClickListener(new ToneDetailClickListener(this, voice));
        relativeViewHolder.imageView1.setOnClickListener(new DeleteItemClickListener(this, position));
    }
}
