/*
 * Callbacks that the listener-set event classes in this package call on each listener, plus two
 * value types those events carry. Most callbacks take no arguments, so a listener learns only
 * which event happened. The exceptions carry a VideoSize, a discontinuity reason, a
 * PlaybackException, position info or load data. TrackSelectionSnapshot packages one finished
 * dispatch's flags with their PositionInfo records for onEvents. PositionInfo is the immutable
 * value passed along with events.
 */
package app.ui.callbacks;

import android.util.SparseArray;

import java.util.Arrays;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;

@Deprecated
public interface PlayerCommands {

  @Deprecated
  void onDecoderEnabled();

  void onVideoDisabled(DecoderCounters decoderCounters);

  void onAudioInputFormatChanged();

  void onVideoSizeChanged(VideoSize videoSize);

  /**
   * onMetadata is what VolumeChangeAction's dispatch calls; the deprecated onPlayerStateChanged is
   * declared on the same line.
   */
  void onMetadata(); @Deprecated void onPlayerStateChanged();

  @Deprecated void onAudioInputFormatChangedLegacy();

  void onAudioAttributesChanged();

  void onDeviceInfoChanged();

  /**
   * DualAction calls this immediately before onVideoDecoderInitialized on the same listener.
   */
  @Deprecated void onDecoderInitializedLegacy();

  /**
   * TrackAction calls this right before onPositionDiscontinuity on the same listener.
   */
  @Deprecated
  void onPositionDiscontinuityLegacy();

  /**
   * reason is the int TrackAction received as its first constructor argument, passed through
   * unchanged.
   */
  void onPositionDiscontinuity(int reason);

  /**
   * MediaAction calls this after onVideoSizeChanged, without the size.
   */
  @Deprecated void onVideoSizeChangedLegacy();

  void onAudioSinkError();

  /**
   * OptionalCommandAction passes the ExoPlaybackException it holds, typed as PlaybackException.
   */
  void onPlayerError(PlaybackException error);

  /**
   * EventDispatcher calls this once per listener when a listener-set iteration finishes. events
   * holds that iteration's flags and the PositionInfo recorded for each flag.
   */
  void onEvents(Player player, TrackSelectionSnapshot events);

  /**
   * PositionAction calls this with the position info, int and long its constructor received as its
   * first three arguments.
   */
  void onBandwidthEstimate(PositionInfo l,
         int reason,
         long timeWhenReasonTimesOut);

  void onRenderedFirstFrame();

  void onVideoDecoderInitialized();

  /**
   * ResetAction calls this before onIsLoadingChanged on each listener.
   */
  @Deprecated
  void onLoadingChanged();

  @Deprecated
  void onSeekStarted();

  @Deprecated void onSeekProcessed();

  @Deprecated void onDecoderDisabled();

  void onShuffleModeChanged();

  @Deprecated void onDecoderInputFormatChanged();

  void onAudioDisabled();

  void onAudioEnabled();

  void onVideoDecoderReleased();

  void onDownstreamFormatChanged(MediaLoadData loadInfo);

  void onUpstreamDiscarded(
      PositionInfo oldPositionInfo,
      MediaLoadData loadInfo);

  void onSeekForwardIncrementChanged();

  void onLoadStarted();

  void onIsLoadingChanged();

  void onDrmKeysRestored();

  void onPlayerErrorChanged();

  void onAudioSessionIdChanged();

  void onRepeatModeChanged();

  void onTimelineChanged();

  void onDrmSessionReleased();

  void onSurfaceSizeChanged();

  void onCues();

  void onSkipSilenceEnabledChanged();

  void onAudioDecoderReleased();

  void onPlaybackParametersChanged();

  void onDrmSessionAcquired();

  void onSeekBackIncrementChanged();

  void onAudioPositionAdvancing();

  void onDrmKeysRemoved();

  void onPlayerReleased();

  void onDrmSessionManagerError();

  void onIsPlayingChanged();

  void onLoadError();

  void onLoadCanceled();

  void onMediaItemTransition();

  void onPlayWhenReadyChanged();

  void onPlaybackStateChanged();

  void onTracksChanged();

  void onPlaybackSuppressionReasonChanged();

  void onDrmKeysLoaded();

  void onDeviceVolumeChanged();

  void onPlaylistMetadataChanged();

  void onVideoCodecError();

  void onMediaMetadataChanged();

  void onLoadCompleted();

  void onAvailableCommandsChanged();

  void onAudioCodecError();

  /**
   * Snapshot of one finished dispatch: the set flags and, for each flag, the PositionInfo recorded
   * for it.
   */
  public final class TrackSelectionSnapshot {

    public final FlagSet trackGroups;
    public final SparseArray<PositionInfo> selections;

