package app.director2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import java.util.Collections;
import java.util.List;

import n6.u_2;

import app.playback.a2_2;
import app.playback.b0_2;
import app.playback.b3_2;
import app.playback.o_2;
import app.playback.q_2;
import app.playback.r3_2;
import app.playback.r_2;
import app.playback.s_2;
import app.playback.t1_2;
import app.playback.t_2;
import app.playback.w0_2;
import app.playback.z2_2;

public final class VideoPlayer {
    public final PlaybackStateListener listener;
    public final w0_2 player;
    public Context context;
    public float volume;

    public interface PlaybackStateListener {
        void onPlaybackStateChanged(int state);
    }

    public VideoPlayer(Context context, PlaybackStateListener listener) {
        this.listener = listener;
        this.context = context;

        s_2.b_2 playerBuilder = new s_2.b_2(context
                , () -> new o_2(context)
                , new b0_2(context));
        // All VideoPlayer instances share the single cache from ExoCacheProvider.
        u5.o_2 cache = ExoCacheProvider.getCache(context);
        // Each builder change is preceded by this check on r. r is set to true just before the
        // player is built from the builder.
        m6.a_2.d(!playerBuilder.r);
        playerBuilder.d = new t_2(cache);
        m6.a_2.d(!playerBuilder.r);
        playerBuilder.r = true;
        player = new w0_2(playerBuilder);

        // Only h does anything here: it forwards each playback state to the PlaybackStateListener.
        // Every other callback is empty.
        b3_2.b_2 playerListener = new b3_2.b_2() {
            @Override
            public void O(r3_2 trackSelections) {
            }

            @Override
            public void R(a2_2 mediaMetadata) {
            }

            @Override
            public void W() {
            }

            @Override
            public void g(z5.d_2 cueGroup) {
            }

            @Override
            public void b0(q_2 deviceInfo) {
            }

            @Override
            public void d0(List cues) {
            }

            @Override
            public void e0(int value, boolean state) {
            }

            @Override
            public void s() {
            }

            @Override
            public void m0(boolean isPlaying) {
            }

            @Override
            public void Z(int playbackState) {
            }

            @Override
            public void k(j5.a_2 metadata) {
            }

            @Override
            public void J(int playWhenReadyChangeReason, boolean playWhenReady) {
            }

            @Override
            public void G(boolean isLoading) {
            }

            @Override
            public void h(int playbackState) {
                Log.d("SxsVideoPlayer", "onPlaybackStateChanged " + playbackState);
                VideoPlayer xv = VideoPlayer.this;
                xv.listener.onPlaybackStateChanged(playbackState);
            }

            @Override
            public void K(float f) {
            }

            @Override
            public void g0(z2_2 playbackParameters) {
            }

            @Override
            public void l() {
            }

            @Override
            public void I(b3_2.a_2 error) {
            }

            @Override
            public void c0(r_2 mediaItem) {
            }

            @Override
            public void X(r_2 error) {
            }

            @Override
            public void n() {
            }

            @Override
            public void o(boolean shuffleModeEnabled) {
            }

            @Override
            public void c(u_2 videoSize) {
            }

            @Override
            public void x(int cameraAction) {
            }

            @Override
            public void D(t1_2 timeline, int reason) {
            }

            @Override
            public void S(int reason) {
            }

            @Override
            public void H(int reason, b3_2.c_2 oldPosition, b3_2.c_2 newPosition) {
            }

            @Override
            public void h0(int width, int height) {
            }
        };
        // The listener is registered once, when the player is constructed.
        player.l.a(playerListener);
    }

    /**
     * Paths ending in ".m3u8" are built as HLS media sources, and any other path goes in as a
     * plain media item.
     */
    public final void setSource(String path) {
        // A null or empty path never takes the HLS branch.
        if (!TextUtils.isEmpty(path) && path.endsWith(".m3u8")) {
            HlsMediaSource.Factory httpDataFactory = new HlsMediaSource.Factory(new k6.t_2.a_2(context));
            t1_2.b_2 itemBuilder = new t1_2.b_2();
            itemBuilder.b = Uri.parse(path);
            HlsMediaSource hlsMediaSource = httpDataFactory.a(itemBuilder.a());
            player.R();
            List mediaSources = Collections.singletonList(hlsMediaSource);
            player.R();
            player.J(mediaSources);
        } else {
            t1_2.b_2 itemBuilder = new t1_2.b_2();
            // A null path is kept as a null Uri instead of being passed to Uri.parse.
            itemBuilder.b = path == null ? null : Uri.parse(path);
            player.u(com.google.common.collect.u_2.n(itemBuilder.a()));
        }
    }
}
