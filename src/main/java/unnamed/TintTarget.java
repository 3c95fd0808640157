/*
 * Lets code read and set a tint colour list and blend mode.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintTarget
{
	ColorStateList getTintList();

	void setTintList(ColorStateList tint);

	PorterDuff.Mode getTintMode();

	void setTintMode(PorterDuff.Mode mode);
}
