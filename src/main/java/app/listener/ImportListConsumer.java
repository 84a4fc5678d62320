/*
 * Applies a finished load of audio groups to ImportAudioActivity. The items of every group are
 * appended to audioItems. The recycler view, empty view, selected-count text and confirm button
 * are then updated to match. It runs as an RxJava consumer: the emitted value is ignored, and the
 * groups come from the constructor.
 */
package app.listener;

import android.util.Log;
import android.view.View;

import com.dramevan.voicedirector.ImportAudioActivity;
import com.dramevan.voicedirector.R;
import s9.AudioGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class ImportListConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final ImportAudioActivity activity;
    public final List items;


    @Override
    public void accept(Object value) {
        final ImportAudioActivity activity = this.activity;
        final List groups = this.items;
        final SimpleDateFormat dateFormat = ImportAudioActivity.DATE_FORMAT;

        // Merge the items of all loaded groups; no groups clears the list and the selection
        if (groups != null) {
            if (groups.size() != 0) {
                // Items are appended rather than replaced, so existing entries and selections are
                // kept. A group whose items are null adds nothing.
                Iterator<AudioGroup> iterator = groups.iterator();
                while (iterator.hasNext()) {
                    AudioGroup group = iterator.next();

                    activity.audioItems.addAll(group.items != null ? group.items : new ArrayList());
                }
            } else {
                // An empty or null group list resets both the items and the selection, so no index
                // is left pointing past the list.
                activity.audioItems.clear();
                activity.selectedIndices.clear();
            }
        } else {
            activity.audioItems.clear();
            activity.selectedIndices.clear();
        }

        Log.d("ImportAudioActivity", "setEmptyView mData " + activity.audioItems.size());

        final int count = activity.audioItems.size();
        // With no items, the recycler view is swapped for the empty view and the count text shows
        // 0. In both branches the confirm button is enabled only while something is selected.
        if (count == 0) {
            activity.binding.recyclerView.setVisibility(View.GONE);
            activity.binding.emptyView.setVisibility(View.VISIBLE);
            activity.binding.tvSelectedCount.setText(activity.getString(R.string.import_to_selected, 0));
            activity.binding.btnConfirm.setEnabled(activity.selectedIndices.size() > 0);
        } else {
            activity.binding.recyclerView.setVisibility(View.VISIBLE);
            activity.binding.emptyView.setVisibility(View.GONE);
            activity.binding.tvSelectedCount.setText(activity.getString(R.string.import_to_selected, activity.selectedIndices.size()));
            activity.binding.btnConfirm.setEnabled(activity.selectedIndices.size() > 0);
            // The adapter is refreshed only when there are items to show.
            activity.adapter.notifyDataSetChanged();
        }
    }
}
