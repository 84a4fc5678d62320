/*
 * A mutable holder that pairs a chunk source with a media period holder source; both fields are
 * null until assigned.
 */
package app.playback;

@Deprecated
public final class PlaybackHolder {
    public com.google.android.exoplayer2.source.chunk.ChunkSource chunkSource;
    public MediaPeriodHolderSource mediaPeriodHolder;
}
