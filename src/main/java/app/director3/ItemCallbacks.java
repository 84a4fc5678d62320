/*
 * Relays player callbacks for one Commodity in a CommodityListFragment. UI work is posted onto the
 * list's RecyclerView, so it runs on the main thread.
 */
package app.director3;

import android.net.Uri;

import app.common.ItemPlayTask;
import app.director.Commodity;
import app.director2.SxsPlayerController;
import app.director2.PlayerListener;

public final class ItemCallbacks extends PlayerListener {

    public final CommodityListFragment host;
    public final Commodity item;

    @Override
    public final void onPlayerState(int state) {
        host.binding.matchRecyclerview.post(new ItemRefreshTask(this, state, item));
    }

    @Override
    public final void onPlayComplete() {
        Commodity item = this.item;
        if (item.rotation == 0) {
            host.binding.matchRecyclerview.post(new ItemPlayTask(1, this, item));
        } else {
            SxsPlayerController player = host.player;
            if (player != null) {
                player.replaceUri(Uri.parse(item.getVoices().get(this.item.nextIndex()).getPath()));
            }
        }
    }

    public ItemCallbacks(CommodityListFragment host, Commodity item) {
        this.host = host;
        this.item = item;
    }

}
