/*
 * Declares a player analytics listener that combines ExoPlayer's Player.Listener, media-source,
 * bandwidth-meter and DRM-session listener interfaces. It adds audio and video renderer callbacks
 * and lifecycle methods to bind a player with its Looper, register listeners and release. Unlike
 * PlayerCommands, these callbacks carry their data: decoder names, DecoderCounters, formats with
 * reuse evaluations, frame and underrun timings, and codec or sink errors.
 */
package app.ui.callbacks;

import android.os.Looper;

import com.google.common.collect.ImmutableList;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

@Deprecated
public
interface PlayerEventListener extends Player.Listener, MediaSourceEventListener, BandwidthMeter.EventListener,
    DrmSessionEventListener {

  public void onVideoEnabled(DecoderCounters decoderCounters);

  public void onVideoDecoderInitialized(long initializedTimestampMs, long initializationDuration, String decoderName);

  public void notifySeekStarted();

  public void release();

  public void setPlayer(Player player, Looper looper);

  public void onVideoDisabled(DecoderCounters decoderCounters);

  void onVideoDecoderReleased(String decoderName);

  public void onVideoInputFormatChanged(Format format, DecoderReuseEvaluation reuseEvaluation);

  public void onDroppedFrames(int count, long elapsedMs);

  public void updateMediaPeriodQueueInfo(ImmutableList<MediaSource.MediaPeriodId> queue, MediaSource.MediaPeriodId readingPeriod);

  public void onAudioDecoderReleased(String decoderName);

  public void onVideoFrameProcessingOffset(int frameCount, long totalOffsetUs);

  /**
   * Registered listeners are PlayerCommands instances, the interface whose methods the
   * listener-set event classes in this package call during dispatch.
   */
  public void addListener(PlayerCommands listener);

  public void onAudioEnabled(DecoderCounters counters);

  void onAudioSinkError(Exception error);

  public void onAudioDisabled(DecoderCounters counters);

  public void onAudioPositionAdvancing(long playoutStartSystemTimeMs);

  void onAudioCodecError(Exception error);

  void onVideoCodecError(Exception error);

  void onRenderedFirstFrame(long renderTimeMs, Object output);

  public void onAudioInputFormatChanged(Format format, DecoderReuseEvaluation reuseEvaluation);

  public void onAudioDecoderInitialized(long initializedTimestampMs, long initializationDuration, String decoderName);

  public void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

}
