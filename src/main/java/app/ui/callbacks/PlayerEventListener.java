package app.ui.callbacks;

import android.os.Looper;

import com.google.common.collect.l0_2;

import app.playback.ChunkSource;
import app.playback.Player;
import app.playback.decoder.DecoderCounters;
import app.playback.decoder.DecoderReuseEvaluation;
import app.playback.drm.DrmEventListener;
import app.playback.source.MediaSource;
import app.playback.source.SourceEventListener;
import app.playback.upstream.BandwidthMeter;

/**
 * Deprecated. It joins the player, source, bandwidth and DRM listener types, so an implementer
 * must also supply all of their methods.
 */
@Deprecated
public
interface PlayerEventListener extends Player.Listener, SourceEventListener, BandwidthMeter.EventListener,
    DrmEventListener {

  public void onVideoEnabled(DecoderCounters decoderCounters);

  /**
   * Arguments: the init timestamp in ms, the init duration, and the decoder name.
   */
  public void onVideoDecoderInitialized(long initializedTimestampMs, long initializationDuration, String decoderName);

  public void notifySeekStarted();

  public void release();

  /**
   * The player is supplied together with the Looper it is used on.
   */
  public void setPlayer(Player player, Looper looper);

  public void onVideoDisabled(DecoderCounters decoderCounters);

  void onVideoDecoderReleased(String decoderName);

  public void onVideoInputFormatChanged(ChunkSource format, DecoderReuseEvaluation reuseEvaluation);

  public void onDroppedFrames(int count, long elapsedMs);

  public void updateMediaPeriodQueueInfo(l0_2 queue, MediaSource.LoadEventType readingPeriod);

  public void onAudioDecoderReleased(String decoderName);

  public void onVideoFrameProcessingOffset(int frameCount, long totalOffsetUs);

  public void addListener(PlaybackListener listener);

  public void onAudioEnabled(DecoderCounters counters);

  void onAudioSinkError(Exception error);

  public void onAudioDisabled(DecoderCounters counters);

  public void onAudioPositionAdvancing(long playoutStartSystemTimeMs);

  void onAudioCodecError(Exception error);

  void onVideoCodecError(Exception error);

  void onRenderedFirstFrame(long renderTimeMs, Object output);

  public void onAudioInputFormatChanged(ChunkSource format, DecoderReuseEvaluation reuseEvaluation);

  public void onAudioDecoderInitialized(long initializedTimestampMs, long initializationDuration, String decoderName);

  /**
   * Arguments: buffer size, buffer duration in ms, and ms elapsed since the last feed.
   */
  public void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

}