    /**
     * Copies only the childPositionInfos entries whose keys are set in trackGroups, in flag order.
     * Later changes to the source array do not reach the snapshot, although the PositionInfo
     * objects themselves are shared.
     */
    public TrackSelectionSnapshot(
        FlagSet trackGroups, SparseArray<PositionInfo> childPositionInfos) {
      this.trackGroups = trackGroups;
      SparseArray<PositionInfo>
          childPositionInfosCopy =
          new SparseArray<>(trackGroups.size());
      for ( int i = 0 ; i < trackGroups.size() ; ++i ) {
        // FlagSet.get(i) returns the i-th set flag, which serves as the key into
        // childPositionInfos.
        int rendererIndex = trackGroups.get(i);
        PositionInfo childPositionInfo = childPositionInfos.get(rendererIndex);
        // getClass() acts as a null check: a flag with no recorded PositionInfo throws
        // NullPointerException here, and no snapshot is built.
        childPositionInfo.getClass();
        // append is cheapest when keys arrive in increasing order; for a key that is not larger
        // than all existing keys, it falls back to an ordinary put.
        childPositionInfosCopy.append(rendererIndex, childPositionInfo);
      }
      this.selections = childPositionInfosCopy;
    }

    /**
     * Returns whether the flag for the given index is set.
     *
     * @param rendererIndex The index to check.
     * @return 'true' if the flag is set, 'false' otherwise.
     */
    public final boolean isRendererEnabled(
        int rendererIndex) {
      return trackGroups.contains(rendererIndex);
    }
  }

  /**
   * Immutable value holding a timestamp, two timeline/window/period/position groups (the plain
   * fields and the current-prefixed fields) and a buffered duration.
   */
  final class PositionInfo {

    public final long timestampMs;
    public final Timeline timeline;
    public final int windowIndex;
    public final MediaSource.MediaPeriodId periodId;
    public final long positionMs;
    public final Timeline currentTimeline;
    public final int currentWindowIndex;
    public final MediaSource.MediaPeriodId currentPeriodId;
    public final long currentPositionMs;
    public final long bufferedDurationMs;

    /**
     * Assigns each argument to its field with no checks. The Timeline and period id objects are
     * the caller's own references.
     */
    public PositionInfo(
        long timestampMs,
        Timeline timeline,
        int windowIndex,
        MediaSource.MediaPeriodId periodId,
        long positionMs,
        Timeline currentTimeline,
        int currentWindowIndex,
        MediaSource.MediaPeriodId currentPeriodId,
        long currentPositionMs, long bufferedDurationMs) {

      this.timestampMs = timestampMs;
      this.timeline = timeline;
      this.windowIndex = windowIndex;
      this.periodId = periodId;
      this.positionMs = positionMs;
      this.currentTimeline = currentTimeline;
      this.currentWindowIndex = currentWindowIndex;
      this.currentPeriodId = currentPeriodId;
      this.currentPositionMs = currentPositionMs;
      this.bufferedDurationMs = bufferedDurationMs;

    }

    /**
     * Compares the six primitive fields first and the four object fields last. Util.areEqual
     * treats two nulls as equal, so an event with null timelines or period ids can still equal
     * another.
     */
    @Override public final boolean equals(Object other) {
      if ( this == other ) {
        return true;
      }
      if ( other == null || PositionInfo.class != other.getClass() ) {
        return false;
      }
      PositionInfo otherPositionInfo = (PositionInfo) other;
      return timestampMs == otherPositionInfo.timestampMs
          && windowIndex == otherPositionInfo.windowIndex
          && positionMs == otherPositionInfo.positionMs
          && currentWindowIndex == otherPositionInfo.currentWindowIndex
          && currentPositionMs == otherPositionInfo.currentPositionMs
          && bufferedDurationMs == otherPositionInfo.bufferedDurationMs
          && Util.areEqual(timeline, otherPositionInfo.timeline)
          && Util.areEqual(periodId, otherPositionInfo.periodId)
          && Util.areEqual(currentTimeline, otherPositionInfo.currentTimeline)
          && Util.areEqual(currentPeriodId, otherPositionInfo.currentPeriodId);
    }

    /**
     * Hashes the same ten fields that equals compares, so equal instances always get equal hashes;
     * Arrays.hashCode counts null object fields as 0.
     */
    @Override public final int hashCode() {
      return Arrays.hashCode(
          new Object[] {
              Long.valueOf(timestampMs),
              timeline,
              Integer.valueOf(windowIndex),
              periodId,
              Long.valueOf(positionMs),
              currentTimeline,
              Integer.valueOf(currentWindowIndex),
              currentPeriodId,
              Long.valueOf(currentPositionMs),
              Long.valueOf(bufferedDurationMs)
          });
    }

  }

}
