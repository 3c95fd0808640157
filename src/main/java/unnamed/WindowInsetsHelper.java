package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;

/**
 * Static helpers that read root insets through reflection and route inset dispatch through view
 * tags.
 */
public abstract class WindowInsetsHelper
{
	/**
	 * Returns insets read from the attach info of the root view of <var>view</var>,
	 * or {@code null} if they can not be obtained.
	 */
	public static WindowInsetsCompat getRootWindowInsetsCompat(View view)
	{
		// Returns null before any reflection when the fields could not be resolved or the view is
		// detached, so the attach info is only read for attached views.
		if (!AttachInfoReflection.available || !view.isAttachedToWindow())
			return null;

		// Read the attach info of the root view through reflection
		View rootView = view.getRootView();
		try
		{
			// The field is read from the root view, not from the view passed in.
			Object attachInfo = AttachInfoReflection.attachInfoField.get(rootView);
			if (attachInfo == null)
				return null;
			Rect visibleInsets = (Rect) AttachInfoReflection.visibleInsetsField.get(attachInfo);
			Rect coveredInsets = (Rect) AttachInfoReflection.coveredInsetsField.get(attachInfo);

			// Build new insets only when both rects are available
			if (visibleInsets != null && coveredInsets != null)
			{
				final WindowInsetsBuilder b;
				// Picks the builder for the running platform level. Below 20 the plain builder is
				// used.
				if (Build.VERSION.SDK_INT >= 30)
					b = new Api30WindowInsetsBuilder();
				else if (Build.VERSION.SDK_INT >= 29)
					b = new Api29WindowInsetsBuilder();
				else if (Build.VERSION.SDK_INT >= 20)
					b = new Api20WindowInsetsBuilder();
				else
					b = new WindowInsetsBuilder();

				b.setSystemWindowInsets(Insets.of(visibleInsets.left, visibleInsets.top,
						visibleInsets.right, visibleInsets.bottom));
				b.setStableInsets(Insets.of(coveredInsets.left, coveredInsets.top,
						coveredInsets.right, coveredInsets.bottom));

				final WindowInsetsCompat insets = b.build();
				// Links the impl back to its owning insets and to the root view before the insets
				// are returned.
				insets.impl.setWindowInsetsCompat(insets);
				insets.impl.setRootView(view.getRootView());
				return insets;
			}
		} catch (IllegalAccessException e)
		{
			// Only access failures are caught. The method then falls through and returns null.
			Log.w("WindowInsetsCompat", "Failed to get insets from AttachInfo. " + e.getMessage(), e);
		}
		return null;
	}

	/**
	 * Passes <var>insets</var> to the listener stored in the animation callback tag of <var>view</var>, if any.
	 */
	public static void dispatchApplyInsets(WindowInsets insets, View view)
	{
		final View.OnApplyWindowInsetsListener l = (View.OnApplyWindowInsetsListener)
				view.getTag(TagIds.tag_window_insets_animation_callback);

		if (l != null)
			WindowInsetsAnimationDispatcher.dispatchOnApply(l, view, insets);
	}

	/**
	 * Sets the {@link WindowInsetsListener} instance on <var>view</var>.
	 */
	public static void setWindowInsetsListener(final View view,
	                                           final WindowInsetsListener l)
	{
		// Below 30 the listener is also kept in a tag. A null listener is written too, which
		// clears the tag.
		if (Build.VERSION.SDK_INT < 30)
			// On older versions we need to store the listener in the view
			view.setTag(TagIds.tag_on_apply_window_listener, l);

		// With null, the listener in the animation callback tag, or null, becomes the view's
		// listener, so clearing keeps that callback attached.
		if (l == null)
		{
			// If listener is null, pass through to setOnApplyWindowInsets using the
			// listener stored in the animation callback tag, if any
			view.setOnApplyWindowInsetsListener((View.OnApplyWindowInsetsListener)
					view.getTag(TagIds.tag_window_insets_animation_callback));
		} else
			// Otherwise, we set a wrapper listener instance
			view.setOnApplyWindowInsetsListener(new ApplyInsetsListenerWrapper(view, l));
	}
}
