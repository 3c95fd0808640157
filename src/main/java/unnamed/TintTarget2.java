/*
 * Lets callers set a tint colour list and blend mode on an implementing object.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintTarget2 {
	void setTintList(ColorStateList paramColorStateList);
	void setTintMode(PorterDuff.Mode paramMode);
}
