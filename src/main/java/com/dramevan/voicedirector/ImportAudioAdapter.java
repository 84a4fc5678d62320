/*
 * Binds each entry of the activity's audioItems list to an import_audio_item row, showing a title,
 * a date-and-duration line and a checkbox. The checkbox state comes from whether the position is
 * in the activity's selectedIndices set. Both the checkbox and the row container hold the adapter
 * position under tag key 2131231501, and the click and check listeners read it from there. The
 * activity owns the list and the selection set; the adapter only reads them, and getItemCount
 * follows the list size.
 */
package com.dramevan.voicedirector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.CheckChangeListener;
import app.listener.ToggleOrEventClickListener;

import app.ui.util.DateFormats;

import media.AudioItem;

public final class ImportAudioAdapter extends RecyclerView.Adapter {
    public final ImportAudioActivity activity;

    public ImportAudioAdapter(final ImportAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.import_audio_item, parent, false);
        return new ImportAudioActivity.AudioItemViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImportAudioActivity.AudioItemViewHolder vh = (ImportAudioActivity.AudioItemViewHolder) holder;

        final AudioItem item = this.activity.audioItems.get(position);
        vh.checkBox.setTag(2131231501, position);
        vh.container.setTag(2131231501, position);
        // The checked state is recomputed from selectedIndices on every bind, so a recycled row
        // shows the selection of its new position rather than its old one.
        vh.checkBox.setChecked(this.activity.selectedIndices.contains(position));
        vh.titleView.setText(item.name);

        // Dates with up to 10 digits are in seconds, longer ones in milliseconds
        String dateText;
        // The two branches differ only in whether the label is put before the date.
        if (item.label == null) {
            // The digit count of the date picks its unit. For example, 1234567890 has 10 digits
            // and becomes 1234567890000 ms, while a 13-digit value is passed through unchanged.
            dateText = ImportAudioActivity.DATE_FORMAT.format(Long.valueOf((long) String.valueOf(item.date).length() <= 10L ? item.date * 1000L : item.date));
            vh.durationView.setText(dateText + " " + this.activity.getString(R.string.duration) + DateFormats.formatDuration(item.duration));
        } else {
            dateText = ImportAudioActivity.DATE_FORMAT.format(
                    Long.valueOf((long) String.valueOf(item.date).length() <= 10L ? item.date * 1000L : item.date));
            vh.durationView.setText(
                    item.label + " " + dateText + " " + this.activity.getString(R.string.duration) + DateFormats.formatDuration(item.duration));
        }

        // New listeners are attached on every bind, replacing those of the row's previous
        // position.
        vh.container.setOnClickListener(new ToggleOrEventClickListener(0, vh));
        vh.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this));
    }

    @Override
    public final int getItemCount() {
        return this.activity.audioItems.size();
    }
}
