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
 * playback in ScriptEditFragment.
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
            intent.putExtra("LivePlatformId", commodityActivity.livePlatformId);
            commodityActivity.liveLauncher.a(intent);
            return;
        }

        ScriptEditFragment fragment = (ScriptEditFragment) target;
        // A scheme without items ignores the click.
        if (fragment.scheme.getItems().size() > 0) {
            // A selected play button means playback is running, so this tap stops it.
            if (fragment.playButton.isSelected()) {
                fragment.stopPlayback(fragment.playbackTarget);
                fragment.resetPlaybackViews();
                fragment.setPlayingState(false);
            } else if (SxsPlayerController.isPlaybackActive()) {
                AppUtils.showToastRes(fragment.g(), 2131624391);
            } else {
                // The UI switches to playing before the player is built. Without a voice setting
                // or with an empty play list, no player is made but the playing state stays set.
                fragment.highlightItem(0, true);
                fragment.setPlayingState(true);
                synchronized (fragment) {
                    Scheme scheme = fragment.scheme;
                    if (scheme.voiceSetting != null) {
                        ArrayList list = scheme.buildPlayList();
                        if (list != null && !list.isEmpty()) {
                            // Speed is a percentage: 150 gives a rate of 1.5.
                            fragment.player = new SxsPlayerController(fragment.g(), list, true, fragment.scheme.voiceSetting.speed / 100.0F, null);
                        }
                    }
                }
            }
        }
    }
}
