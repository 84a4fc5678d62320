/*
 * Resolves a requested seek position to a nearby sync point within the allowed before and after
 * tolerances. Sums that would overflow long are saturated when the window is computed.
 */
package app.playback;

/**
 * Tolerances before and after a requested seek position within which a sync point may be
 * chosen instead of the requested position.
 */
@Deprecated
public final class SeekTolerance {
    /**
     * Zero on both sides, so resolveSeekPositionUs always returns the requested position.
     */
    public static final SeekTolerance EXACT;

    static {
        SeekTolerance seekTolerance;
        EXACT = seekTolerance = new SeekTolerance(0, 0);
        new SeekTolerance(Long.MAX_VALUE, Long.MAX_VALUE);
        new SeekTolerance(Long.MAX_VALUE, 0);
        new SeekTolerance(0, Long.MAX_VALUE);
    }

    public final long toleranceAfterUs;
    public final long toleranceBeforeUs;

    /**
     * Negative tolerances fail checkArgument, which throws IllegalArgumentException; zero is
     * allowed.
     */
    public SeekTolerance(long toleranceBeforeUs, long toleranceAfterUs) {
        boolean defaultValue;
        boolean isValid;
        isValid = defaultValue = false;
        if (toleranceBeforeUs >= 0L) {
            isValid = true;
        }
        com.google.android.exoplayer2.util.Assertions.checkArgument(isValid);
        isValid = defaultValue;
        if (toleranceAfterUs >= 0L) {
            isValid = true;
        }
        com.google.android.exoplayer2.util.Assertions.checkArgument(isValid);
        this.toleranceBeforeUs = toleranceBeforeUs;
        this.toleranceAfterUs = toleranceAfterUs;
    }

    /**
     * Builds the window [position - before, position + after]. It returns whichever sync point
     * lies inside, or the closer one if both do, with ties going to firstSyncUs. For example,
     * position 10,000 with before 2,000 and after 1,000 gives the window 8,000 to 11,000. Sync
     * points 8,500 and 10,500 are 1,500 and 500 away, so the result is 10,500.
     */
    public final long resolveSeekPositionUs(long positionUs, long firstSyncUs, long secondSyncUs) {
        long toleranceBeforeUs = this.toleranceBeforeUs;
        // Both tolerances zero means no sync point may be chosen, so the exact position is
        // returned.
        if (toleranceBeforeUs == 0L) {
            if (this.toleranceAfterUs == 0L) return positionUs;
        }
        long minPositionUs = Long.MIN_VALUE;
        int sdkInt = com.google.android.exoplayer2.util.Util.SDK_INT;
        // Subtraction overflows only when the operands differ in sign and the result's sign
        // differs from positionUs. The test below keeps the difference only when that does not
        // happen.
        long subtractedUs = positionUs - toleranceBeforeUs;
        // Saturating subtraction: keep Long.MIN_VALUE on overflow.
        if (((positionUs ^ toleranceBeforeUs) & (positionUs ^ subtractedUs)) >= 0L) {
            minPositionUs = subtractedUs;
        }
        long toleranceAfterUs = this.toleranceAfterUs;
        // Addition overflows only when the result's sign differs from both operands, which the
        // test below detects.
        long maxPositionUs = positionUs + toleranceAfterUs;
        // Saturating addition: clamp to Long.MAX_VALUE on overflow.
        if (((toleranceAfterUs ^ maxPositionUs) & (positionUs ^ maxPositionUs)) < 0L) {
            maxPositionUs = Long.MAX_VALUE;
        }
        boolean firstInRange = minPositionUs <= firstSyncUs && firstSyncUs <= maxPositionUs;
        boolean secondInRange = minPositionUs <= secondSyncUs && secondSyncUs <= maxPositionUs;
        if (firstInRange && secondInRange) {
            if (Math.abs(firstSyncUs - positionUs) <= Math.abs(secondSyncUs - positionUs)) {
                return firstSyncUs;
            }
            return secondSyncUs;
        }
        if (firstInRange) {
            return firstSyncUs;
        }
        // When neither sync point is in the window, the window's lower bound is returned, not the
        // requested position.
        if (!secondInRange) return minPositionUs;
        return secondSyncUs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (SeekTolerance.class != obj.getClass()) return false;
            obj = (SeekTolerance) obj;
            if (this.toleranceBeforeUs != ((SeekTolerance) obj).toleranceBeforeUs || this.toleranceAfterUs != ((SeekTolerance) obj).toleranceAfterUs) return false;
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each long is truncated to its low 32 bits before being combined, so values that differ
        // only in their high bits hash the same.
        int l = (int) this.toleranceBeforeUs;
        return l * 31 + (int) this.toleranceAfterUs;
    }
}
