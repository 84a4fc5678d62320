/*
 * Click handler that resets the script editor's playback. It deselects the play button if it is
 * selected, stops the preview at the current playing index, then stops playback. Finally it sets
 * the adapter's edit position to -1 and posts an EventMessage.
 */
package app.director3;

import android.view.View;

import app.event.EventMessage;

public final class ResetClickListener implements View.OnClickListener {
    public final ScriptEditFragment owner;

    @Override
    public final void onClick(View view) {
        final ScriptEditFragment fragment = owner;
        if (fragment.playButton != null && fragment.playButton.isSelected()) {
            fragment.setPlayButtonSelected(false);
        }

        fragment.stopPreview(fragment.playingIndex);
        fragment.stopPlayback();

        fragment.adapter.editPosition = -1;
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(47, 96));
    }

    public ResetClickListener(ScriptEditFragment owner) {
        this.owner = owner;
    }
}
