/*
 * Wraps one ExoPlayer, built with default renderers and the shared caching media source factory,
 * and passes each playback state change to a PlaybackStateListener. setSource loads a single item
 * and replaces whatever the player held. It picks an HLS media source for paths ending in .m3u8
 * and a plain MediaItem for anything else.
 */
package app.director2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

public final class VideoPlayer {
    public final PlaybackStateListener listener;
    public final ExoPlayer exoPlayer;
    public Context context;
    public float savedVolume;

    public interface PlaybackStateListener {
        void onPlaybackStateChanged(int state);
    }

    public VideoPlayer(Context context, PlaybackStateListener listener) {
        this.listener = listener;
        this.context = context;

        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(context
                , new DefaultRenderersFactory(context));
        // The factory is ExoCacheProvider's single instance, so every VideoPlayer reads plain
        // media items through the same on-disk cache.
        playerBuilder.setMediaSourceFactory(ExoCacheProvider.getCache(context));
        exoPlayer = playerBuilder.build();

        // Only onPlaybackStateChanged is overridden: it forwards each playback state to the
        // PlaybackStateListener.
        Player.Listener playerListener = new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Log.d("SxsVideoPlayer", "onPlaybackStateChanged " + playbackState);
                VideoPlayer xv = VideoPlayer.this;
                xv.listener.onPlaybackStateChanged(playbackState);
            }
        };
        exoPlayer.addListener(playerListener);
    }

    public final void setSource(String path) {
        // HLS playlists get an HlsMediaSource built on a plain DefaultDataSource.Factory, so they
        // are not read through the shared cache. Null or empty paths take the other branch.
        if (!TextUtils.isEmpty(path) && path.endsWith(".m3u8")) {
            HlsMediaSource.Factory httpDataFactory = new HlsMediaSource.Factory(new DefaultDataSource.Factory(context));
            MediaItem.Builder itemBuilder = new MediaItem.Builder();
            itemBuilder.setUri(Uri.parse(path));
            HlsMediaSource hlsMediaSource = httpDataFactory.createMediaSource(itemBuilder.build());
            List mediaSources = Collections.singletonList(hlsMediaSource);
            // setMediaSources replaces the player's current playlist with this one source.
            exoPlayer.setMediaSources(mediaSources);
        } else {
            MediaItem.Builder itemBuilder = new MediaItem.Builder();
            // A null path gives an item with no URI, since Uri.parse is never called with null.
            itemBuilder.setUri(path == null ? null : Uri.parse(path));
            exoPlayer.setMediaItems(ImmutableList.of(itemBuilder.build()));
        }
    }
}
