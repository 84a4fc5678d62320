/*
 * Runs each player operation on the controller's playback thread, with the message code choosing
 * the action: 0 releases, 1 builds and starts the player, 2 pauses, 3 resumes, 4 reports progress,
 * 5 swaps the media list and 6 reapplies the volume. The handler reads and writes the controller's
 * player, state and listener fields directly, and keeps state at 1 while playing, 2 while paused,
 * 4 once released and 5 after an error. Code 1 has to run before 2, 3, 5 and 6 do anything,
 * because those cases check for a playing or paused state or a non-null player. Release clears the
 * queue and quits the looper, so no later message runs.
 */
package app.director2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlayerMessage;

public final class PlaybackHandler extends Handler {
    public final SxsPlayerController controller;
    public final Context context;
    /**
     * When true, repeat mode is set to 2 (repeat all items); otherwise it is 0 (off), both when
     * the player is built and when media is replaced.
     */
    public final boolean looping;

    public PlaybackHandler(SxsPlayerController controller, Looper looper, Context context, boolean looping) {
        super(looper);
        this.controller = controller;
        this.context = context;
        this.looping = looping;
    }

    @Override
    public final void handleMessage(Message message) {
        // str and str2 are assigned only by cases 1 and 3, which break out to the shared log call
        // at the end; every other case returns first.
        List list;
        String str;
        String str2;
        super.handleMessage(message);
        int i = message.what;
        SxsPlayerController controller = this.controller;
        int i2 = 2;
        int i3 = 0;
        switch (i) {
            case 0:
                // Release runs at most once: a second release message finds state 4 and does
                // nothing.
                if (controller.state != 4) {
                    PlayerAudioRegistration playerAudioRegistration = controller.noisyReceiver;
                    if (playerAudioRegistration.isRegistered) {
                        playerAudioRegistration.context.unregisterReceiver(playerAudioRegistration.noiseReceiver);
                        playerAudioRegistration.isRegistered = false;
                    }
                    // Drops every queued message, including pending progress ticks, so nothing
                    // touches the player after it is released.
                    removeCallbacksAndMessages(null);
                    boolean booleanValue = ((Boolean) message.obj).booleanValue();
                    try {
                        ExoPlayer player = this.controller.player;
                        if (player != null) {
                            player.release();
                        }
                        this.controller.player = null;
                        SxsPlayerController controller2 = this.controller;
                        controller2.state = 4;
                        PlayerListener playerListener = controller2.listener;
                        // The Boolean sent by release() decides whether the listener hears about
                        // the released state; the state itself becomes 4 either way.
                        if (playerListener != null && booleanValue) {
                            playerListener.onPlayerState(4);
                        }
                        // quitSafely ends the playback thread after the current message, so
                        // messages posted afterwards are never handled.
                        getLooper().quitSafely();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            case 1:
                // Removing other queued build requests keeps a duplicate code 1 from building a
                // second player.
                removeMessages(i);
                list = (List) message.obj;
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    // Content URIs get read access before the player tries to open them; other
                    // schemes pass through untouched.
                    SxsPlayerController.grantUriAccess(this.controller, (Uri) it.next());
                }
                SxsPlayerController sxsPlayerController = this.controller;
                Context context = this.context;
                PlayerFactory playerFactory = new PlayerFactory(context);
                // PlayerFactory supplies the renderers, and the media source factory comes from
                // ExoCacheProvider, so media loads through that cache.
                ExoPlayer.Builder builder = new ExoPlayer.Builder(context, playerFactory);
                builder.setMediaSourceFactory(ExoCacheProvider.getCache(this.context));
                sxsPlayerController.player = builder.build();
                try {
                    SxsPlayerController controller3 = this.controller;
                    // The volume was clamped to 0..1 by the controller's constructor; a failure
                    // here is printed and playback still starts.
                    controller3.player.setVolume(controller3.volume);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                Player.Listener miniPlayerStateBridge = new Player.Listener() {
                    @Override
                    public final void onPlayerError(PlaybackException playbackException) {
                        Log.e("SxsVoicePlayer", "player err : " + playbackException);
                        SxsPlayerController controller4 = PlaybackHandler.this.controller;
                        PlayerListener playerListener2 = controller4.listener;
                        if (playerListener2 != null) {
                            controller4.state = 5;
                            playerListener2.onPlayerState(5);
                        }
                    }

                    @Override
                    public final void onPlaybackStateChanged(int i4) {
                        // Playback state 4 is the player's ended state; with repeat-all on, the
                        // player does not reach it at the end of each item.
                        if (i4 == 4) {
                            PlayerListener playerListener2 = PlaybackHandler.this.controller.listener;
                            if (playerListener2 != null) {
                                Log.d("SxsVoicePlayer", "onPlayComplete player " + PlaybackHandler.this.controller.player);
                                PlaybackHandler.this.controller.listener.onPlayComplete();
                            }
                        }
                    }
                };
                this.controller.player.addListener(miniPlayerStateBridge);
                this.controller.player.setRepeatMode(this.looping ? 2 : 0);
                int size = list.size();
                ArrayList arrayList = new ArrayList(size);
                for (int i4 = 0; i4 < size; i4++) {
                    MediaItem.Builder builder2 = new MediaItem.Builder();
                    builder2.setUri((Uri) list.get(i4));
                    arrayList.add(builder2.build());
                }
                this.controller.player.setMediaItems(arrayList);
                ExoPlayer playerHandle = this.controller.player;
                PlaybackReadyForwarder playbackReadyForwarder = new PlaybackReadyForwarder(this);
                // This one-shot message is delivered to PlaybackReadyForwarder on this handler's
                // looper once playback reaches position 1 ms, that is, as soon as playback has
                // actually started.
                PlayerMessage createMessage = playerHandle.createMessage(playbackReadyForwarder);
                // Deletion after delivery means the message fires once, not again when a looping
                // playlist passes the same position.
                createMessage.setPosition(1L);
                createMessage.setDeleteAfterDelivery(true);
                Looper looper = getLooper();
                createMessage.setLooper(looper);
                createMessage.send();
                ExoPlayer playerHandleEnd = this.controller.player;
                CallbackForwarder callbackForwarder = new CallbackForwarder(this);
                PlayerMessage createMessage4 = playerHandleEnd.createMessage(callbackForwarder);
                // The second message is delivered at the end of the current media item.
                long endPositionMs = C.TIME_END_OF_SOURCE;
                createMessage4.setPosition(endPositionMs);
                createMessage4.setDeleteAfterDelivery(true);
                Looper looper4 = getLooper();
                createMessage4.setLooper(looper4);
                createMessage4.send();
                // prepare() must follow setMediaItems so the player loads the new list before
                // play() is called.
                this.controller.player.prepare();
                // start playback: request audio focus and set play-when-ready
                ExoPlayer playerImpl7 = this.controller.player;
                playerImpl7.play();
                SxsPlayerController controller4 = this.controller;
                // State 1 is what lets a later pause (code 2) act; nothing starts the progress
                // ticks here, unlike resume.
                controller4.state = 1;
                PlayerListener playerListener2 = controller4.listener;
                if (playerListener2 != null) {
                    playerListener2.onPlayerState(1);
                }
                controller = this.controller;
                controller.getClass();
                str2 = "play player " + this.controller.player;
                str = "SxsPlayer";
                break;
            case 2:
                if (controller.state != 1) {
                    return;
                }
                // Stopping the queued progress ticks means onProgress is not called while paused.
                removeMessages(4);
                ExoPlayer playerHandle2 = this.controller.player;
                if (playerHandle2 != null && playerHandle2.isPlaying()) {
                    ExoPlayer pausingPlayer = this.controller.player;
                    pausingPlayer.pause();
                    // The position is logged in milliseconds along with the player instance.
                    Log.d("SxsPlayer", "play pause " + this.controller.player.getCurrentPosition() + "," + this.controller.player);
                }
                SxsPlayerController controller5 = this.controller;
                controller5.state = 2;
                PlayerListener playerListener3 = controller5.listener;
                if (playerListener3 != null) {
                    playerListener3.onPlayerState(2);
                    return;
                }
                return;
            case 3:
                // Resume acts only from the paused state, so a resume sent while playing or after
                // release is ignored.
                if (controller.state != 2) {
                    return;
                }
                ExoPlayer playerHandle3 = controller.player;
                if (playerHandle3 != null) {
                    ExoPlayer resumingPlayer = playerHandle3;
                    resumingPlayer.play();
                }
                SxsPlayerController controller6 = this.controller;
                controller6.state = 1;
                PlayerListener playerListener4 = controller6.listener;
                if (playerListener4 != null) {
                    playerListener4.onPlayerState(1);
                }
                controller = this.controller;
                controller.getClass();
                // Starts the progress loop; each tick reposts itself while the player is playing.
                controller.handler.sendEmptyMessage(4);
                str2 = "play resume ";
                str = "SxsPlayer";
                break;
            case 4:
                // Clearing queued ticks first keeps only one progress loop running even if code 4
                // is sent more than once.
                removeMessages(i);
                if (this.controller.listener != null) {
                    ExoPlayer playerHandle4 = this.controller.player;
                    if (playerHandle4 != null && playerHandle4.isPlaying()) {
                        // Fraction of the item played, for example 2000 ms into an 8000 ms item
                        // gives 0.25; an unknown duration is reported as a negative constant,
                        // which makes the fraction negative and skips the callback.
                        float currentPosition = (this.controller.player.getCurrentPosition() * 1.0f) / this.controller.player.getDuration();
                        if (currentPosition > 0.0f) {
                            SxsPlayerController controller7 = this.controller;
                            controller7.listener.onProgress(currentPosition, controller7.player.getCurrentPosition());
                        }
                        // The loop stops by itself once the player is no longer playing, since
                        // nothing reposts it in that case.
                        this.controller.handler.sendEmptyMessageDelayed(4, 400L);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                // Replacing media is ignored after release, and also when no player has been built
                // yet.
                if (controller.state == 4) {
                    return;
                }
                ExoPlayer playerHandle5 = controller.player;
                if (playerHandle5 == null) {
                    return;
                }
                // A playing item is paused and reported as paused before the swap, so the listener
                // sees 2 and then 1.
                if (playerHandle5.isPlaying()) {
                    ExoPlayer pausingPlayer2 = this.controller.player;
                    pausingPlayer2.pause();
                    SxsPlayerController controller8 = this.controller;
                    controller8.state = 2;
                    PlayerListener playerListener5 = controller8.listener;
                    if (playerListener5 != null) {
                        playerListener5.onPlayerState(2);
                    }
                }
                List list2 = (List) message.obj;
                Iterator it2 = list2.iterator();
                while (it2.hasNext()) {
                    SxsPlayerController.grantUriAccess(this.controller, (Uri) it2.next());
                }
                int size2 = list2.size();
                ArrayList arrayList2 = new ArrayList(size2);
                int i5 = 0;
                while (i5 < size2) {
                    MediaItem mediaItem = MediaItem.EMPTY;
                    MediaItem.Builder builder3 = new MediaItem.Builder();
                    builder3.setUri((Uri) list2.get(i5));
                    arrayList2.add(builder3.build());
                    i5++;
                }
                // The existing player and its listener from code 1 are reused; only the repeat
                // mode, the media list and the two one-shot messages are set again, because the
                // earlier messages were deleted after delivery or dropped with the old list.
                this.controller.player.setRepeatMode(this.looping ? 2 : i3);
                this.controller.player.setMediaItems(arrayList2);
                ExoPlayer playerHandle6 = this.controller.player;
                PlaybackReadyForwarder mediaChangeReadyForwarder = new PlaybackReadyForwarder(this);
                PlayerMessage createMessage2 = playerHandle6.createMessage(mediaChangeReadyForwarder);
                createMessage2.setPosition(1L);
                createMessage2.setDeleteAfterDelivery(true);
                Looper looper2 = getLooper();
                createMessage2.setLooper(looper2);
                createMessage2.send();
                ExoPlayer playerHandle7 = this.controller.player;
                CallbackForwarder mediaChangeCallbackForwarder = new CallbackForwarder(this);
                PlayerMessage createMessage3 = playerHandle7.createMessage(mediaChangeCallbackForwarder);
                long duration = C.TIME_END_OF_SOURCE;
                createMessage3.setPosition(duration);
                createMessage3.setDeleteAfterDelivery(true);
                Looper looper3 = getLooper();
                createMessage3.setLooper(looper3);
                createMessage3.send();
                // prepare() and play() restart playback of the new list from its start.
                this.controller.player.prepare();
                ExoPlayer startingPlayer = this.controller.player;
                startingPlayer.play();
                SxsPlayerController controller9 = this.controller;
                controller9.state = 1;
                PlayerListener playerListener6 = controller9.listener;
                if (playerListener6 != null) {
                    playerListener6.onPlayerState(1);
                }
                controller = this.controller;
                controller.getClass();
                return;
            case 6:
                // Queued volume updates are coalesced, since each one reads the controller's
                // latest volume anyway.
                removeMessages(6);
                try {
                    SxsPlayerController controller10 = this.controller;
                    ExoPlayer playerHandle8 = controller10.player;
                    if (playerHandle8 != null) {
                        playerHandle8.setVolume(controller10.volume);
                    }
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            default:
                return;
        }
        Log.d(str, str2);
    }
}
