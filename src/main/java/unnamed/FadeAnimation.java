/*
 * Holds the timing and alpha settings of a fade and computes the alpha value for a given moment.
 */
package unnamed;

public final class FadeAnimation {
    public int fadeInDuration;
    public int frameCount;
    public float endAlpha;
    public float startAlpha;
    public float minAlpha;
    public int fadeOutDuration;
    public long startTime = Long.MIN_VALUE;
    public long endTime = -1;
    public long pauseTime = 0;

    public final float alphaAt(long time) {
        long start = this.startTime;
        // Any time before startTime gives 0; the default Long.MIN_VALUE start means no time is
        // earlier.
        if (time < start) {
            return 0.0f;
        }
        long end = this.endTime;
        // After endTime the value runs from 1 - minAlpha up to 1 over fadeOutDuration. With
        // minAlpha 0.3 and half the duration gone: 0.5 * 0.3 + 0.7 = 0.85.
        if (end >= 0 && time >= end) {
            float stopValue = this.minAlpha;
            return (androidx.core.math.MathUtils.clamp(((float) (time - end)) / this.fadeOutDuration, 0.0f, 1.0f) * stopValue) + (1.0f - stopValue);
        }
        // While endTime is negative or not yet reached, the value rises from 0 to at most 0.5 over
        // fadeInDuration.
        return androidx.core.math.MathUtils.clamp(((float) (time - start)) / this.fadeInDuration, 0.0f, 1.0f) * 0.5f;
    }
}
