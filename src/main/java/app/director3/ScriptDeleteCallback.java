package app.director3;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.event.EventMessage;
import ui.controls.ItemListAdapter;

/**
 * Swipe-menu "delete" of a script row. Any preview is stopped first, because removing a row shifts
 * the positions the preview refers to.
 */
public final class ScriptDeleteCallback implements ItemListAdapter.OnItemSelectListener {
    public final ScriptEditFragment fragment;

    public ScriptDeleteCallback(ScriptEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position) {
        if (fragment.playButton != null && fragment.playButton.isSelected()) {
            fragment.setPlayButtonSelected(false);
        }
        fragment.stopPreview(fragment.playingIndex);
        fragment.stopPlayback();
        fragment.script.getCommodities().remove(position);
        fragment.adapter.applyFilter(true);
        fragment.script.active = true;
        // When the last item is removed, the empty view is shown and event 40 is posted.
        if (fragment.script.getCommodities().size() == 0) {
            fragment.binding.emptyLayout.content.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new EventMessage(40));
        }
    }
}
