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

import app.playback.a2_2;
import app.playback.b3_2;
import app.playback.c3_2;
import app.playback.r3_2;
import app.playback.s_2;
import app.playback.t1_2;
import app.playback.t_2;
import app.playback.u_2;
import app.playback.v_2;
import app.playback.w0_2;
import app.playback.z2_2;

/**
 * Handler on the controller's playback thread. The controller posts every player command here, so
 * the player and its state change on one thread only. The message codes are: 0 release, 1 first
 * setup from a Uri list, 2 pause, 3 resume, 4 progress tick, 5 replace the media, 6 re-apply the
 * volume.
 */
public final class PlaybackHandler extends Handler {
    public final SxsPlayerController controller;
    public final Context context;
    public final boolean looping;

    public PlaybackHandler(SxsPlayerController controller, Looper looper, Context context, boolean looping) {
        super(looper);
        this.controller = controller;
        this.context = context;
        this.looping = looping;
    }

    /**
     * States written here: 1 after a start or resume, 2 after a pause, 4 after release (final),
     * and 5 on a player error.
     */
    @Override
    public final void handleMessage(Message message) {
        List list;
        String str;
        String str2;
        super.handleMessage(message);
        int i = message.what;
        SxsPlayerController controller = this.controller;
        // i2 and i3 are never reassigned, so they are just the constants 2 and 0.
        int i2 = 2;
        int i3 = 0;
        switch (i) {
            case 0:
                // A second release after state 4 does nothing, so release may be called more than
                // once.
                if (controller.state != 4) {
                    // The noisy receiver was registered on the caller's thread in the constructor.
                    // The flag stops a double unregister, which would throw.
                    PlayerAudioRegistration playerAudioRegistration = controller.noisyReceiver;
                    if (playerAudioRegistration.isRegistered) {
                        playerAudioRegistration.context.unregisterReceiver(playerAudioRegistration.noiseReceiver);
                        playerAudioRegistration.isRegistered = false;
                    }
                    // Dropping all pending ticks and commands here keeps any of them from running
                    // against the player after it is set to null below.
                    removeCallbacksAndMessages(null);
                    // The payload must be a Boolean. release(boolean) always posts one.
                    boolean booleanValue = ((Boolean) message.obj).booleanValue();
                    try {
                        s_2 player = this.controller.player;
                        if (player != null) {
                            ((w0_2) player).H();
                        }
                        this.controller.player = null;
                        SxsPlayerController controller2 = this.controller;
                        // The state is set to 4 before the listener hears of it, so a listener
                        // that reads the state sees the released value.
                        controller2.state = 4;
                        PlayerListener playerListener = controller2.listener;
                        if (playerListener != null && booleanValue) {
                            playerListener.onPlayerState(4);
                        }
                        // This ends the playback thread. Anything posted afterwards is dropped,
                        // including later release or replaceUri calls.
                        getLooper().quitSafely();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            case 1:
                // Collapses duplicate setup requests so that only this one builds a player.
                removeMessages(i);
                list = (List) message.obj;
                // Access is granted for every Uri before any media item is built from it.
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    SxsPlayerController.grantUriAccess(this.controller, (Uri) it.next());
                }
                SxsPlayerController sxsPlayerController = this.controller;
                Context context = this.context;
                PlayerFactory playerFactory = new PlayerFactory(context);
                u_2 renderersFactory = new u_2(playerFactory);
                v_2 trackSelector = new v_2(context);
                s_2.b_2 builder = new s_2.b_2(context, renderersFactory, trackSelector);
                u5.o_2 exoCache = ExoCacheProvider.getCache(this.context);
                m6.a_2.d(!builder.r);
                exoCache.getClass();
                builder.d = new t_2(exoCache);
                m6.a_2.d(!builder.r);
                builder.r = true;
                sxsPlayerController.player = new w0_2(builder);
                try {
                    SxsPlayerController controller3 = this.controller;
                    ((w0_2) controller3.player).M(controller3.volume);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                b3_2.b_2 miniPlayerStateBridge = new b3_2.b_2() {
                    @Override
                    public final void c0(p4.r_2 playbackException) {
                        Log.e("SxsVoicePlayer", "player err : " + playbackException);
                        SxsPlayerController controller4 = PlaybackHandler.this.controller;
                        PlayerListener playerListener2 = controller4.listener;
                        // State 5 is recorded only when a listener is attached. With no listener
                        // the state keeps its old value.
                        if (playerListener2 != null) {
                            controller4.state = 5;
                            playerListener2.onPlayerState(5);
                        }
                    }

                    @Override
                    public final void h(int i4) {
                        // Only value 4 is forwarded, as onPlayComplete. All other callbacks in
                        // this object are empty.
                        if (i4 == 4) {
                            PlayerListener playerListener2 = PlaybackHandler.this.controller.listener;
                            if (playerListener2 != null) {
                                Log.d("SxsVoicePlayer", "onPlayComplete player " + PlaybackHandler.this.controller.player);
                                PlaybackHandler.this.controller.listener.onPlayComplete();
                            }
                        }
                    }

                    @Override
                    public final void D(t1_2 mediaItem, int i4) {
                    }

                    @Override
                    public final void G(boolean z) {
                    }

                    @Override
                    public final void H(int i4, b3_2.c_2 oldPosition, b3_2.c_2 newPosition) {
                    }

                    @Override
                    public final void I(b3_2.a_2 commands) {
                    }

                    @Override
                    public final void J(int i4, boolean z) {
                    }

                    @Override
                    public final void K(float f) {
                    }

                    @Override
                    public final void O(r3_2 tracks) {
                    }

                    @Override
                    public final void R(a2_2 mediaMetadata) {
                    }

                    @Override
                    public final void S(int i4) {
                    }

                    @Override
                    public final void W() {
                    }

                    @Override
                    public final void X(p4.r_2 playbackException) {
                    }

                    @Override
                    public final void Z(int i4) {
                    }

                    @Override
                    public final void b0(p4.q_2 deviceInfo) {
                    }

                    @Override
                    public final void c(n6.u_2 videoSize) {
                    }

                    @Override
                    public final void d0(List list2) {
                    }

                    @Override
                    public final void e0(int i4, boolean z) {
                    }

                    @Override
                    public final void g(z5.d_2 cueGroup) {
                    }

                    @Override
                    public final void g0(z2_2 playbackParameters) {
                    }

                    @Override
                    public final void h0(int i4, int i5) {
                    }

                    @Override
                    public final void k(j5.a_2 metadata) {
                    }

                    @Override
                    public final void l() {
                    }

                    @Override
                    public final void m0(boolean z) {
                    }

                    @Override
                    public final void n() {
                    }

                    @Override
                    public final void o(boolean z) {
                    }

                    @Override
                    public final void s() {
                    }

                    @Override
                    public final void x(int i4) {
                    }
                };
                // After the listener is attached, the looping flag selects 2, otherwise 0. Case 5
                // uses the same mapping.
                w0_2 playerImpl = (w0_2) this.controller.player;
                playerImpl.l.a(miniPlayerStateBridge);
                ((w0_2) this.controller.player).K(this.looping ? 2 : 0);
                // One media item per Uri, in list order. An empty list gives an empty item list.
                int size = list.size();
                ArrayList arrayList = new ArrayList(size);
                for (int i4 = 0; i4 < size; i4++) {
                    t1_2.b_2 builder2 = new t1_2.b_2();
                    builder2.b = (Uri) list.get(i4);
                    arrayList.add(builder2.a());
                }
                ((p4.f_2) this.controller.player).u(arrayList);
                // The first scheduled message uses position 1 and is bound to this handler's
                // looper, so the forwarder comes back to the playback thread.
                s_2 playerHandle = this.controller.player;
                PlaybackReadyForwarder playbackReadyForwarder = new PlaybackReadyForwarder(this);
                w0_2 playerImpl2 = (w0_2) playerHandle;
                playerImpl2.R();
                c3_2 createMessage = playerImpl2.x(playbackReadyForwarder);
                m6.a_2.d(!createMessage.k);
                createMessage.i = 1L;
                m6.a_2.d(!createMessage.k);
                createMessage.j = true;
                Looper looper = getLooper();
                m6.a_2.d(!createMessage.k);
                createMessage.g = looper;
                createMessage.c();
                s_2 playerHandleEnd = this.controller.player;
                CallbackForwarder callbackForwarder = new CallbackForwarder(this);
                w0_2 playerImpl6 = (w0_2) playerHandleEnd;
                playerImpl6.R();
                c3_2 createMessage4 = playerImpl6.x(callbackForwarder);
                // The second message sits one below B() as read at this moment. If B() returns
                // 5000, it is set at 4999.
                long endPositionMs = ((w0_2) this.controller.player).B() - 1;
                m6.a_2.d(!createMessage4.k);
                createMessage4.i = endPositionMs;
                m6.a_2.d(!createMessage4.k);
                createMessage4.j = true;
                Looper looper4 = getLooper();
                m6.a_2.d(!createMessage4.k);
                createMessage4.g = looper4;
                createMessage4.c();
                ((w0_2) this.controller.player).G();
                // start playback: request audio focus and set play-when-ready
                w0_2 playerImpl7 = (w0_2) this.controller.player;
                playerImpl7.R();
                int focusCommand = playerImpl7.y.e(playerImpl7.i(), true);
                playerImpl7.O(focusCommand, focusCommand == 1 ? 1 : i2, true);
                // Play is reported only after the start call has been made.
                SxsPlayerController controller4 = this.controller;
                controller4.state = 1;
                PlayerListener playerListener2 = controller4.listener;
                if (playerListener2 != null) {
                    playerListener2.onPlayerState(1);
                }
                // Falls through to the shared log line at the end of the method.
                controller = this.controller;
                controller.getClass();
                str2 = "play player " + this.controller.player;
                str = "SxsPlayer";
                break;
            case 2:
                // Pause acts only from state 1. Pausing while paused, released or in error is
                // ignored.
                if (controller.state != 1) {
                    return;
                }
                // Stops the progress chain. Resume restarts it.
                removeMessages(4);
                s_2 playerHandle2 = this.controller.player;
                if (playerHandle2 != null && ((p4.f_2) playerHandle2).t()) {
                    w0_2 pausingPlayer = (w0_2) this.controller.player;
                    pausingPlayer.R();
                    pausingPlayer.O(pausingPlayer.y.e(pausingPlayer.i(), false), 1, false);
                    Log.d("SxsPlayer", "play pause " + ((w0_2) this.controller.player).r() + "," + this.controller.player);
                }
                // State 2 is set even when the player is null or t() is false, so a later resume
                // is still accepted.
                SxsPlayerController controller5 = this.controller;
                controller5.state = 2;
                PlayerListener playerListener3 = controller5.listener;
                if (playerListener3 != null) {
                    playerListener3.onPlayerState(2);
                    return;
                }
                return;
            case 3:
                // Resume acts only from state 2.
                if (controller.state != 2) {
                    return;
                }
                s_2 playerHandle3 = controller.player;
                if (playerHandle3 != null) {
                    w0_2 resumingPlayer = (w0_2) playerHandle3;
                    resumingPlayer.R();
                    int resumeCommand = resumingPlayer.y.e(resumingPlayer.i(), true);
                    resumingPlayer.O(resumeCommand, resumeCommand == 1 ? 1 : i2, true);
                }
                SxsPlayerController controller6 = this.controller;
                controller6.state = 1;
                PlayerListener playerListener4 = controller6.listener;
                if (playerListener4 != null) {
                    playerListener4.onPlayerState(1);
                }
                controller = this.controller;
                controller.getClass();
                // Restarts the progress ticks that pause removed.
                controller.handler.sendEmptyMessage(4);
                str2 = "play resume ";
                str = "SxsPlayer";
                break;
            case 4:
                // Removes any queued tick first, so at most one tick is ever pending.
                removeMessages(i);
                if (this.controller.listener != null) {
                    s_2 playerHandle4 = this.controller.player;
                    if (playerHandle4 != null && ((p4.f_2) playerHandle4).t()) {
                        // Fraction of r() over B(). For example, r() 1200 and B() 4800 give 0.25.
                        // Float division is used because integer division would floor the result
                        // to 0.
                        float currentPosition = (((w0_2) this.controller.player).r() * 1.0f) / ((w0_2) this.controller.player).B();
                        if (currentPosition > 0.0f) {
                            SxsPlayerController controller7 = this.controller;
                            controller7.listener.onProgress(currentPosition, ((w0_2) controller7.player).r());
                        }
                        // The tick re-posts itself every 400 ms only while t() is true. Once the
                        // chain stops, another message 4 is needed to start it again.
                        this.controller.handler.sendEmptyMessageDelayed(4, 400L);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                // Ignored after release, and also while no player exists yet.
                if (controller.state == 4) {
                    return;
                }
                s_2 playerHandle5 = controller.player;
                if (playerHandle5 == null) {
                    return;
                }
                // A playing player is paused first, and state 2 is reported before the media is
                // swapped.
                if (((p4.f_2) playerHandle5).t()) {
                    w0_2 pausingPlayer2 = (w0_2) this.controller.player;
                    pausingPlayer2.R();
                    pausingPlayer2.O(pausingPlayer2.y.e(pausingPlayer2.i(), false), 1, false);
                    SxsPlayerController controller8 = this.controller;
                    controller8.state = 2;
                    PlayerListener playerListener5 = controller8.listener;
                    if (playerListener5 != null) {
                        playerListener5.onPlayerState(2);
                    }
                }
                // Same access grants as in setup, done before the new items are built.
                List list2 = (List) message.obj;
                Iterator it2 = list2.iterator();
                while (it2.hasNext()) {
                    SxsPlayerController.grantUriAccess(this.controller, (Uri) it2.next());
                }
                int size2 = list2.size();
                ArrayList arrayList2 = new ArrayList(size2);
                int i5 = 0;
                while (i5 < size2) {
                    t1_2 mediaItem = t1_2.g;
                    t1_2.b_2 builder3 = new t1_2.b_2();
                    builder3.b = (Uri) list2.get(i5);
                    arrayList2.add(builder3.a());
                    i5++;
                }
                ((w0_2) this.controller.player).K(this.looping ? 2 : i3);
                ((p4.f_2) this.controller.player).u(arrayList2);
                // The same pair of scheduled messages as in setup, now built for the new items.
                s_2 playerHandle6 = this.controller.player;
                MediaChangeReadyForwarder mediaChangeReadyForwarder = new MediaChangeReadyForwarder(this);
                w0_2 playerImpl3 = (w0_2) playerHandle6;
                playerImpl3.R();
                c3_2 createMessage2 = playerImpl3.x(mediaChangeReadyForwarder);
                m6.a_2.d(!createMessage2.k);
                createMessage2.i = 1L;
                m6.a_2.d(!createMessage2.k);
                createMessage2.j = true;
                Looper looper2 = getLooper();
                m6.a_2.d(!createMessage2.k);
                createMessage2.g = looper2;
                createMessage2.c();
                s_2 playerHandle7 = this.controller.player;
                MediaChangeCallbackForwarder mediaChangeCallbackForwarder = new MediaChangeCallbackForwarder(this);
                w0_2 playerImpl4 = (w0_2) playerHandle7;
                playerImpl4.R();
                c3_2 createMessage3 = playerImpl4.x(mediaChangeCallbackForwarder);
                long duration = ((w0_2) this.controller.player).B() - 1;
                m6.a_2.d(!createMessage3.k);
                createMessage3.i = duration;
                m6.a_2.d(!createMessage3.k);
                createMessage3.j = true;
                Looper looper3 = getLooper();
                m6.a_2.d(!createMessage3.k);
                createMessage3.g = looper3;
                createMessage3.c();
                ((w0_2) this.controller.player).G();
                w0_2 startingPlayer = (w0_2) this.controller.player;
                startingPlayer.R();
                int switchCommand = startingPlayer.y.e(startingPlayer.i(), true);
                startingPlayer.O(switchCommand, switchCommand == 1 ? 1 : i2, true);
                // The switch always ends in state 1, even if nothing was playing before.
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
                // Collapses bursts of volume changes into a single apply.
                removeMessages(6);
                try {
                    SxsPlayerController controller10 = this.controller;
                    s_2 playerHandle8 = controller10.player;
                    if (playerHandle8 != null) {
                        ((w0_2) playerHandle8).M(controller10.volume);
                    }
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            default:
                return;
        }
        // Only cases 1 and 3 reach this line. All other cases return early.
        Log.d(str, str2);
    }
}
