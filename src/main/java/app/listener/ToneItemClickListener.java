/*
 * Toggles preview playback of one voice in the commodity list. Clicking a checked item clears it.
 * Clicking any other item starts it only if the item is in range, ready, and nothing else is
 * playing: the previous selection is cleared, this one is marked, and a new player starts on its
 * audio.
 */
package app.listener;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.director.Voice;
import app.director2.SxsPlayerController;
import app.ui.util.AppUtils;
import com.dramevan.voicedirector.NewCommodityActivity;

public final class ToneItemClickListener implements View.OnClickListener {

    public final CommodityListAdapter owner;
    public final Voice item;
    public final int position;

    public ToneItemClickListener(CommodityListAdapter owner, Voice item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        NewCommodityActivity activity = owner.activity;
        if (item.checked) {
            // For a checked item only clearSelection runs, and it runs outside the lock.
            activity.clearSelection(position);
        } else {
            // Locked on the activity so that the range check, the change of selectedIndex and
            // the new player form one step against other code locking the same object.
            synchronized (activity) {
                if (position >= 0 && position < activity.commodity.getVoices().size()) {
                    Voice voice = (Voice) activity.commodity.getVoices().get(position);
                    // A voice with a TTS id whose status is not 2 only logs that generation is
                    // ongoing. Status 2, or no TTS id, falls through to the playback checks.
                    if (voice.hasTtsId() && voice.loadTtsVoice().status != 2) {
                        Log.d("NewCommodityActivity", "tts generating " + position);
                    } else if (SxsPlayerController.isPlaybackActive()) {
                        AppUtils.showToast(activity, Toast.LENGTH_SHORT, activity.getString(2131624391));
                    } else {
                        // The previous item stops before this one is marked playing and recorded
                        // as selectedIndex.
                        activity.clearSelection(activity.selectedIndex);
                        voice.checked = true;
                        activity.adapter.notifyItemChanged(position);
                        activity.selectedIndex = position;
                        String path = voice.getPath();
                        // TTS voices play their generated file path, and other voices play
                        // getPath. The new controller replaces activeHolder and is built with a
                        // CommodityLoader for the activity.
                        String source = voice.hasTtsId() ? voice.loadTtsVoice().filePath : path;
                        activity.activeHolder = new SxsPlayerController(activity, Uri.parse(source), new CommodityLoader(activity));
                    }
                }
            }
        }
    }

}
