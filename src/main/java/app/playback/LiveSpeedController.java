/*
 * Stores the live-offset settings and the speed bounds for live playback speed control, in
 * microseconds. updateTargetLiveOffset resolves one effective target offset from the base,
 * override, minimum and maximum values. When the target changes, it clears the last-seen time
 * fields so tracking starts fresh. The value -9223372036854775807 (Long.MIN_VALUE + 1) marks a
 * field as unset throughout.
 */
package app.playback;

@Deprecated
public final class LiveSpeedController implements PlaybackSpeedControl {
    /**
     * Together with minPlaybackSpeed, this bounds the speed; the constructor sets 0.97 to 1.03.
     */
    public float maxPlaybackSpeed;
    public long maxLiveOffsetUs;
    public final long maxTargetOffsetUs;
    public final long minTargetOffsetUs;
    public float minPlaybackSpeed;
    public long minLiveOffsetUs;
    public final float proportionalControlFactor;
    /**
     * Base target offset. While it is unset, the resolved target is unset no matter what the other
     * offsets hold.
     */
    public long liveOffsetUs;
    /**
     * When set, replaces the base offset before the min and max clamps are applied.
     */
    public long overrideLiveOffsetUs;
    /**
     * Last resolved target, compared on each update to detect a change.
     */
    public long appliedTargetOffsetUs;
    public long lastAppliedTargetUs;
    public long lastUpdateTimeUs;
    public long lastMediaTimeUs;
    public long lastPlaybackTimeUs;
    public float playbackSpeed;

    public LiveSpeedController(long minTargetOffsetUs, long maxTargetOffsetUs, float proportionalControlFactor) {
        this.minTargetOffsetUs = minTargetOffsetUs;
        this.maxTargetOffsetUs = maxTargetOffsetUs;
        this.proportionalControlFactor = proportionalControlFactor;
        this.liveOffsetUs = -9223372036854775807L;
        this.overrideLiveOffsetUs = -9223372036854775807L;
        this.minLiveOffsetUs = -9223372036854775807L;
        this.maxLiveOffsetUs = -9223372036854775807L;
        this.minPlaybackSpeed = 0.97f;
        this.maxPlaybackSpeed = 1.03f;
        this.playbackSpeed = 1.0f;
        this.lastUpdateTimeUs = -9223372036854775807L;
        this.appliedTargetOffsetUs = -9223372036854775807L;
        this.lastAppliedTargetUs = -9223372036854775807L;
        this.lastMediaTimeUs = -9223372036854775807L;
        this.lastPlaybackTimeUs = -9223372036854775807L;
    }

    /**
     * Picks the override if set, otherwise the base, then raises it to the minimum and caps it at
     * the maximum, each only if set. For example, base 3,000,000 with minimum 4,000,000 gives
     * 4,000,000. An override of 12,000,000 with maximum 10,000,000 gives 10,000,000.
     */
    public final void updateTargetLiveOffset() {
        long limitUs;
        long resultUs;
        long targetUs = this.liveOffsetUs;
        long timeUnset = -9223372036854775807L;
        if (targetUs != -9223372036854775807L) {
            limitUs = this.overrideLiveOffsetUs;
            if (limitUs != -9223372036854775807L) {
                targetUs = limitUs;
            }
            if ((resultUs = this.minLiveOffsetUs) != -9223372036854775807L && targetUs < resultUs) {
                targetUs = resultUs;
            }
            resultUs = targetUs;
            if ((limitUs = this.maxLiveOffsetUs) != -9223372036854775807L) {
                resultUs = targetUs;
                if (targetUs > limitUs) {
                    resultUs = limitUs;
                }
            }
        } else {
            resultUs = -9223372036854775807L;
        }
        // An unchanged target returns here, so repeated calls keep the tracked times intact.
        if (this.appliedTargetOffsetUs == resultUs) {
            return;
        }
        // A new target invalidates the earlier media, playback and update times, so they are reset
        // to unset.
        this.appliedTargetOffsetUs = resultUs;
        this.lastAppliedTargetUs = resultUs;
        this.lastMediaTimeUs = -9223372036854775807L;
        this.lastPlaybackTimeUs = -9223372036854775807L;
        this.lastUpdateTimeUs = timeUnset;
    }
}
