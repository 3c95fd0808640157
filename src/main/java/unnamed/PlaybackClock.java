/*
 * Keeps the live-playback target offset and the speed limits. updateTargetOffset derives the ideal
 * offset from the media, override and min/max values. increaseTargetOffset then pushes the current
 * offset up by a fixed step. Changing the ideal offset resets the current offset and clears the
 * smoothing and adjustment-time state, so later adjustments start over.
 */
package unnamed;

// -9223372036854775807L marks a value that is not set
public final class PlaybackClock
{
    /**
     * Both intervals are fixed at construction. The speed limits start at 0.97 to 1.03, with a
     * current speed of 1.0.
     */
    public final long updateIntervalMs;
    public final long offsetIncrementMs;
    public long mediaTargetOffsetMs;
    public long overrideTargetOffsetMs;
    public long minTargetOffsetMs;
    public long maxTargetOffsetMs;
    public float minSpeed;
    public float maxSpeed;
    public float currentSpeed;
    public long lastAdjustmentTimeMs;
    public long idealTargetOffsetMs;
    public long currentTargetOffsetMs;
    public long smoothedOffsetMs;
    public long offsetDeviationMs;
    
    public PlaybackClock(final long updateIntervalMs, final long offsetIncrementMs) {
        this.updateIntervalMs = updateIntervalMs;
        this.offsetIncrementMs = offsetIncrementMs;
        this.mediaTargetOffsetMs = -9223372036854775807L;
        this.overrideTargetOffsetMs = -9223372036854775807L;
        this.minTargetOffsetMs = -9223372036854775807L;
        this.maxTargetOffsetMs = -9223372036854775807L;
        this.minSpeed = 0.97f;
        this.maxSpeed = 1.03f;
        this.currentSpeed = 1.0f;
        this.lastAdjustmentTimeMs = -9223372036854775807L;
        this.idealTargetOffsetMs = -9223372036854775807L;
        this.currentTargetOffsetMs = -9223372036854775807L;
        this.smoothedOffsetMs = -9223372036854775807L;
        this.offsetDeviationMs = -9223372036854775807L;
    }
    
    public final long getTargetOffsetMs() {
        // Returns the unset marker until updateTargetOffset has resolved a media target.
        return this.currentTargetOffsetMs;
    }
    
    public final void increaseTargetOffset() {
        // With no current target there is nothing to raise.
        if (this.currentTargetOffsetMs == -9223372036854775807L) {
            return;
        }
        // For example, current 4000 plus an increment of 500 gives 4500, and a maximum of 4000
        // clamps it back to 4000.
        this.currentTargetOffsetMs += this.offsetIncrementMs;
        final long max = this.maxTargetOffsetMs;
        if (max != -9223372036854775807L && this.currentTargetOffsetMs > max) {
            this.currentTargetOffsetMs = max;
        }
        // Clearing this makes the next adjustment treat the stepped offset as fresh.
        this.lastAdjustmentTimeMs = -9223372036854775807L;
    }
    
    public final void updateTargetOffset() {
        // An override replaces the media target only when a media target exists. An unset media
        // target yields an unset result, whatever the override is.
        long target = this.mediaTargetOffsetMs;
        if (target != -9223372036854775807L) {
            final long override = this.overrideTargetOffsetMs;
            if (override != -9223372036854775807L) {
                target = override;
            }
            // The minimum is applied before the maximum. For example, media 5000, min 3000 and max
            // 4000 give 4000. If min is above max, max wins.
            final long min = this.minTargetOffsetMs;
            if (min != -9223372036854775807L && target < min) {
                target = min;
            }
            final long max = this.maxTargetOffsetMs;
            if (max != -9223372036854775807L && target > max) {
                target = max;
            }
        }
        else {
            target = -9223372036854775807L;
        }
        // An unchanged ideal keeps the current offset, including any steps added by
        // increaseTargetOffset.
        if (this.idealTargetOffsetMs == target) {
            return;
        }
        this.idealTargetOffsetMs = target;
        // A new ideal discards earlier increments and the smoothed state.
        this.currentTargetOffsetMs = target;
        this.smoothedOffsetMs = -9223372036854775807L;
        this.offsetDeviationMs = -9223372036854775807L;
        this.lastAdjustmentTimeMs = -9223372036854775807L;
    }
}
