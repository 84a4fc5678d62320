/*
 * Plays the background-music tracks of a Scheme one at a time through an SxsPlayerController,
 * driven by messages to BgmHandler on its own HandlerThread. Message 258 starts the scheme in
 * msg.obj and 259 stops playback, then runs an optional Callback. Messages 260 and 261 pass
 * commands 2 and 3 to the player's handler, and 262 advances to the next track. BgmPlayerListener
 * turns player completions and errors into message 262, so those track changes run on the handler
 * thread. playNext and getCurrentIndex share currentIndex, orderList and shuffledList, which
 * message 258 must build before either is used.
 */
package app.director2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.director.Scheme;
import app.director.Voice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class BgmController {
    public BgmPlayerListener playerListener = new BgmPlayerListener(this);
    /**
     * Identity order 0..n-1, used whenever playMode is not 1.
     */
    public ArrayList orderList;
    /**
     * Position in the active order list, not a track index; getCurrentIndex maps it to one.
     */
    public int currentIndex;
    public Scheme currentPlaylist;
    public BgmHandler handler;
    /**
     * Last state reported by the player, except that state 4 is stored as 0. It is also zeroed
     * when a stop finds no player.
     */
    public int playState;
    /**
     * Copied from the scheme's backgroundMusic.mode; the value 1 selects shuffledList.
     */
    public int playMode;
    /**
     * How many more source errors may each skip to the next track. Message 258 sets it to twice
     * the track count, and every completed track puts it back to 999999.
     */
    public int remainingErrorCount = 999999;
    /**
     * Random permutation of 0..n-1, reshuffled each time playNext wraps back to position 0.
     */
    public ArrayList shuffledList;
    public SxsPlayerController sourcePlayer;
    public Context context;
    public static BgmController instance;

    public interface Callback {
        void onComplete();
    }

    /**
     * Runs on the BGMController HandlerThread's looper, so all message handling happens in order
     * on that one thread.
     */
    public final class BgmHandler extends Handler {
        public final BgmController controller;

        public BgmHandler(BgmController control, Looper looper) {
            super(looper);
            this.controller = control;
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 258:
                    BgmController controller = this.controller;
                    Scheme scheme = (Scheme) msg.obj;
                    controller.getClass();
                    // A null scheme, or one without background music, is ignored, and whatever is
                    // playing keeps going.
                    if (!(scheme == null || scheme.backgroundMusic == null)) {
                        SxsPlayerController player = controller.sourcePlayer;
                        // A loaded scheme with a live player is torn down first, so the old player
                        // is released before a new one is built.
                        if (player != null && controller.currentPlaylist != null) {
                            if (player != null) {
                                player.release(false);
                                controller.sourcePlayer = null;
                            } else {
                                controller.playState = 0;
                            }
                            controller.currentPlaylist = null;
                        }
                        List<Voice> playlist = scheme.backgroundMusic.getVoices();
                        // With an empty track list nothing starts, though a previous scheme may
                        // already have been released above.
                        if (playlist.size() != 0) {
                            controller.playMode = scheme.backgroundMusic.mode;
                            controller.currentPlaylist = scheme;
                            controller.currentIndex = 0;
                            // Error budget: for example, 3 tracks allow 6 source errors that each
                            // skip ahead.
                            controller.remainingErrorCount = playlist.size() * 2;
                            controller.orderList = new ArrayList(playlist.size());
                            controller.shuffledList = new ArrayList(playlist.size());
                            for (int i = 0; i < playlist.size(); i++) {
                                controller.orderList.add(Integer.valueOf(i));
                                controller.shuffledList.add(Integer.valueOf(i));
                            }
                            // The shuffle happens before the first pick, so in mode 1 playback
                            // starts at a random track.
                            Collections.shuffle(controller.shuffledList);
                            Uri parse = Uri.parse((playlist.get(controller.getCurrentIndex())).getPath());
                            // The scheme's volume is divided by 100 to give the player's gain,
                            // e.g. 80 becomes 0.8f.
                            controller.sourcePlayer = new SxsPlayerController(controller.context, new ArrayList(Arrays.asList(new Uri[]{parse})), false, ((float) controller.currentPlaylist.backgroundMusic.volume) / 100.0f, controller.playerListener);
                            return;
                        }
                        return;
                    }
                    return;
                case 259:
                    BgmController controller2 = this.controller;
                    // Only acts while a scheme is loaded. Without a player it just zeroes
                    // playState, and either way currentPlaylist is cleared.
                    if (controller2.currentPlaylist != null) {
                        if (controller2.sourcePlayer != null) {
                            controller2.sourcePlayer.release(true);
                            controller2.sourcePlayer = null;
                        } else {
                            controller2.playState = 0;
                        }
                        controller2.currentPlaylist = null;
                    }
                    Object obj = msg.obj;
                    // The Callback runs even if nothing was playing. An exception it throws is
                    // printed and stays inside handleMessage.
                    if (obj != null) {
                        try {
                            ((BgmController.Callback) obj).onComplete();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        return;
                    }
                case 260:
                    SxsPlayerController sourcePlayer = this.controller.sourcePlayer;
                    if (sourcePlayer != null) {
                        // Command 2 goes to the player's own handler; without a player nothing
                        // happens.
                        sourcePlayer.handler.sendEmptyMessage(2);
                        return;
                    }
                    return;
                case 261:
                    BgmController bgmController = this.controller;
                    // Without a player, playNext is called instead, which builds a new player for
                    // the next track.
                    if (bgmController.sourcePlayer != null) {
                        bgmController.sourcePlayer.handler.sendEmptyMessage(3);
                        return;
                    } else {
                        bgmController.playNext();
                        return;
                    }
                case 262:
                    // Advances only while a scheme is loaded, so completion or error events that
                    // arrive after a stop are dropped.
                    if (this.controller.currentPlaylist != null) {
                        this.controller.playNext();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Receives the source player's events and posts track changes to the handler as message 262
     * instead of switching tracks directly.
     */
    public final class BgmPlayerListener extends PlayerListener {
        public final BgmController controller;

        public BgmPlayerListener(BgmController control) {
            controller = control;
        }

        @Override
        public final void onProgress(float progress, long duration) {
        }

        @Override
        public final void onPlayComplete() {
            // A finished track resets the error budget to 999999, no matter what message 258 set.
            controller.remainingErrorCount = 999999;
            Log.d("BGMController", "onPlayComplete " + controller.remainingErrorCount);
            controller.handler.sendEmptyMessage(262);
        }

        @Override
        public final void onPlayerState(int state) {
            int tmp = controller.playState;
            controller.playState = state;
            StringBuilder sb;
            // State 4 is stored as 0, and state 5 counts as a source error.
            switch (state) {
                case 4:
                    controller.playState = 0;
                    break;
                case 5:
                    int i = controller.remainingErrorCount;
                    // While budget remains, each error spends one and requests the next track.
                    // With a budget of 1, the first error skips and leaves 0, and the next error
                    // only logs without requesting a skip.
                    if (i > 0) {
                        controller.remainingErrorCount = i - 1;
                        controller.handler.sendEmptyMessage(262);
                        sb = new StringBuilder();
                        sb.append("source error,play next ");
                        sb.append(controller.remainingErrorCount);
                        Log.e("BGMController", sb.toString());
                        break;
                    } else {
                        sb = new StringBuilder();
                        sb.append("source error and remain error count reach max ");
                        sb.append(controller.remainingErrorCount);
                        Log.e("BGMController", sb.toString());
                        break;
                    }
            }
        }
    }

    /**
     * start() must come before getLooper(), which returns null for a thread that has not started.
     */
    public BgmController(Context context) {
        this.context = context;
        HandlerThread ht = new HandlerThread("BGMController");
        ht.start();
        this.handler = new BgmHandler(this, ht.getLooper());
    }

    /**
     * Advances currentIndex with wraparound and plays the mapped track. For example, with 3 tracks
     * and currentIndex 2 the index becomes (2 + 1) % 3 = 0, which triggers a reshuffle.
     */
    public final void playNext() {
        Scheme scheme = this.currentPlaylist;
        if (!(scheme == null || scheme.backgroundMusic == null)) {
            List<Voice> playlist2 = this.currentPlaylist.backgroundMusic.getVoices();
            this.currentIndex = (this.currentIndex + 1) % playlist2.size();
            Voice voice2 = playlist2.get(getCurrentIndex());
            // On wrap the shuffle order is renewed and the track read again, because voice2 was
            // picked from the old order.
            if (this.currentIndex == 0) {
                Collections.shuffle(this.shuffledList);
                voice2 = playlist2.get(getCurrentIndex());
            }
            Voice voice3 = voice2;
            StringBuilder sb = new StringBuilder();
            sb.append("_startNext ");
            sb.append(getCurrentIndex());
            Log.d("BGMController", sb.toString());
            Uri parse = Uri.parse((voice3.getPath()));
            // Reuses the existing player by swapping its URI. A new player is built only when none
            // exists, such as after a stop released it.
            SxsPlayerController playerController = this.sourcePlayer;
            if (playerController != null) {
                playerController.replaceUri(parse);
            } else {
                this.sourcePlayer = new SxsPlayerController(this.context, new ArrayList(Arrays.asList(new Uri[]{parse})), false, this.currentPlaylist.backgroundMusic.volume / 100.0f, this.playerListener);
            }
        }
    }

    /**
     * Maps the position to a track index through the list chosen by playMode, with a modulo to
     * keep it inside the list. For example, shuffledList [2, 0, 1] at position 1 gives track 0.
     */
    public final int getCurrentIndex() {
        List<Integer> source;
        if (this.playMode == 1) {
            source = this.shuffledList;
        } else {
            source = this.orderList;
        }
        return source.get(this.currentIndex % source.size()).intValue();
    }
}
