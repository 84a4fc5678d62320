package app.listener;

import android.content.Intent;
import android.view.View;

import com.dramevan.voicedirector.NewCommodityActivity;
import com.dramevan.voicedirector.WebLiveActivity;

import app.director.Scheme;
import app.director2.SxsPlayerController;
import app.director3.ScriptEditFragment;
import app.ui.util.AppUtils;

import java.util.ArrayList;

/**
 * Kind 0 opens the live platform page from NewCommodityActivity. Other kinds toggle script
 * playback (items previewed in order, background music looped) in ScriptEditFragment.
 */
public final class LivePlatformClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public LivePlatformClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        if (kind == 0) {
            NewCommodityActivity commodityActivity = (NewCommodityActivity) target;
            Intent intent = new Intent(commodityActivity, WebLiveActivity.class);
            intent.putExtra("LivePlatformId", commodityActivity.platformId);
            commodityActivity.pickerLauncher.launch(intent);
            return;
        }

        ScriptEditFragment fragment = (ScriptEditFragment) target;
        // A scheme without items ignores the click.
        if (fragment.script.getCommodities().size() > 0) {
            // A selected play button means playback is running, so this tap stops it.
            if (fragment.playButton.isSelected()) {
                fragment.stopPreview(fragment.playingIndex);
                fragment.stopPlayback();
                fragment.setPlayButtonSelected(false);
            } else if (SxsPlayerController.isPlaybackActive()) {
                AppUtils.showToastResource(fragment.getContext(), 2131624391);
            } else {
                // The preview of the items starts (forward) before the music player is built. Without
                // background music or with an empty play list, no player is made but the playing state stays set.
                fragment.startPreview(0, true);
                fragment.setPlayButtonSelected(true);
                synchronized (fragment) {
                    Scheme scheme = fragment.script;
                    if (scheme.backgroundMusic != null) {
                        ArrayList list = scheme.getUris();
                        if (list != null && !list.isEmpty()) {
                            // Volume is a percentage: 80 gives 0.8.
                            fragment.activePlayer = new SxsPlayerController(fragment.getContext(), list, true, fragment.script.backgroundMusic.volume / 100.0F, null);
                        }
                    }
                }
            }
        }
    }
}
