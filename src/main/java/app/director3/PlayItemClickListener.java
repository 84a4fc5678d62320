package app.director3;

import android.net.Uri;
import android.view.View;

import app.director.Commodity;
import app.director2.SxsPlayerController;
import app.ui.util.AppUtils;

import com.dramevan.voicedirector.R;

/**
 * Tapping a pinned row clears its selection. Tapping any other row starts a preview of the item at
 * the stored position, unless a player is already active.
 */
public final class PlayItemClickListener implements View.OnClickListener {
    public final LibraryScriptAdapter fragment;
    public final Commodity item;
    public final int position;

    public PlayItemClickListener(LibraryScriptAdapter fragment,Commodity item,int position) {
        this.fragment = fragment;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        LibraryScriptAdapter fragment = this.fragment;
        Commodity commodity = this.item;
        int pos = this.position;
        if (commodity.pinned)
            fragment.owner.clearSelection(commodity);
        else {
            // Locking on owner makes the active check, the clearing of the old selection and the
            // new player assignment one step for any code that locks on the same owner.
            synchronized (fragment.owner){
                if (SxsPlayerController.isPlaybackActive())
                    AppUtils.showToastResource(fragment.owner.getActivity(), R.string.playing_exists);
                else {
                    fragment.owner.clearSelection(fragment.owner.selectedItem);

                    // The item is read again by position, so pos must still be inside owner.items.
                    Commodity item = fragment.owner.items.get(pos);
                    if (item.hasFlaggedVoice()) {
                        AppUtils.showToastResource(fragment.owner.getActivity(), R.string.preview_failed);
                    } else {
                        // pinned is set before notifyItemChanged so the redrawn row shows the
                        // playing state.
                        item.pinned = true;
                        fragment.owner.adapter.notifyItemChanged(pos);
                        fragment.owner.player = new SxsPlayerController(fragment.owner.getContext(), Uri.parse(item.getVoices().get(item.nextIndex()).getPath()), new ItemCallbacks(fragment.owner, item));
                        fragment.owner.selectedItem = item;
                    }
                }
            }

        }


    }
}
