/*
 * Owns one media player that runs on its own HandlerThread, and turns public calls into messages
 * that PlaybackHandler handles in order. The main constructor clamps the volume, starts the
 * thread, posts the build-and-play request with the URI list, creates the audio-focus controller
 * and registers a receiver for the audio-becoming-noisy broadcast. release() and replaceUri() only
 * post messages, so their effects happen later on the playback thread. The handler updates the
 * player, state and listener fields directly, so state describes what the playback thread has last
 * done.
 */
package app.director2;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.android.exoplayer2.ExoPlayer;

public final class SxsPlayerController {
    public Context appContext;
    public PlaybackHandler handler;
    public PlayerListener listener;
    public ExoPlayer player;
    public PlayerAudioRegistration noisyReceiver;
    public HandlerThread playbackThread;
    /**
     * 0 until the player is built, then 1 playing, 2 paused, 4 released and 5 after an error, all
     * set by PlaybackHandler.
     */
    public int state = 0;
    public float volume;

    public SxsPlayerController(Context context, List list, boolean z, float f, PlayerListener playerListener) {
        this.appContext = context.getApplicationContext();
        this.listener = playerListener;
        // Keeps the volume within 0..1; for example 1.7 becomes 1.0 and -0.2 becomes 0.0.
        this.volume = Math.max(0.0f, Math.min(1.0f, f));
        // A timestamp in the thread name keeps each controller's thread distinct in thread
        // listings.
        HandlerThread handlerThread = new HandlerThread(new StringBuilder("sxs-player_").append(System.currentTimeMillis()).toString());
        this.playbackThread = handlerThread;
        handlerThread.start();
        Looper looper = this.playbackThread.getLooper();
        this.handler = new PlaybackHandler(this, looper, context, z);
        // The first message on the new thread builds the player, so later pause, resume and
        // replace messages always queue behind it.
        this.handler.obtainMessage(1, list).sendToTarget();
        new AudioFocusController(context, new DeviceEventForwarder(this));
        PlayerAudioRegistration playerAudioRegistration = new PlayerAudioRegistration(context, new NoisyEventForwarder(this));
        this.noisyReceiver = playerAudioRegistration;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
        intentFilter.addCategory("android.intent.category.DEFAULT");
        // isRegistered is set here so that release (code 0) unregisters the receiver exactly once.
        playerAudioRegistration.context.registerReceiver(playerAudioRegistration.noiseReceiver, intentFilter);
        playerAudioRegistration.isRegistered = true;
    }

    /**
     * Plays a single URI once, without looping, at full volume.
     */
    public SxsPlayerController(Context context, Uri uri, PlayerListener playerListener) {
        this(context, new ArrayList(Arrays.asList(new Uri[]{uri})), false, 1.0f, playerListener);
    }

    public SxsPlayerController(Context context, Uri uri, PlayerListener playerListener, int i) {
        this(context, new ArrayList(Arrays.asList(new Uri[]{uri})), false, 1.0f, playerListener);
    }

    // true while the shared player state is playing (1) or paused (2)
    public static boolean isPlaybackActive() {
        // Reads the shared DirectorController play state, not this controller's state field, which
        // is why the method can be static.
        int currentState = DirectorController.instance.playState;
        return currentState == 1 || currentState == 2;
    }

    public static void grantUriAccess(SxsPlayerController sxsPlayerController, Uri uri) {
        sxsPlayerController.getClass();
        // Only content URIs need a grant; mode 1 is the read-permission flag, applied both to this
        // app's own package and as a persistable grant.
        if ("content".equals(uri.getScheme())) {
            try {
                Context context = sxsPlayerController.appContext;
                context.grantUriPermission(context.getPackageName(), uri, 1);
                sxsPlayerController.appContext.getContentResolver().takePersistableUriPermission(uri, 1);
            } catch (Exception e) {
                // A URI that cannot take a persistable grant throws here; the error is printed and
                // playback is still attempted.
                e.printStackTrace();
            }
        }
    }

    public final void release(boolean notifyListener) {
        // Asynchronous: the player is released later on the playback thread, and the argument
        // decides whether the listener is told about state 4.
        this.handler.obtainMessage(0, Boolean.valueOf(notifyListener)).sendToTarget();
    }

    public final void replaceUri(Uri uri) {
        // Wraps the URI in a one-element list because code 5 expects the same list form as the
        // constructor.
        ArrayList list = new ArrayList<>(Arrays.asList(new Uri[]{uri}));
        this.handler.obtainMessage(5, list).sendToTarget();
    }
}
