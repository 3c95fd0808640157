/*
 * Maps animation progress onto the frames of an AnimationDrawable whose frames may last different
 * times. The constructor copies each frame's duration and sums them; getInterpolation spends the
 * scaled input against those durations to find the current frame.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.graphics.drawable.AnimationDrawable;

public final class FrameInterpolator implements TimeInterpolator
{

    /**
     * Total time for the animation, in ms.
     */
    public int totalDuration;

    /**
     * Relative proportion for each frame; the sum of all durations should be == totalDuration.
     */
    public int[] frameDurations;

    /**
     * How many frames are in the animation.
     */
    public int frameCount;

    public FrameInterpolator(final AnimationDrawable animation, final boolean reverse)
    {
        final int frameCount = animation.getNumberOfFrames();
        this.frameCount = frameCount;
        if (frameDurations == null || frameDurations.length < frameCount) frameDurations = new int[frameCount];
        final int[] frameDurations = this.frameDurations;
        int totalDuration = 0;
        for (int i = 0; i < frameCount; ++i)
        {
            // With reverse set, slot 0 holds the last frame's duration, slot 1 the one before it,
            // and so on.
            int duration = animation.getDuration(reverse ? frameCount - i - 1 : i);
            totalDuration += duration;
            frameDurations[i] = duration;
        }
        this.totalDuration = totalDuration;
    }

    @Override
    public float getInterpolation(final float input)
    {
        // Example: durations {100, 200, 100}, total 400, input 0.5 gives elapsed 200; frame 0 uses
        // 100, leaving 100, which is under frame 1's 200, so the result is 1/3 + 100/400 ≈ 0.583.
        int elapsed = (int) (input * totalDuration + 0.5f);
        final int frameCount = this.frameCount;
        final int[] durations = frameDurations;
        int frame = 0;
        while (frame < frameCount)
        {
            int duration = durations[frame];
            if (elapsed >= duration)
            {
                elapsed -= duration;
                ++frame;
            }
            else
            {
                break;
            }
        }
        // Input 1.0 uses up every frame, so frame equals frameCount and the result is exactly 1.
        return (frame / (float) frameCount) + ((frame < frameCount) ? elapsed / (float) totalDuration: 0);
    }

}
