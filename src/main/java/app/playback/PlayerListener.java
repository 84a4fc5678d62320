package app.playback;

import android.util.Log;

import app.director2.VideoPlayer;
import com.dramevan.voicedirector.TemplateActivity;

import java.lang.ref.Reference;

/**
 * Video state listener of TemplateActivity's player thread. When the video is ready (state 3)
 * after the activity has gone, the player is stopped.
 */
public final class PlayerListener implements VideoPlayer.PlaybackStateListener {
    public final TemplateActivity.PlayerHandler handler;

    public PlayerListener(TemplateActivity.PlayerHandler handler) {
        this.handler = handler;
    }

    @Override // app.director2.VideoPlayer.PlaybackStateListener
    public final void onPlaybackStateChanged(int state) {
        if (state == 3) {
            Reference activityRef = handler.activityRef;
            if (activityRef == null || activityRef.get() == null || handler.activityRef.get().isFinishing() || handler.activityRef.get().isDestroyed()) {
                Log.d("TemplateActivity", "activity finished ready");
                handler.sendEmptyMessage(4);
            }
        }
    }
}
