/*
 * Click handler that toggles the preview of one library script row. If the item is already pinned,
 * the owner's clearSelection unpins it. Otherwise, when no playback is active, the owner's
 * previous selection is cleared and a new SxsPlayerController plays one of the item's voices. The
 * item is then pinned, its row redrawn and the item recorded as the owner's selectedItem.
 */
package app.director3;

import android.net.Uri;
import android.view.View;

import app.director.Commodity;
import app.director2.SxsPlayerController;
import app.ui.util.AppUtils;

import com.dramevan.voicedirector.R;

public final class PlayItemClickListener implements View.OnClickListener {
    public final LibraryScriptAdapter adapter;
    public final Commodity item;
    public final int position;

    public PlayItemClickListener(LibraryScriptAdapter adapter,Commodity item,int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        LibraryScriptAdapter adapter = this.adapter;
        Commodity commodity = this.item;
        int pos = this.position;
        if (commodity.pinned)
            adapter.owner.clearSelection(commodity);
        else {
            // Locks on the owner so that checking for playback, clearing the old selection and
            // installing the new player happen as one step against other code synchronized on the
            // same owner.
            synchronized (adapter.owner){
                if (SxsPlayerController.isPlaybackActive())
                    AppUtils.showToastResource(adapter.owner.getActivity(), R.string.playing_exists);
                else {
                    adapter.owner.clearSelection(adapter.owner.selectedItem);

                    // The item is read again by position from the owner's list rather than taken
                    // from the captured one, so the preview uses whatever occupies that row now.
                    Commodity item = adapter.owner.items.get(pos);
                    if (item.hasFlaggedVoice()) {
                        AppUtils.showToastResource(adapter.owner.getActivity(), R.string.preview_failed);
                    } else {
                        item.pinned = true;
                        adapter.owner.adapter.notifyItemChanged(pos);
                        adapter.owner.player = new SxsPlayerController(adapter.owner.getContext(), Uri.parse(item.getVoices().get(item.nextIndex()).getPath()), new ItemCallbacks(adapter.owner, item));
                        adapter.owner.selectedItem = item;
                    }
                }
            }

        }


    }
}
