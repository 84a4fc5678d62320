/*
 * Checks that the help screen, given a guide url on the stub backend and a videoSize extra, starts
 * playback once its texture surface is reported. It also checks that the player runs on its own
 * thread.
 */
package com.dramevan.voicedirector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import testsupport.Playing;
import testsupport.TestBackend;

/** Help video: once the texture is there, an m3u8 guide is sized by videoSize and played on the player thread. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    @Test
    public void theGuideVideoPlaysOnThePlayerThread() throws Exception {
        String url = TestBackend.use().baseUrl() + "/files/guide.m3u8";
        ActivityController<HelpActivity> controller = Robolectric.buildActivity(HelpActivity.class,
                new Intent().putExtra("url", url).putExtra("videoSize", "1280x720")).setup();
        HelpActivity activity = controller.get();
        // Reports a 1080 by 1920 surface through the view's own listener; playback starts only
        // from this callback.
        activity.binding.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        Playing.until(() -> activity.isPlaying); // its 5 ms delay needs the clock to move
        // The height follows the video's aspect at the surface width: 1080 × 720 / 1280 = 607.5,
        // truncated to 607.
        assertEquals(607, activity.binding.textureView.getLayoutParams().height);
        assertNotNull(activity.playerHandler.player);
        // The player's application looper must be the player thread's looper rather than the main
        // one, so calls to the player belong on that thread.
        assertEquals(activity.playerThread.getLooper(), activity.playerHandler.player.exoPlayer.getApplicationLooper());
        controller.destroy();
    }
}
