/*
 * Drives an AnimationDrawable frame by frame by animating its "currentIndex" property with an
 * ObjectAnimator. The reverse argument picks the direction, while the separate reversed argument
 * is only stored and reported by isReversed. Timing comes from a FrameInterpolator, whose
 * totalDuration becomes the animator's duration.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

public final class FrameAnimator extends FragmentHostBase {

	public final boolean reversed;
	public final ObjectAnimator animator;

	public FrameAnimator(AnimationDrawable animationDrawable, boolean reverse, boolean reversed) {
		super((Object) null);

		int frames = animationDrawable.getNumberOfFrames();
		// With 5 frames and reverse true, the index runs 4 to 0; otherwise it runs 0 to 4.
		int startIndex = reverse ? frames - 1 : 0;
		int endIndex = reverse ? 0 : frames - 1;

		FrameInterpolator interpolator = new FrameInterpolator(animationDrawable, reverse);
		ObjectAnimator animator = ObjectAnimator.ofInt(animationDrawable, "currentIndex", startIndex, endIndex);
		// With auto-cancel on, starting this animator cancels any other ObjectAnimator running on
		// the same drawable and property.
		animator.setAutoCancel(true);
		animator.setDuration(interpolator.totalDuration);
		animator.setInterpolator(interpolator);
		this.reversed = reversed;
		this.animator = animator;
	}

	@Override
	public final void reverse() {
		animator.reverse();
	}

	@Override
	public final void start() {
		animator.start();
	}

	@Override
	public final boolean isReversed() {
		return reversed;
	}

	@Override
	public final void cancel() {
		animator.cancel();
	}
}
