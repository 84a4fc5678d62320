/*
 * Deletes the tapped voice from the fragment's music list and keeps playback, the list and the
 * empty state consistent with the removal.
 */
package app.director3;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.analytics.Analytics;
import app.director.Voice;
import app.event.EventMessage;
import ui.controls.ItemListAdapter;

public final class DeleteItemListener implements ItemListAdapter.OnItemSelectListener {

    public final ReplyListFragment fragment;

    public DeleteItemListener(ReplyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final int position) {
        // remove(position) throws if the position is out of range; the removed entry is cast to
        // Voice.
        Voice voice = (Voice) fragment.music.getVoices().remove(position);
        // Only a checked voice owns the current selection. Only then is selectedPosition reset to
        // -1 and the player released, while holding the fragment's lock.
        if (voice.checked) {
            voice.checked = false;
            synchronized (fragment) {
                fragment.selectedPosition = -1;
                if (fragment.player != null) {
                    fragment.player.release(true);
                }
                fragment.player = null;
            }
        }
        fragment.adapter.applyFilter(true);
        // The music is marked changed even when the list becomes empty. An empty list also shows
        // the empty view and posts event 40.
        fragment.music.selected = true;
        boolean empty = fragment.music.getVoices().size() == 0;
        if (empty) {
            fragment.binding.emptyState.content.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new EventMessage(40));
        }
        Map<String, String> param = new HashMap<>();
        param.put("title", voice.description);
        Analytics.onEvent("script_delete_click", param);
    }
}
