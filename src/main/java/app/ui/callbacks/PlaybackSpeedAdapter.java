/*
 * Acts as a BubbleSeekBar section-label source and as a listener-set event. As the event it calls
 * onPlaybackParametersChanged on each PlayerCommands listener; the PlaybackParameters given to the
 * constructor are not passed on.
 */
package app.ui.callbacks;

import android.util.SparseArray;

import com.xw.repo.BubbleSeekBar;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.util.ListenerSet;

public
final class PlaybackSpeedAdapter
    implements BubbleSeekBar.CustomSectionTextArray,
               ListenerSet.Event

{
  public PlaybackSpeedAdapter() {}

  public PlaybackSpeedAdapter(
      PlayerCommands.PositionInfo oldPositionInfo, PlaybackParameters parameters) {
  }

  @Override public void invoke(
      Object listener) {
    PlayerCommands
        l =
        (PlayerCommands) listener;
    l.onPlaybackParametersChanged();
  }

  /**
   * Ignores sectionCount and always writes six labels under keys 0 to 5, from 0.75x to 2x. The
   * array is cleared first, refilled in place, and the same instance is returned.
   */
  @Override public SparseArray<String> onCustomize(
      int sectionCount, SparseArray<String> sparseArray) {
    sparseArray.clear();
    sparseArray.put(0, "0.75x");
    sparseArray.put(1, "1.0x");
    sparseArray.put(2, "1.1x");
    sparseArray.put(3, "1.2x");
    sparseArray.put(4, "1.5x");
    sparseArray.put(5, "2x");
    return sparseArray;
  }
}
