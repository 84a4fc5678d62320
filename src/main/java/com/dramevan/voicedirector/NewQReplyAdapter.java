/*
 * Lists the voices of activity.qreply as numbered rows. Each row has a toggle that mirrors the
 * voice's speed field, a title and duration that depend on whether the voice has a TTS id, an
 * arrow animation that runs while the voice is checked, and click handlers for the row, the tone
 * icon and deletion. Flipping the toggle writes straight into the shared voice list, marks the
 * activity and qreply as changed, and then calls refreshSaveEnabled. The row position reaches the
 * listeners through the toggle's tag key 2131231501 or as a constructor argument.
 */
package com.dramevan.voicedirector;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.director.TtsVoice;
import app.director.Voice;

import app.listener.ReplyItemDeleteListener;
import app.listener.ReplyTtsClickListener;
import app.listener.ToneSelectListener;

import app.ui.util.DateFormats;

public final class NewQReplyAdapter extends RecyclerView.Adapter {
    public final NewQReplyActivity activity;

    public NewQReplyAdapter(final NewQReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(this.activity).inflate(2131427409, parent, false);
        return new NewQReplyActivity.ItemViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        NewQReplyActivity.ItemViewHolder vh = (NewQReplyActivity.ItemViewHolder) holder;
        // Reads from the activity's live voice list, so this adapter and its listeners see the
        // same Voice objects that the activity holds.
        final Voice item = (Voice) this.activity.qreply.getVoices().get(position);
        // The listener left over from a recycled row is removed before setChecked, so binding
        // writes to no item.
        vh.toggle.setTag(2131231501, position);
        // Rows are numbered from one: position 0 shows "1".
        vh.label.setText(String.valueOf(position + 1));
        vh.toggle.setOnCheckedChangeListener(null);
        // Only a speed of 1 shows as checked. Any other stored value shows unchecked, and toggling
        // then writes 0 or 1.
        vh.toggle.setChecked(item.speed == 1);
        vh.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                        try {
                            // The index is read from the tag at click time; the tag was set in the
                            // same bind as this listener.
                            final int index = (int) buttonView.getTag(2131231501);
                            final int oldSpeed = ((Voice) NewQReplyAdapter.this.activity.qreply.getVoices().get(index)).speed;
                            final int newSpeed = isChecked ? 1 : 0;
                            ((Voice) NewQReplyAdapter.this.activity.qreply.getVoices().get(index)).speed = newSpeed;
                            // Both flags change only when the value actually flips, and once true
                            // they stay true. For example, unchecking a voice whose speed is 1
                            // gives newSpeed 0, so hasChanges and qreply.selected both become
                            // true.
                            NewQReplyAdapter.this.activity.hasChanges |= oldSpeed != newSpeed;
                            NewQReplyAdapter.this.activity.qreply.selected = NewQReplyAdapter.this.activity.qreply.selected || (oldSpeed != newSpeed);
                            NewQReplyAdapter.this.activity.refreshSaveEnabled();
                        } catch (Exception ignored) {
                        }
                    }

                });
        // Voices with a TTS id show their generation state. Status 0 or 1 shows the generating
        // text with duration 0 and a disabled icon. Status 3 shows the regenerate text on a
        // disabled title with duration 0. Any other status shows the ready text and the real
        // duration.
        if (item.hasTtsId()) {
            TtsVoice ttsVoice = item.loadTtsVoice();
            long duration = ttsVoice.getDurationMs();
            switch (ttsVoice.status) {
                case 0:
                case 1:
                    vh.title.setSelected(true);
                    vh.title.setEnabled(true);
                    vh.title.setText(R.string.generating);
                    vh.icon.setEnabled(false);
                    duration = 0L;
                    break;
                case 3:
                    vh.title.setSelected(false);
                    vh.title.setEnabled(false);
                    vh.title.setText(R.string.please_regenerate);
                    vh.icon.setEnabled(true);
                    duration = 0L;
                    break;
                default:
                    vh.title.setEnabled(true);
                    vh.title.setSelected(false);
                    vh.title.setText(R.string.ready_review);
                    vh.icon.setEnabled(true);
                    break;
            }
            vh.subtitle.setText(DateFormats.formatDuration(duration));
            vh.icon.setVisibility(View.VISIBLE);
            vh.hint.setVisibility(View.GONE);
            // When schemePlatformId is 5 the toggle and detail are hidden with INVISIBLE, which
            // keeps their layout space.
            vh.toggle.setVisibility(
                            this.activity.schemePlatformId == 5 ? View.INVISIBLE : View.VISIBLE);
            vh.detail.setVisibility(
                            this.activity.schemePlatformId == 5 ? View.INVISIBLE : View.VISIBLE);
        } else {
            // Voices without a TTS id never show the toggle, detail or tone icon; their duration
            // comes from the voice itself.
            vh.toggle.setVisibility(View.INVISIBLE);
            vh.detail.setVisibility(View.INVISIBLE);
            vh.subtitle.setText(DateFormats.formatDuration(item.getDuration()));
            vh.icon.setVisibility(View.GONE);
            // Files kept in the app's own Audio folder
            String path = item.path;
            // Both substrings must be present; a null path counts as not in the folder, so the
            // hint with the description is shown.
            boolean isAppAudio = path != null && path.contains("Android/data")
                    && item.path.contains("files/Audio");
            if (isAppAudio) {
                vh.hint.setVisibility(View.GONE);
                vh.title.setText(R.string.sel_audio_file);
            } else {
                vh.hint.setVisibility(View.VISIBLE);
                vh.hint.setText(item.description);
                vh.title.setText(R.string.qreply_empty_title);
            }
            vh.title.setEnabled(true);
            vh.title.setSelected(false);
        }
        // The arrow's drawable must be an AnimationDrawable, or this cast throws. Starting or
        // stopping it on each bind keeps a recycled row from carrying over the animation of
        // another voice.
        AnimationDrawable background = (AnimationDrawable) vh.arrow.getDrawable();
        if (item.checked) {
            background.start();
        } else {
            background.stop();
        }
        View containerView = vh.container;

        // The row and icon listeners are rebuilt on each bind with the current item and position,
        // replacing those of a recycled row.
        View.OnClickListener listener = new ReplyTtsClickListener(this, item, position);
        containerView.setOnClickListener(listener);

        View iconView = vh.icon;

        View.OnClickListener toneSelectlistener = new ToneSelectListener(this, item);
        iconView.setOnClickListener(toneSelectlistener);
        // The delete listener keeps the position from this bind, not one read again at click time.
        vh.deleteIcon.setOnClickListener(new ReplyItemDeleteListener(this, position));
    }

    @Override
    public final int getItemCount() {
        return this.activity.qreply.getVoices().size();
    }
}
