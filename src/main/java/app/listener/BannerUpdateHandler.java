/*
 * Serves as two unrelated callbacks, and which one is valid depends on the owner passed in. As an
 * RxJava Consumer it reloads a DirectorFragment's banner from the global config whenever any value
 * arrives. As a VideoPlayer playback listener it reacts to states 3 and 4 for a HelpActivity
 * playback handler.
 */
package app.listener;

import android.util.Log;

import app.director2.VideoPlayer;
import app.director3.DirectorFragment;
import app.state.GlobalConfigManager;
import com.dramevan.voicedirector.HelpActivity;
import com.dramevan.voicedirector.ScreenKeepOffRunnable;

import java.lang.ref.Reference;

public final class BannerUpdateHandler implements VideoPlayer.PlaybackStateListener, io.reactivex.rxjava3.functions.Consumer {
    /**
     * Must be a DirectorFragment when used as a Consumer and a HelpActivity.PlaybackHandler when
     * used as a playback listener; the casts fail otherwise.
     */
    public final Object owner;

    public BannerUpdateHandler(Object obj) {
        this.owner = obj;
    }

    @Override
    public final void accept(Object obj) {
        DirectorFragment directorFragment = (DirectorFragment) this.owner;
        Integer value = (Integer) obj;
        int initialState = DirectorFragment.INITIAL_STATE;
        directorFragment.getClass();
        Log.d("DirectorFragment", "banner update");
        directorFragment.binding.banner.setDatas(GlobalConfigManager.getInstance().config.banner.urls);
    }

    @Override // app.director2.VideoPlayer.PlaybackStateListener
    public final void onPlaybackStateChanged(int state) {
        HelpActivity.PlaybackHandler handler = (HelpActivity.PlaybackHandler) this.owner;
        // For state 3 the handler gets message 4 only when the activity reference is empty or the
        // activity is finishing or destroyed; a live activity gets nothing here.
        if (state == 3) {
            Reference activityRef = handler.activityRef;
            if (activityRef == null || activityRef.get() == null || handler.activityRef.get().isFinishing() || handler.activityRef.get().isDestroyed()) {
                Log.d("HelpActivity", "activity finished ready");
                handler.sendEmptyMessage(4);
            }
        } else if (state == 4) {
            Reference activityRef = handler.activityRef;
            if (activityRef != null && activityRef.get() != null && !handler.activityRef.get().isFinishing() && !handler.activityRef.get().isDestroyed()) {
                handler.activityRef.get().binding.root.post(new ScreenKeepOffRunnable(handler));
            }
        } else {
            handler.getClass();
        }
    }
}
